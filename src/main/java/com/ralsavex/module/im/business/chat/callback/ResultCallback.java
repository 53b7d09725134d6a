package com.ralsavex.module.im.business.chat.callback;

/**
 * Hears the result of a chat view's action (e.g. the block switch of the goods banner).
 */
public interface ResultCallback {
    void onResult(Object data);
}
