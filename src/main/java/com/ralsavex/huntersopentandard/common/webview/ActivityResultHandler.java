package com.ralsavex.huntersopentandard.common.webview;

import android.app.Activity;
import android.content.Intent;

import com.ralsavex.huntersopentandard.common.webview.vo.VideoResultConfig;

import java.util.ArrayList;

/**
 * Answers the page when an activity the old container started for it returns.
 */
public class ActivityResultHandler {

    /**
     * The publish page's result goes to the page's state callback as onPageResult.
     */
    public static void dealCommunityPublish(Intent data, int resultCode, WebviewAPI api, WebviewFragment fragment) {
        if (api == null || fragment == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        String result = data == null ? null : data.getStringExtra("result");
        api.callbackJS(api.pageCallback, "0", WebviewAPI.getJSParamMap("0", "onPageResult", "pageState", "4",
                "result", result == null ? "" : result));
    }

    /**
     * The recorder's video uri, or -2 when recording was cancelled.
     */
    public static void dealTakeVideo(Intent data, int resultCode, VideoResultConfig config, WebviewAPI api) {
        if (api == null || config == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            api.callbackJS(config.getCallback(), "0", WebviewAPI.getJSParamMap("0", "拍摄完成",
                    "requestId", config.getRequestId(), "videoPath", data.getData().toString()));
        } else {
            api.callbackJS(config.getCallback(), "0", WebviewAPI.getJSParamMap("-2", "取消", "requestId", config.getRequestId()));
        }
    }

    /**
     * The picker's local paths (no upload) to the callback of the chooseMedia call that asked.
     */
    public static void dealSelectPictureV2(Intent data, int resultCode, WebviewAPI api, WebviewFragment fragment) {
        if (api == null || fragment == null || data == null) {
            return;
        }
        String requestId = data.getStringExtra("key_for_request_id");
        String callback = api.chooseMediaCallback.remove(requestId);
        ArrayList<String> dataList = data.getStringArrayListExtra("dataList");
        if (resultCode == Activity.RESULT_OK && dataList != null) {
            api.callbackJsObj(callback, "0", WebviewAPI.getJSMap("0", "选择完成", "requestId", requestId, "dataList", dataList));
        } else {
            api.callbackJsObj(callback, "0", WebviewAPI.getJSMap("-2", "取消", "requestId", requestId));
        }
    }
}
