package com.ralsavex.huntersopentandard.business.launch.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralsavex.huntersopentandard.business.launch.vo.BaseSplash;
import com.ralsavex.huntersopentandard.business.launch.vo.LaunchDataVo;
import com.ralsavex.huntersopentandard.business.launch.vo.SplashImageVo;
import com.ralsavex.huntersopentandard.module.launch.LaunchHelper;
import com.ralsavex.zzrouter.vo.RouteBus;

import app.event.EventBusUtils;
import app.launch.registry.EventRegistryImpl;
import app.router.UrlRouter;
import app.routing.WebLaunchHandler;

import java.util.List;

/**
 * 启动页：选择要展示的启动图，结束后进入主页
 */
public class LaunchNavigator {

    /**
     * Intent extra with a url that the main page opens
     */
    public static final String KEY_FOR_JUMP_URL = "KEY_FOR_JUMP_URL";

    private static BaseSplash splash;

    /**
     * Picks the first splash whose time window holds now from the cached launch data; none leaves
     * the splash null, and the default launch page shows.
     */
    public static void init() {
        splash = null;
        LaunchDataVo launchData = LaunchHelper.getLaunchData();
        if (LaunchDataVo.isValid(launchData)) {
            List<SplashImageVo> images = launchData.getAvailableImages();
            if (images != null && !images.isEmpty()) {
                splash = images.get(0);
            }
        }
    }

    public static BaseSplash getSplash() {
        return splash;
    }

    /**
     * 进入主页：停止倒计时，带上启动页 intent 的参数和跳转地址，打开主页并结束启动页
     */
    public static void enterApp(Activity activity, String jumpUrl) {
        // The event is posted even when activity is null, in which case nothing else happens.
        EventBusUtils.post(new EventRegistryImpl());
        if (activity == null) {
            return;
        }
        RouteBus bus = UrlRouter.newRoute().tradeLine("core").pageType("mainPage").action("jump");
        Intent intent = activity.getIntent();
        Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras != null) {
            bus.fillFromBundle(extras);
        }
        if (!TextUtils.isEmpty(jumpUrl)) {
            bus.putString(KEY_FOR_JUMP_URL, jumpUrl);
        }
        bus.navigate(activity);
        // A data URI the launch came with (a deep link through DoAppLaunchActivity) opens its route.
        WebLaunchHandler.INSTANCE.launchWebUrl(activity, intent);
        activity.finish();
    }
}
