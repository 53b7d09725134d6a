package com.ralsavex.base.share.framework;

import com.ralsavex.base.share.model.ShareCallBack;
import com.ralsavex.base.share.model.ShareManager;
import com.ralsavex.base.share.proxy.ShareInfoProxy;

/**
 * Shares a link (title, text, url, picture) to the channel set on the share.
 */
public final class ShareHelper {

    private ShareHelper() {
    }

    public static void share(ShareInfoProxy shareInfoProxy, ShareCallBack callBack) {
        ShareManager.getInstance().shareByType(ShareManager.TYPE_LINK, shareInfoProxy.getSharePlatform(), shareInfoProxy, callBack);
    }
}
