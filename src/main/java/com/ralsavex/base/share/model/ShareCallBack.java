package com.ralsavex.base.share.model;

import com.ralsavex.base.share.proxy.ShareInfoProxy;

/**
 * Hears one share's steps: before it starts, a cancel before a channel was picked, after it was
 * handed to the channel, and its end (done, failed or cancelled).
 */
public interface ShareCallBack {

    void onPreShare(ShareInfoProxy shareInfoProxy);

    void beforeShareCancel(ShareInfoProxy shareInfoProxy);

    void onPostShare(ShareInfoProxy shareInfoProxy);

    void onComplete(ShareInfoProxy shareInfoProxy);

    void onError(ShareInfoProxy shareInfoProxy, String error);

    void onCancel(ShareInfoProxy shareInfoProxy);
}
