/*
 * Base fragment that adds BundleStateHelper state handling on top of BaseFragment: state is
 * restored in onCreate and saved in onSaveInstanceState, each time after the parent call.
 */
package com.ralsavex.huntersopentandard.common.dnka;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.gson.ExclusionStrategy;
import com.ralsavex.base.page.BaseFragment;

public class DNKABaseFragment extends BaseFragment implements CancelablePage {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState is null on a first creation and is passed on as is.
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
