/*
 * Login-checking base activity whose content is a common head-bar layout. When its parent runs
 * clearLoginPending, it sets the bar title from the activity title and attaches a left-button
 * listener.
 */
package com.ralsavex.hunter.login.page;

import android.view.View;

import com.ralsavex.base.page.CheckLoginBaseActivity;
import com.ralsavex.uilib.common.ZZTextView;

import lib.kit.login.core.LoginIdRes;
import lib.kit.login.core.LoginLayoutRes;
import app.login.ui2.HeadBarLeftClickListener;

public class HeadBarBaseActivity extends CheckLoginBaseActivity {

    @Override
    public int getContentLayoutId() {
        return LoginLayoutRes.activity_common_with_head_bar;
    }

    /**
     * After super runs, the title view gets getTitle() and the left image gets a listener built
     * with this activity; both lookups need the head-bar layout to be set first.
     */
    @Override
    public void clearLoginPending() {
        super.clearLoginPending();
        ((ZZTextView) findViewById(LoginIdRes.tv_head_bar_title)).setText(getTitle());
        findViewById(LoginIdRes.img_head_bar_left).setOnClickListener(new HeadBarLeftClickListener(this));
    }

    /**
     * Finishes this activity.
     */
    public void onHeadBarLeftClick(View v) {
        finish();
    }
}
