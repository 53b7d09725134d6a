/*
 * Hosts the camera screen: on a fresh creation it builds the camera fragment from the three route
 * parameters and places it in the window's content area, then records in the page tracker whether
 * the device reports any camera and how many. Back presses first pop the fragment back stack, then
 * go to the fragment's own handler.
 */
package com.ralsavex.huntersopentandard.common.media.takepicture;

import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.WindowManager;

import app.util.LogUtil;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.huntersopentandard.common.media.takepicture.fragment.CameraFragment;
import com.ralsavex.huntersopentandard.log.trace.PageTracker;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.annotation.RouteParam;

@Route(action = "jump", pageType = "WizCamera", tradeLine = "core")
@RouteParam
public class CameraActivity extends BaseActivity {

    @RouteParam(name = "currentCapture")
    private int curCapture;
    @RouteParam(name = "maxCapture")
    private int maxCapture;
    @RouteParam(name = "fromSource")
    private String fromSource;

    private CameraFragment cameraFragment;

    /**
     * Sends both values as strings, so a device without cameras is logged as "false" and "0".
     */
    public void logCameraInfo() {
        boolean hasCamera = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
        int cameraNum = Camera.getNumberOfCameras();
        PageTracker.trace("CameraActivity", "CameraInfo", "hasCamera", String.valueOf(hasCamera), "cameraNum", String.valueOf(cameraNum));
    }


    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            // The field is set only on a fresh creation, so after recreation it stays null and,
            // with an empty back stack, a back press finishes directly.
            if (cameraFragment != null) {
                cameraFragment.onBackPressedDispatch();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LogUtil.log(30, "CameraActivity fromSource:" + fromSource
                + ",maxShoot:" + maxCapture + ",curCapture:" + curCapture);

        // On recreation the fragment manager restores the earlier fragment itself, so adding one
        // here again would stack a second copy.
        if (savedInstanceState == null) {
            cameraFragment = CameraFragment.newInstance(fromSource, maxCapture, curCapture);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(android.R.id.content, cameraFragment)
                    .commitAllowingStateLoss();
        }

        logCameraInfo();
    }
}
