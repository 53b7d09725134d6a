package com.ralsavex.huntersopentandard.tools.share;

import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.share.proxy.ShareInfoProxy;

/**
 * Makes the share a page asks for.
 */
public final class ShareProxyFactory {

    private ShareProxyFactory() {
    }

    /**
     * @param callback the page function that hears the share's result
     * @param page     the kind of page sharing ("mPage" for a web page); the share does not keep it
     */
    public static ShareInfoProxy create(BaseActivity activity, String title, String content, String imageUrl, String url,
                                        String logParam, String callback, String page) {
        ShareInfoProxy proxy = new ShareInfoProxy();
        proxy.title = title;
        proxy.content = content;
        proxy.imageUrl = imageUrl;
        proxy.url = url;
        proxy.logParam = logParam;
        proxy.shareExtra.logParam = logParam;
        proxy.shareExtra.callback = callback;
        return proxy;
    }
}
