/*
 * Handles the reply to the offline-config request and decides whether the update round goes on. A
 * reply with code 0 and non-null data is handed, together with this callback, to a ConfigMergeTask
 * on a background thread, which reads manager and configs back from it. Every other outcome logs,
 * records a trace state and calls finishUpdate on the manager to end the round.
 */
package app.offline.update;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.module.webview.container.network.NetworkResponse;
import com.ralsavex.module.zzwebresource.entity.OfflineConfig;
import com.ralsavex.module.zzwebresource.entity.PackageConfig;

import app.network.NetworkCallback;
import app.tracking.TaskExecutor;
import app.tracking.WebLog;

public class ConfigFetchCallback extends NetworkCallback<OfflineConfig[]> {
    public final OfflineResourceManager manager;
    /**
     * Local package configs that ConfigMergeTask compares with the server list and then updates.
     */
    public final PackageConfig[] configs;

    public ConfigFetchCallback(OfflineResourceManager manager, PackageConfig[] configs) {
        this.manager = manager;
        this.configs = configs;
    }

    @Override
    public void onSuccess(@NonNull Object obj) {
        // When PatchProxy reports the call as supported by a redirect, the redirect has handled it
        // and the body is skipped; the same guard opens each method here.
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect,false, 9405, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        NetworkResponse response = (NetworkResponse)obj;
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect,false, 9403, new Class[]{NetworkResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        OfflineResourceManager.logElapsed(this.manager, "拉取离线配置接口耗时");
        // Stamped for any response that arrives, even one with a nonzero code, but not in
        // onFailure.
        this.manager.lastCheckTime = System.currentTimeMillis();
        if (response.getRespCode() != 0) {
            // The server's own nonzero code becomes the trace state, which keeps it apart from the
            // fixed -11 and -10 states used below.
            WebLog.trace("mOfflinePage", "mOfflineState", "state", String.valueOf(response.getRespCode()));
            OfflineResourceManager.logMessage(this.manager, "offline-> 接口返回code!=0，不使用离线模式");
            OfflineResourceManager.finishUpdate(this.manager);
        } else if (response.getRespData() == null) {
            WebLog.trace("mOfflinePage", "mOfflineState", "state", "-11");
            OfflineResourceManager.logMessage(this.manager, "offline-> 获取离线配置接口数据错误");
            OfflineResourceManager.finishUpdate(this.manager);
        } else {
            TaskExecutor.executeInBackground(new ConfigMergeTask(this, response));
        }
    }

    @Override
    public void onFailure(Exception exception) {
        if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect,false, 9404, new Class[]{Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        OfflineResourceManager.logElapsed(this.manager, "拉取离线配置接口耗时");
        WebLog.trace("mOfflinePage", "mOfflineState", "state", "-10");
        OfflineResourceManager.logMessage(this.manager, "offline-> 网络或接口错误");
        OfflineResourceManager.finishUpdate(this.manager);
    }

    static public ChangeQuickRedirect changeQuickRedirect;

}
