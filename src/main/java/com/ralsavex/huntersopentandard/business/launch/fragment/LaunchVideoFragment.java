package com.ralsavex.huntersopentandard.business.launch.fragment;

import com.ralsavex.base.page.BaseFragment;

/**
 * BaseFragment subclass with no members of its own.
 */
public class LaunchVideoFragment extends BaseFragment {


}
