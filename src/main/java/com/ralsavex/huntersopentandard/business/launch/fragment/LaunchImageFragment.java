/*
 * Shows the splash image passed as a SplashImageVo argument and hands timing back to the
 * container. Work waits until the root view attaches to a window; showSplashImage then matches the
 * image height to its parent and prefers a cached local file over the remote URL. On success it
 * traces the show, posts a 3000 ms SplashShowEvent and makes taps open the jump URL; with no
 * argument, no usable file and an empty URL, it enters the app at once.
 */
package com.ralsavex.huntersopentandard.business.launch.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.business.launch.event.SplashShowEvent;
import com.ralsavex.huntersopentandard.business.launch.helper.LaunchNavigator;
import com.ralsavex.huntersopentandard.business.launch.vo.SplashImageVo;
import com.ralsavex.huntersopentandard.common.util.ActivityUtil;
import com.ralsavex.huntersopentandard.common.util.FileUtil;
import com.ralsavex.huntersopentandard.log.trace.PageTracker;

import app.event.EventBusUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 启动页图片
 */
public class LaunchImageFragment extends BaseFragment {

    private void showSplashImage(final SimpleDraweeView imageView) {
        // 高度与父布局保持一致
        ViewParent parentView = imageView.getParent();
        if (parentView != null) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            if (params != null) {
                // The parent's LayoutParams height may be MATCH_PARENT or WRAP_CONTENT rather than
                // pixels; copying it keeps the same mode.
                int height = ((ViewGroup) parentView).getLayoutParams().height;
                params.height = height;
                imageView.setLayoutParams(params);
            }
        }
        // Only the two display branches below set it to 0; every other path keeps 1 and ends in
        // enterApp.
        int errorMsgCode = 1;   // 非0表示数据异常或不存在
        Bundle bundle = getArguments();
        String optId = null;
        long showSplashTime = 0;

        if (bundle != null && bundle.containsKey("KEY_FOR_SPLASH_IMAGE")) {
            SplashImageVo splashImageVo = bundle.getParcelable("KEY_FOR_SPLASH_IMAGE");
            if (null != splashImageVo) {
                String fileUrl = splashImageVo.getImageUrl();
                String bitmapName = FileUtil.getLocalPath(fileUrl, null);
                File splashFile = new File(bitmapName);
                optId = splashImageVo.getOptId();
                // The cached file is used only if it exists and is over 512 bytes; a file of 512
                // bytes or less falls through to the remote URL.
                if (FileUtil.exists(bitmapName) && splashFile.length() > 512) {
                    imageView.setImageURI(Uri.parse("file://" + bitmapName));
                    // The tag carries the splash data to the click handler.
                    imageView.setTag(splashImageVo);
                    showSplashTime = 3000;
                    errorMsgCode = 0;
                } else {
                    if (TextUtils.isEmpty(fileUrl)) {
                        errorMsgCode = 1;
                    } else {
                        // 请求网络图
                        imageView.setImageURI(Uri.parse(fileUrl));
                        imageView.setTag(splashImageVo);
                        showSplashTime = 3000;
                        errorMsgCode = 0;
                    }
                }
            }
        }
        if (errorMsgCode == 0) {
            PageTracker.trace("appLaunch", "launchMediaShow", "optId", ActivityUtil.safeString(optId));
            // The container starts its visible countdown from this event: 3000 ms becomes 3
            // seconds.
            EventBusUtils.post(new SplashShowEvent(showSplashTime));
            RxView.clicks(imageView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // The tag is re-read and type-checked on each click.
                    if (imageView.getTag() instanceof SplashImageVo) {
                        SplashImageVo splashImageVo = (SplashImageVo) imageView.getTag();
                        // An empty jump URL means no navigation, but the click is still traced.
                        if (!TextUtils.isEmpty(splashImageVo.getJumpUrl())) {
                            LaunchNavigator.enterApp(getActivity(), splashImageVo.getJumpUrl());
                        }
                        PageTracker.trace("appLaunch", "launchMediaClick", "optId", ActivityUtil.safeString(splashImageVo.getOptId()));
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
        } else {
            // 数据异常或不存在
            LaunchNavigator.enterApp(getActivity(), null);
        }
    }

    private void setupAttachListener(View rootView) {
        // The image is looked up now but sized and loaded only after attach, when the parent's
        // layout params are in place.
        final SimpleDraweeView imageView = (SimpleDraweeView) rootView.findViewById(R.id.image);
        // 视图挂载到窗口后再调整图片尺寸并展示
        rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Runs on every attach of the root view, not only the first.
                showSplashImage(imageView);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_launch_image, container, false);
        setupAttachListener(view);
        return view;
    }
}
