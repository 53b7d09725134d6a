/*
 * Callback for network changes: one call when the connection drops, and one carrying the new
 * network type.
 */
package app.upload.netmonitor;

import com.ralsavex.module.filetransfer.netmonitor.NetUtils;

/**
 * 网络状态监听回调接口
 *
 */

public interface NetworkListener {
    void onDisconnected();

    /**
     * @param netType 网络类型
     */
    void onNetTypeChanged(NetUtils.NetType netType);
}
