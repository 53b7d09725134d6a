/*
 * Hosts the call screen. It keeps the display on and puts a single CallingFragment in the content
 * area. It ignores the back key, so the call page cannot be closed that way.
 */
package com.ralsavex.module.im.rtc.view;

import android.os.Bundle;
import android.view.WindowManager;

import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.zzrouter.annotation.Route;

/**
 * Business:通话页
 */
@Route(action = "jump", pageType = "callingPage", tradeLine = "core")
public class CallingActivity extends BaseActivity {

    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Looking the fragment up by tag first means a recreated activity reuses the fragment that
        // the FragmentManager restored, instead of stacking a second call page on top of it.
        CallingFragment fragment = (CallingFragment) getSupportFragmentManager().findFragmentByTag("call_fragment");

        if (fragment == null) {
            //通话Fragment为空,创建新的Fragment
            fragment = new CallingFragment();
            // commitAllowingStateLoss lets the transaction go through even after state has been
            // saved, rather than throwing.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment, "call_fragment").commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回
    }
}
