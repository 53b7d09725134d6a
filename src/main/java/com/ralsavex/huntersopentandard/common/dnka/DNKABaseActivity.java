/*
 * Base activity that adds BundleStateHelper state handling on top of BaseActivity: state is
 * restored in onCreate and saved in onSaveInstanceState, each time after the parent call.
 */
package com.ralsavex.huntersopentandard.common.dnka;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.gson.ExclusionStrategy;
import com.ralsavex.base.page.BaseActivity;

public class DNKABaseActivity extends BaseActivity implements CancelablePage {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState is null on a first start and is passed on as is.
        BundleStateHelper.restoreState(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        BundleStateHelper.saveState(this, outState);
    }

    @Override
    public ExclusionStrategy getExclusionStrategy() {
        return null;
    }
}
