package com.ralsavex.hunter.login.activity;

import android.os.Bundle;

import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.hunter.login.fragment.ChangeMobilePhoneFragment;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.zzrouter.annotation.Route;

/**
 * Hosts ChangeMobilePhoneFragment in root_view (route core/changePhoneNumber/jump); the route extras
 * become the fragment's arguments.
 */
@Route(action = "jump", pageType = "changePhoneNumber", tradeLine = "core")
public class ChangeMobilePhoneActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginlib_activity_register);
        // Only a fresh start adds the fragment; after recreation the manager restores it.
        if (getSupportFragmentManager().getFragments().isEmpty()) {
            ChangeMobilePhoneFragment fragment = new ChangeMobilePhoneFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.root_view, fragment)
                    .commitAllowingStateLoss();
        }
    }
}
