/*
 * Process-wide singleton that starts the log client. init stores the context and the logging
 * switches. Then, only when StateHolderContract reports the app process, it registers a
 * connectivity receiver once, stores the config, forwards it through
 * LegoIntentHandler.setLegoConfig, and opens the client on the first call. receiverRegistered
 * gates LegoIntentHandler, which drops every service start until it is true. getCachePath builds
 * the log folder path under the files directory and caches it.
 */
package app.lego;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.annotation.NonNull;

import app.logging2.AppLogger;
import app.state.holder.StateHolderContract;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.lego4apm.clientlog.LegoConfig;
import com.ralsavex.module.lego4apm.service.LegoRecevier;

import java.io.File;

/**
 * 对外init入口，保存全局变量
 **/
public class LegoManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile LegoManager instance = null;  //单例模式
    /**
     * Read by LegoIntentHandler before every service start; it becomes true only in init.
     */
    public boolean receiverRegistered = false;
    public boolean clientInitialized = false;

    public Context appContext;
    public LegoConfig config;
    public String cacheDirPath;

    /**
     * 单例模式获得类对象
     *
     * @return
     */
    public static LegoManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6122, new Class[0], LegoManager.class);
        if (result.isSupported) {
            return (LegoManager) result.result;
        }
        // Double-checked locking: the lock is taken only while no instance exists, and the second
        // check stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (LegoManager.class) {
                if (instance == null) {
                    instance = new LegoManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获得lego缓存日志文件夹地址
     *
     * @param context
     * @return
     */
    public String getCachePath(@NonNull Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6130, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Built once and cached, so the context of any later call is ignored; example: a files
        // directory F gives F + separator + "lego4apm".
        if (cacheDirPath == null) {
            StringBuilder sb = new StringBuilder();
            sb.append(context.getFilesDir().getAbsolutePath());  // 沙盒/files下存储日志
            sb.append(File.separator);   //分隔符
            sb.append("lego4apm");
            cacheDirPath = sb.toString();
        }
        return cacheDirPath;
    }

    /**
     * 初始化调用
     *
     * @param context
     * @param config
     */
    public void init(Context context, LegoConfig config) {
        if (PatchProxy.proxy(new Object[]{context, config}, this, changeQuickRedirect, false, 6123, new Class[]{Context.class, LegoConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        this.appContext = context;
        // The logging switches are applied even outside the app process; a null config leaves them
        // as they were.
        if (config != null) {
            AppLogger.enabled = config.logEnable;
            AppLogger.verbose = config.dataPoolLogEnable;
        }

        // Other processes stop here, so they never register the receiver, and LegoIntentHandler
        // drops their service starts.
        if (!StateHolderContract.defaultHolder.isAppProcess(context)) {
            return;   //判断进程是否为app所在进程
        }
        //同步锁
        synchronized (LegoManager.class) {
            // 注册网络改变监听器
            if (!receiverRegistered) {
                LegoRecevier recevier = new LegoRecevier();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                context.registerReceiver(recevier, intentFilter);
            }
            // Set after the first registration, so repeated init calls do not register a second
            // receiver.
            receiverRegistered = true;

            this.config = config;
            // Every init call resends the config, even a null one; ensureConfig then keeps its
            // cached config.
            LegoIntentHandler.setLegoConfig(this.appContext, config);

            // The client is opened only on the first init in this process.
            if (!clientInitialized) {
                clientInitialized = true;
                LegoIntentHandler.openClient(this.appContext);
            }
            AppLogger.info("Lego", "Lego has init  !!!!!!!!!!!!");
        }

    }

}
