package com.ralsavex.hunter.login.activity;

import android.os.Bundle;

import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.hunter.login.fragment.ForgetPassWordFragment;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.zzrouter.annotation.Route;

/**
 * Hosts ForgetPassWordFragment in root_view (route core/forgetPassword/jump); the route extras
 * (phoneNumber) become the fragment's arguments.
 */
@Route(action = "jump", pageType = "forgetPassword", tradeLine = "core")
public class ForgetPassWordActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginlib_activity_register);
        // Only a fresh start adds the fragment; after recreation the manager restores it.
        if (getSupportFragmentManager().getFragments().isEmpty()) {
            ForgetPassWordFragment fragment = new ForgetPassWordFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.root_view, fragment)
                    .commitAllowingStateLoss();
        }
    }
}
