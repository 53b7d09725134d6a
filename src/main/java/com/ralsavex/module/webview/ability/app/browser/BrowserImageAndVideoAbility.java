/*
 * Exposes a page-callable method that opens a media preview of videos and images on the host
 * fragment's fragment manager. Image URL strings from the page are converted into lists. Whether
 * any original-image URLs remain decides between a plain preview and one that also carries the
 * originals. The page is told success once the preview has been requested.
 */
package com.ralsavex.module.webview.ability.app.browser;

import androidx.fragment.app.Fragment;

import com.ralsavex.base.preview.MediaPreviewHelper;
import com.ralsavex.module.webview.container.buz.bridge.AbilityAnnotation;
import com.ralsavex.module.webview.container.buz.bridge.AbilityBase;
import com.ralsavex.module.webview.container.buz.bridge.AbilityCallback;
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethod;
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam;
import app.webview.bridge.BridgeField;
import com.ralsavex.uilib.vo.VideoVo;

import lib.common.media.image.ImageLoader;
import lib.common.util.helper.AppHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片视频浏览
 *
 */
@AbilityAnnotation
public class BrowserImageAndVideoAbility extends AbilityBase {

    /**
     * Pages call this method by the exact name broserImagesWithVideo, and the same string is
     * passed as the preview source, so renaming either breaks existing callers.
     */
    @AbilityMethod(name = "broserImagesWithVideo", param = BrowserImageVideoParam.class)
    public void browserImagesWithVideo(AbilityCallback<BrowserImageVideoParam> callback) {
        BrowserImageVideoParam param = callback.getParam();
        ArrayList<VideoVo> videoVos = param.videoVos;
        // Original URLs are converted with 0 and preview URLs with 800; a blank string gives null
        // instead of a list.
        final List<String> originalImgUrls =
                AppHelper.getStringUtil().isEmpty(param.originalImgUrls, true)
                        ? null : ImageLoader.convertImageUrls(param.originalImgUrls, 0);
        List<String> imgUrls = AppHelper.getStringUtil().isEmpty(param.imgUrls, true) ? null : ImageLoader.convertImageUrls(param.imgUrls, 800);

        Fragment hostFragment = getHostFragment();
        if (AppHelper.getListUtil().isEmpty(originalImgUrls)) { // 压缩后的图片
            MediaPreviewHelper.show(hostFragment.getFragmentManager(),
                    MediaPreviewHelper.buildMedia(videoVos, imgUrls), param.selectedIndex);
        } else { // 原始图片
            MediaPreviewHelper.showWithOriginals(hostFragment.getFragmentManager(),
                    MediaPreviewHelper.buildMediaWithOriginals(videoVos, imgUrls, originalImgUrls), param.selectedIndex)
                    .setSource("broserImagesWithVideo");
        }
        callback.success();
    }

    private static class BrowserImageVideoParam extends InvokeParam {
        private String originalImgUrls;
        private String imgUrls;
        @BridgeField
        private int selectedIndex;
        private ArrayList<VideoVo> videoVos;
    }
}
