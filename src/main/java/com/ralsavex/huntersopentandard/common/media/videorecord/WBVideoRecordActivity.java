/*
 * Hosts the full-screen video recorder. Route parameters are injected into the fields and, on
 * first creation, handed to a new recording fragment. A recreation only looks that fragment up
 * again from the fragment manager. After that, the activity forwards back presses, finger-downs
 * and the preview's result to the fragment. Page events from the fragment are tagged with the
 * static source value through trackPageEvent.
 */
package com.ralsavex.huntersopentandard.common.media.videorecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.dortefen.cache.util.WBCommonUtils;
import com.dortefen.lib.log.core.api.Logger;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.common.media.videorecord.fragment.WBVideoRecordFragment;
import com.ralsavex.huntersopentandard.log.trace.PageTracker;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.annotation.RouteParam;

@Route(action = "jump", pageType = "recordVideo", tradeLine = "core")
@RouteParam
public class WBVideoRecordActivity extends BaseActivity {
    private WBVideoRecordFragment recordFragment;

    @RouteParam(name = "recordTime")
    private int recordTime;
    @RouteParam(name = "recordType")
    private int recordType;
    @RouteParam(name = "recordFolder")
    private String recordFolder;
    /**
     * Static so the static trackPageEvent can read it; the value is shared by every instance and
     * holds the last routed source.
     */
    @RouteParam(name = "recordFromSource")
    private static String fromSource;
    @RouteParam(name = "recordMinTime")
    private int recordMinTime;
    @RouteParam(name = "recordOutputWidth")
    private int outputWidth;
    @RouteParam(name = "recordOutputHeight")
    private int outputHeight;

    /**
     * The fragment calls this for each tracked action, and every event carries the source under
     * the "fromType" key.
     */
    public static void trackPageEvent(String action, String label) {
        PageTracker.trace(action, label, "fromType", fromSource);
    }

    protected boolean isDefaultFeatureEnabled() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The event always reaches the views first. On a finger-down, the return value only says
        // whether the fragment hid a tip; otherwise it is false whatever super returned.
        super.dispatchTouchEvent(ev);
        if(ev.getAction() == MotionEvent.ACTION_DOWN && recordFragment != null){
            return recordFragment.consumeTouchForTips(ev);
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 222 is the request code the fragment uses to open the preview. Returned data is
            // passed on to this activity's caller as RESULT_OK and the recorder closes; null data
            // leaves it open.
            case 222:
                if (data != null) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the page by itself. The fragment decides, and
        // with no fragment the key does nothing.
        if (recordFragment != null) {
            recordFragment.handleBackPress();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored in a static field of the cache library, and set before the layout and fragment
        // are created.
        WBCommonUtils.mContext = getApplicationContext();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 禁止屏幕休眠
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.wbvs_activity_video_record);
        Logger.debug(TAG + "--recordTime:" + recordTime + ",recordType:" + recordType +
                "，recordFolder：" + recordFolder +",fromSource:"+fromSource);
        // On recreation the fragment manager restores the fragment itself, and recordFragment is
        // looked up from it.
        if (savedInstanceState == null) {
            recordFragment = new WBVideoRecordFragment();

            recordFragment.setRecordType(recordType);
            recordFragment.setRecordTime(recordTime);
            recordFragment.setRecordFolder(recordFolder);

            // A zero parameter is skipped, so the fragment keeps its own defaults: 2000 ms minimum
            // and 480 by 480 output.
            if(recordMinTime != 0) {
                recordFragment.setRecordMinTime(recordMinTime);
            }
            if(outputWidth != 0) {
                recordFragment.setOutputWidth(outputWidth);
            }
            if(outputHeight != 0) {
                recordFragment.setOutputHeight(outputHeight);
            }

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, recordFragment).commitAllowingStateLoss();
        } else {
            recordFragment = (WBVideoRecordFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_container);
        }
    }
}
