package com.dortefen.service.wechat;

/**
 * Told when a page sends the user to WeChat to sign in; found through the app's services.
 */
public interface WechatLoginListener {
    void onStartLogin();
}
