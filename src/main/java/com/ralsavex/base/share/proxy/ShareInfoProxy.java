package com.ralsavex.base.share.proxy;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.base.share.model.SharePlatform;
import com.ralsavex.base.share.vo.ShareInfoBean;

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

    /** What the share's page gave with it: the page function that hears the result, and the log parameter. */
    public final ShareExtra shareExtra = new ShareExtra();

    /** Path of the WeChat mini program page the share opens; empty for a link share. */
    public String miniProgramPath;

    /** The mini program the share goes to (its id), when the goods has one. */
    public ShareInfoBean shareInfoBean;

    /** The page's share type ("poster" or "common"). */
    public String shareType;

    public String commandShare;

    /** The shared image is a poster made on the device. */
    public boolean isPosterShare;

    public SharePlatform getSharePlatform() {
        return sharePlatform;
    }

    public void setSharePlatform(SharePlatform sharePlatform) {
        this.sharePlatform = sharePlatform;
    }

    public String getShareUrl() {
        return url;
    }

    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    public void setShareInfoBean(ShareInfoBean shareInfoBean) {
        this.shareInfoBean = shareInfoBean;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setCommandShare(String commandShare) {
        this.commandShare = commandShare;
    }

    public static class ShareExtra {
        public String callback;
        public String logParam;

        public String getCallback() {
            return callback;
        }

        public String getLogParam() {
            return logParam;
        }
    }
}
