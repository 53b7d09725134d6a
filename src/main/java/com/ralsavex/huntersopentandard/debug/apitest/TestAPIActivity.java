/*
 * Hosts TestAPIFragment as the page content, with WebviewActivity as its base.
 */
package com.ralsavex.huntersopentandard.debug.apitest;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ralsavex.huntersopentandard.common.webview.WebviewActivity;

public class TestAPIActivity extends WebviewActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the earlier fragment, so adding it only on
        // first creation avoids a second copy.
        if (savedInstanceState == null) {
            fragment = new TestAPIFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment).commit();
        }
    }
}
