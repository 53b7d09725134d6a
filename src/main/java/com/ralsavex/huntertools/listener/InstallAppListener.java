package com.ralsavex.huntertools.listener;

/**
 * Install and authorization outcomes arrive on separate callbacks, each carrying only a message
 * string.
 */
public interface InstallAppListener {
    /**
     * 安装成功
     *
     * @param message
     */
    void onInstallSuccess(String message);


    /**
     * 安装失败
     *
     * @param message
     */
    void onInstallFailed(String message);

    /**
     * 授权成功
     *
     * @param message
     */
    void onAuthComplete(String message);


    /**
     * 授权失败
     *
     * @param message
     */
    void onAuthFailed(String message);

}
