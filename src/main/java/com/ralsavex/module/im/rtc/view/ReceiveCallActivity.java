/*
 * Hosts the incoming-call page. It locks the page to portrait, keeps the screen on and puts one
 * ReceiveCallFragment in the content area. It ignores the back key. The fragment is looked up by a
 * fixed tag first, so a recreated activity reuses the restored fragment instead of adding a second
 * one.
 */
package com.ralsavex.module.im.rtc.view;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;

import com.dortefen.lib.log.core.api.Logger;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.zzrouter.annotation.Route;

/**
 * Business:接收通话请求页
 */
@Route(action = "jump", pageType = "receiveCallPage", tradeLine = "core")
public class ReceiveCallActivity extends BaseActivity {

    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        try {
            super.setRequestedOrientation(requestedOrientation);
        } catch (Throwable t) {
            Logger.log("setRequestedOrientation throwable:" + t.toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ReceiveCallFragment fragment = (ReceiveCallFragment) getSupportFragmentManager().findFragmentByTag("receive_call_fragment");

        if (fragment == null) {
            //通话Fragment为空,创建新的Fragment
            fragment = new ReceiveCallFragment();
            // commitAllowingStateLoss lets the transaction go through even after state has been
            // saved, rather than throwing.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment, "receive_call_fragment").commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回
    }
}
