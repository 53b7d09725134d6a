/*
 * Routed screen that hosts IdentityVerifyFragment in the root container and wires the header back
 * button to finish. On finish, if the fragment's canFinishPage flag is set, the fragment is first
 * asked to notify login success.
 */
package com.ralsavex.login.page;

import android.os.Bundle;
import android.view.View;

import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.zzrouter.annotation.Route;

import lib.kit.login.core.LoginIdRes;
import lib.kit.login.core.LoginLayoutRes;

@Route(action = "jump", pageType = "loginIdentityVerify", tradeLine = "core")
public class IdentityVerifyActivity extends BaseActivity {

    IdentityVerifyFragment verifyFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LoginLayoutRes.activity_identity_verify);
        verifyFragment = new IdentityVerifyFragment();
        getSupportFragmentManager().beginTransaction().replace(LoginIdRes.root_view, verifyFragment).commitAllowingStateLoss();
        setupHeader();
    }

    private void setupHeader(){
        View back=findViewById(LoginIdRes.img_head_bar_left);
        back.setOnClickListener(this);
    }

    @Override
    public void finish() {
        // Success is signalled only when the fragment exists and its flag is set; otherwise the
        // page closes without notifying.
        if (verifyFragment != null && verifyFragment.canFinishPage) {
            verifyFragment.notifyLoginSuccess();
        }
        super.finish();
    }

    @Override
    public void onClick(View v) {
        // The inherited click handling runs before the back-button check.
        super.onClick(v);
        if(v.getId()==LoginIdRes.img_head_bar_left){
            finish();
        }
    }
}
