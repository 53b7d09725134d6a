/*
 * Loads the default splash image through Fresco and, once the final image is set, widens the view
 * to the screen width with its height following the image's aspect ratio.
 */
package com.ralsavex.huntersopentandard.business.launch.fragment;

import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.huntersopentandard.R;

import lib.common.util.helper.AppHelper;

/**
 * 默认启动页
 */
public class LaunchDefaultFragment extends BaseFragment {

    private View rootView;
    private SimpleDraweeView imageView;

    public LaunchDefaultFragment() {
        getClass().getSimpleName();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_launch_default, container, false);
        imageView = (SimpleDraweeView) rootView.findViewById(R.id.imageview);
        BaseControllerListener listener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                // Missing info or a zero dimension leaves the layout unchanged, which also keeps
                // the ratio below from dividing by zero.
                if (imageInfo == null || imageInfo.getWidth() == 0 || imageInfo.getHeight() == 0) {
                    return;
                }
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                lp.width = AppHelper.getScreenUtil().getScreenWidth();
                // A 1080 px screen and a 750×1334 image give 1080 × 1.7787 = 1920.96, cast to
                // 1920.
                lp.height = (int) (lp.width * (imageInfo.getHeight() * 1.0F / imageInfo.getWidth()));
                imageView.setLayoutParams(lp);
            }
        };

        PipelineDraweeControllerBuilder controller = Fresco
                .newDraweeControllerBuilder()
                .setOldController(imageView.getController())
                .setUri("res:///2131231513")
                .setAutoPlayAnimations(true);//设置加载图
        // The listener is attached before build so the built controller reports onFinalImageSet.
        controller.setControllerListener(listener);
        AbstractDraweeController draweeController = controller
                .build();
        imageView.setController(draweeController);
        return rootView;
    }
}
