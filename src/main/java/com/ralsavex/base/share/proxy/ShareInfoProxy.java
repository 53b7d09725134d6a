package com.ralsavex.base.share.proxy;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.base.share.model.SharePlatform;

/**
 * One share in progress: what is shared, the channel it goes to and the log parameter sent with
 * its action logs.
 */
public class ShareInfoProxy {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String title;
    public String content;
    public String url;
    public String imageUrl;
    public String logParam;
    public SharePlatform sharePlatform;

    /**
     * Path of the share image once it is downloaded to the device.
     */
    public String localImagePath;

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }
}
