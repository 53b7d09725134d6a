package com.ralsavex.huntersopentandard.module.launch;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ralsavex.huntersopentandard.business.launch.vo.LaunchDataVo;

/**
 * 启动图数据：应用创建时从本地缓存读出，启动页据此选择展示的启动图
 */
public class LaunchHelper {

    private static final String PREFS_NAME = "launch_data";
    private static final String KEY_FOR_LAUNCH_DATA = "KEY_FOR_LAUNCH_DATA";

    private static LaunchDataVo launchData;

    /**
     * Reads the cached launch data once per process. Missing or unreadable data leaves it null, and
     * the launch page then shows the default splash.
     */
    public static void init(Application application) {
        SharedPreferences prefs = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String json = prefs.getString(KEY_FOR_LAUNCH_DATA, null);
        try {
            launchData = json == null ? null : new Gson().fromJson(json, LaunchDataVo.class);
        } catch (Exception e) {
            e.printStackTrace();
            launchData = null;
        }
    }

    public static LaunchDataVo getLaunchData() {
        return launchData;
    }
}
