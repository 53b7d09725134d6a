/*
 * A routed page that hosts ScanFunCodeFragment in the activity's content container.
 */
package com.ralsavex.huntersopentandard.common.scan;

import android.os.Bundle;

import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.zzrouter.annotation.Route;

@Route(action = "jump", pageType = "qrCodeReader", tradeLine = "core")
public class ScanActivity extends BaseActivity {
    ScanFunCodeFragment scanFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up instead of adding a second one.
        if (savedInstanceState != null) {
            scanFragment = (ScanFunCodeFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
        if (scanFragment == null) {
            scanFragment = new ScanFunCodeFragment();
            // commitAllowingStateLoss lets the add go through even if the activity's state was
            // already saved.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, scanFragment).commitAllowingStateLoss();
        }
    }
}
