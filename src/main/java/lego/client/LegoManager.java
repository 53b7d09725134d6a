/*
 * Process-wide entry point that starts and steers the log pipeline by sending intents to
 * LegoSendAndWriteService. init stores the context and applies the logging flags, then stops
 * outside the app process. In the app process it registers a connectivity receiver, marks the
 * manager initialized, pushes the config and sends the open-client action 291. It does the
 * receiver and 291 steps only once. The other methods send action 293 or 294, or update the uid
 * and resend the config. All of them go through LegoService.startServiceSafely, which does nothing
 * until initialized is true, so init must run first.
 */
package lego.client;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.log.Logger2;
import app.state.holder.StateHolderContract;
import app.text.StringUtils;

import com.dortefen.lego.clientlog.LegoConfig;
import com.dortefen.lego.service.LegoRecevier;
import com.dortefen.lego.service.LegoSendAndWriteService;

import java.io.File;

public class LegoManager {

    /**
     * Volatile so that the unlocked first read in getInstance sees a fully built object under
     * double-checked locking.
     */
    public static volatile LegoManager instance;

    public Context context;
    public LegoConfig config;
    public String cachePath;

    /**
     * Set by init in the app process; LegoService reads it as the gate for every intent it sends.
     */
    public boolean initialized = false;

    /**
     * Ensures the open-client intent 291 is sent at most once, however often init runs.
     */
    public boolean clientOpened = false;

    public static LegoManager getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (LegoManager.class) {
            if (instance == null) {
                instance = new LegoManager();
            }
        }
        return instance;
    }

    /**
     * 在外部appendCommonTraceParam，用于在所有日志添加commonParams字段
     */
    public void appendCommonTraceParam(Context context, String key, String value) {
        // 检查初始化状态
        HandlerThread ht = LegoService.workerThread;
        // The check is made on the singleton's flag, not on this object's.
        LegoManager instance = getInstance();
        if (!instance.initialized) {
            return;
        }
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        Logger2.debug(LegoService.TAG, "startService   appendCommonTraceParam");
        try {
            Intent intent = new Intent(context, LegoSendAndWriteService.class);
            intent.putExtra("action_name", 294);
            intent.putExtra("common_trace_params_key", key);
            // A null value is sent as an empty string, while a null or empty key causes a return
            // before any intent is built.
            intent.putExtra("common_trace_params_value", value == null ? "" : value);
            LegoService.startServiceSafely(context, intent);
        } catch (Throwable e) {
            Logger2.error(e, LegoService.TAG, "**appendCommonTraceParam Exception");
        }
    }

    public String getCachePath(@NonNull Context context) {
        if (cachePath == null) {
            // Built on the first call as <filesDir>/lego and cached, so later calls ignore their
            // context argument.
            cachePath = StringUtils.appendTwoStrings(new StringBuilder().append(context.getFilesDir().getAbsolutePath()), File.separator, "lego");
        }
        return cachePath;
    }

    /**
     * @param config 如果config已经保存过，且无变化，则传次config=null
     */
    public void init(Context context, LegoConfig config) {
        this.context = context;
        if (config != null) {
            boolean logEnable = config.logEnable;
            boolean dataPoolLogEnable = config.dataPoolLogEnable;
            // The log flags are applied in every process, before the app-process check.
            Logger2.enabled = logEnable;
            Logger2.verbose = dataPoolLogEnable;
        }
        if (!StateHolderContract.defaultHolder.isAppProcess(context)) {
            return;
        }
        synchronized (LegoManager.class) {
            //注册network监听
            if (!initialized) {
                LegoRecevier netChangeReceiver = new LegoRecevier();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                context.registerReceiver(netChangeReceiver, intentFilter);
            }
            initialized = true;
            if (config != null) {
                this.config = config;
            }
            // A null config is still sent; LegoService.applyConfig then keeps its current config,
            // or loads the stored one if it has none.
            LegoService.sendConfig(this.context, config);
            if (!clientOpened) {
                clientOpened = true;
                Context ctx = this.context;
                try {
                    Intent intent = new Intent(ctx, LegoSendAndWriteService.class);
                    intent.putExtra("action_name", 291);
                    LegoService.startServiceSafely(ctx, intent);
                } catch (Throwable e) {
                    Logger2.error(e, LegoService.TAG, "**openClient Exception");
                }
            }
            Logger2.info("Lego", "Lego has init  !!!!!!!!!!!!");
        }
    }

    public void setSource(String source) {
        if (!StateHolderContract.defaultHolder.isAppProcess(context)) {
            return;
        }
        synchronized (LegoManager.class) {
            // Throws unless init has run and was given a non-null config at least once in this
            // process.
            if (initialized && config != null) {
                config.uid = source;
            } else {
                throw new NullPointerException("Lego is not initialize");
            }
        }
        // The updated config is resent outside the lock so that the service stores and applies the
        // new uid.
        LegoService.sendConfig(context, config);
    }

    public void startSendLog() {
        // 检查初始化状态
        // 开启log
        Context context = this.context;
        HandlerThread ht = LegoService.workerThread;
        LegoManager instance = getInstance();
        if (!instance.initialized) {
            return;
        }
        if (context == null) {
            return;
        }
        // Uses the context saved by init; action 293 makes the worker upload pending logs.
        Logger2.debug(LegoService.TAG, "startService   startSendLog");
        try {
            Intent intent = new Intent(context, LegoSendAndWriteService.class);
            intent.putExtra("action_name", 293);
            LegoService.startServiceSafely(context, intent);
        } catch (Throwable e) {
            Logger2.error(e, LegoService.TAG, "**startSendLog Exception");
        }
    }

}
