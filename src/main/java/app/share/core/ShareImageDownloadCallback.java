/*
 * Receives the outcome of an image download started for a share. On success the saved local path
 * is stored on the share info, handed to the media scanner, and then the message sink is called
 * through ShareErrorReporter. On failure the image URL is logged and both the sink and a helper
 * toast show the same fixed download-failure text.
 */
package app.share.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.share.proxy.ShareInfoProxy;

import app.share.util.ShareErrorReporter;
import app.util.LogUtil;
import app.ui.image.ImageLoader;

public class ShareImageDownloadCallback implements ImageLoader.DownloadCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ShareInfoProxy shareInfo;
    public final ShareMessageSink callback;
    public final ShareHelper helper;
    public final String imageUrl;

    public ShareImageDownloadCallback(ShareHelper helper, ShareInfoProxy shareInfo,
                                      ShareMessageSink callback, String imageUrl) {
        this.helper = helper;
        this.shareInfo = shareInfo;
        this.callback = callback;
        this.imageUrl = imageUrl;
    }


    @Override
    public void onSuccess(Object result) {
        if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 1315, new Class[]{Object.class}, Void.TYPE).isSupported) {
            // The result is cast to String and treated as the saved file path; any other type
            // throws ClassCastException.
            onImageSaved((String) result);
        }
    }

    private void onImageSaved(String savePath) {
        if (!PatchProxy.proxy(new Object[]{savePath}, this, changeQuickRedirect, false, 1313, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.shareInfo.setLocalImagePath(savePath);
            ShareHelper.scanMediaFile(this.helper, savePath);
            ShareErrorReporter.reportParamError(this.shareInfo, this.callback);
        }
    }

    @Override
    public void onFailure(Exception e) {
        if (PatchProxy.proxy(new Object[]{null}, this, changeQuickRedirect, false, 1314, new Class[]{Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        // The URL is logged first, then the sink message and the toast are shown in that order.
        LogUtil.log(30, "图片下载失败：" + this.imageUrl);
        this.callback.showMessage(this.shareInfo, "分享图片下载失败");
        ShareHelper.notifyShareResult(this.helper, this.shareInfo, "分享图片下载失败");
    }
}
