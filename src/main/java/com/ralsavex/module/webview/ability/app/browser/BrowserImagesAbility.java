/*
 * Opens a review-mode image viewer on the host fragment for a list of images, with optional
 * descriptions, supplied by the page. The pipe-separated URL string is converted into a list and
 * the descriptions are split the same way. An empty URL list ends with a parameter error before
 * any view is built.
 */
package com.ralsavex.module.webview.ability.app.browser;

import com.ralsavex.base.preview.LocalImageView;
import com.ralsavex.module.webview.container.buz.bridge.AbilityAnnotation;
import com.ralsavex.module.webview.container.buz.bridge.AbilityBase;
import com.ralsavex.module.webview.container.buz.bridge.AbilityCallback;
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethod;
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam;
import app.webview.bridge.BridgeField;

import lib.common.media.image.ImageLoader;
import lib.common.util.helper.AppHelper;

import java.util.List;

/**
 * 浏览图片
 *
 */
@AbilityAnnotation
public class BrowserImagesAbility extends AbilityBase {

    @AbilityMethod(name = "broserImages", param = BrowserImagesParam.class)
    public void browserImages(AbilityCallback<BrowserImagesParam> callback) {
        BrowserImagesParam param = callback.getParam();
        List<String> imgUrls = ImageLoader.convertImageUrls(param.imgUrls, 1080);
        List<String> imgDescList = AppHelper.getListUtil().split(param.imgDescriptions, "\\|");
        int selectedIndex = param.selectedIndex;
        // Checked after the split, so an imgUrls that yields no URLs shows nothing and answers
        // paramError.
        if (AppHelper.getListUtil().isEmpty(imgUrls)) {
            callback.paramError();
            return;
        }
        LocalImageView imageView = new LocalImageView();
        imageView.setMode("REVIEW_MODE");
        // The same converted list fills both URL arguments, and its size is passed as the count.
        imageView.setImageUrls(imgUrls, imgUrls, imgUrls.size());
        imageView.setImageDescriptions(imgDescList);
        imageView.setSelectedIndex(selectedIndex);
        imageView.setShowDescription(true);
        imageView.show(getHostFragment().getFragmentManager());
        callback.success();
    }

    private static class BrowserImagesParam extends InvokeParam {
        /**
         * 图片列表 用"|"分割
         */
        @BridgeField
        private String imgUrls;

        /**
         * 图片描述，用"|"分割
         */
        private String imgDescriptions;

        /**
         * 当前查看的图片位置 选中索引
         */
        @BridgeField
        private int selectedIndex;
    }
}
