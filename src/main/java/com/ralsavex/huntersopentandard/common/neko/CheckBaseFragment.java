/*
 * Base fragment that ties lifecycle callbacks to page-level helpers. Visibility comes from two
 * paths: onResume and onPause report it while the fragment is not hidden, and onHiddenChanged
 * reports it only while resumed, so each change is reported once. The cached activity is valid
 * between onCreate and onDestroy. Every activity start except startActivityWithoutCheck first
 * passes PermissionChecker and, if it is allowed, applies a right-to-left slide transition.
 */
package com.ralsavex.huntersopentandard.common.neko;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.ExclusionStrategy;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.base.permission.PermissionChecker;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.common.dnka.BundleStateHelper;
import com.ralsavex.huntersopentandard.common.dnka.CancelablePage;
import com.ralsavex.huntersopentandard.common.neko.page.FragmentStatusBarController;
import com.ralsavex.huntersopentandard.common.util.statusbar.StatusBarTheme;

import app.router.RouteBusProvider;
import app.util.LogUtil;
import request.core.CancellableTask;

/**
 * Base fragment. It logs lifecycle steps, registers with the route bus, saves and restores state
 * through BundleStateHelper, and reports visibility changes. It also cancels this page's requests
 * on destroy and routes activity starts through PermissionChecker.
 */
public class CheckBaseFragment extends BaseFragment implements CancelablePage {

    /**
     * getClass() gives the runtime subclass, so the lifecycle log lines name the concrete page.
     */
    protected String className = getClass().getCanonicalName();

    /**
     * Set in onCreate and cleared in onDestroy; null outside that span.
     */
    protected FragmentActivity activity;

    /**
     * Does nothing while the fragment is not attached.
     */
    public void finishHostActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Called from onHiddenChanged, onResume and onPause; subclasses override it and should call
     * super to keep the log line.
     */
    public void onFragmentVisibleChanged(boolean visible) {
        LogUtil.logFormat("FragmentLifeCycle: %s onFragmentVisibleChanged visible:%b", className, visible);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();

        RouteBusProvider.register(this);
        // Runs after super.onCreate and restores the fields that saveState wrote in
        // onSaveInstanceState; on a first creation the bundle is null.
        BundleStateHelper.restoreState(this, savedInstanceState);
        LogUtil.logFormat("FragmentLifeCycle: %s onCreate", className);
    }

    public boolean isDefaultEnabled() {
        return true;
    }

    @Override
    public void onStart() {
        LogUtil.logFormat("FragmentLifeCycle: %s onStart", className);
        super.onStart();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Subclasses that return false from shouldFitSystemWindows keep the root view from taking
        // system window insets.
        view.setFitsSystemWindows(shouldFitSystemWindows());
    }

    /**
     * 是否让系统适配 insert
     */
    public boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public void showFragment() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The status bar controller is updated on every hide or show, even while paused.
        FragmentStatusBarController.getInstance().onFragmentHiddenChanged(this, hidden);

        // When not resumed, nothing is reported here; the next onResume or onPause reports it
        // instead, which avoids a double report.
        if (isResumed()) {
            onFragmentVisibleChanged(!hidden);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        BundleStateHelper.saveState(this, outState);
    }

    @Override
    public void onResume() {
        LogUtil.logFormat("FragmentLifeCycle: %s onResume", className);
        super.onResume();
        // A hidden fragment gets neither an inset pass nor a visible callback here;
        // onHiddenChanged covers it once it is shown.
        if (!isHidden()) {

            if (getView() != null) {
                // requestApplyInsets exists from API 20 (KITKAT_WATCH); older devices use
                // requestFitSystemWindows. Both re-dispatch insets to the root view when the page
                // becomes visible again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                    getView().requestApplyInsets();
                } else {
                    getView().requestFitSystemWindows();
                }
            }

            onFragmentVisibleChanged(true);
        }
    }

    @Override
    public void onPause() {
        LogUtil.logFormat("FragmentLifeCycle: %s onPause", className);
        super.onPause();
        // Mirrors onResume, so a hidden fragment is not reported as becoming invisible.
        if (!isHidden()) {
            onFragmentVisibleChanged(false);
        }
    }

    @Override
    public void onStop() {
        LogUtil.logFormat("FragmentLifeCycle: %s onStop", className);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        LogUtil.logFormat("FragmentLifeCycle: %s onDestroy", className);
        super.onDestroy();

        // Cancels the task that getCancellable hands out for this page; its onCancel logs the
        // class name.
        cancellable.cancel();

        // Cleared after super.onDestroy and the cancel, so the cached activity is not held past
        // destroy.
        activity = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Subclasses override this to choose a different status bar theme.
     */
    public StatusBarTheme getStatusBarTheme() {
        return StatusBarTheme.DARK;
    }

    /**
     * One task per fragment instance, shared by every caller of getCancellable.
     */
    private final CancellableTask cancellable = new CancellableTask() {
        @Override
        public void onCancel() {
            LogUtil.log("netlib", "cancelCurrentPageRequest:" + CheckBaseFragment.this.getClass().getName());
        }
    };

    @Override
    public CancellableTask getCancellable() {
        return cancellable;
    }

    @Override
    public boolean hasCancelCallback() {
        // True once the fragment has no host activity.
        return CheckBaseFragment.this.getActivity() == null;
    }



    /**
     * Asked before the host handles back; true when this page has used it.
     */
    public boolean onBackPressedDispatch() {
        return false;
    }

    @Override
    public ExclusionStrategy getExclusionStrategy() {
        return null;
    }


    @Override
    public void startActivity(Intent intent) {
        // If PermissionChecker refuses, nothing starts and no transition is applied. -1 means no
        // result is expected.
        if (!PermissionChecker.getInstance().checkWithActivity(getActivity(), PermissionChecker.getInstance()
                .buildRequest(intent, true, -1))) {
            return;
        }
        super.startActivity(intent);
        if (getActivity() != null) {
            getActivity().overridePendingTransition(R.anim.slide_in_from_right,
                    R.anim.slide_out_to_left);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Checked against this fragment rather than the activity, and the request code goes into
        // the request, so a result returns to this fragment.
        if (!PermissionChecker.getInstance().checkWithFragment(this, PermissionChecker.getInstance()
                .buildRequest(intent, true, requestCode))) {
            return;
        }
        super.startActivityForResult(intent, requestCode);
        if (getActivity() != null) {
            getActivity().overridePendingTransition(R.anim.slide_in_from_right,
                    R.anim.slide_out_to_left);
        }
    }

    /**
     * Skips the PermissionChecker check but keeps the slide transition.
     */
    @Override
    public void startActivityWithoutCheck(Intent intent, int requestCode) {
        // Calling the superclass's three-argument method bypasses this class's override, so no
        // PermissionChecker check runs and the options are null.
        super.startActivityForResult(intent, requestCode, null);
        if (getActivity() != null) {
            getActivity().overridePendingTransition(R.anim.slide_in_from_right,
                    R.anim.slide_out_to_left);
        }
    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        // Same check as the one-argument version, with the options passed through unchanged.
        if (!PermissionChecker.getInstance().checkWithActivity(getActivity(), PermissionChecker.getInstance()
                .buildRequest(intent, true, -1))) {
            return;
        }
        super.startActivity(intent, options);
        if (getActivity() != null) {
            getActivity().overridePendingTransition(R.anim.slide_in_from_right,
                    R.anim.slide_out_to_left);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // Same check as the two-argument version, with the options passed through unchanged.
        if (!PermissionChecker.getInstance().checkWithFragment(this, PermissionChecker.getInstance()
                .buildRequest(intent, true, requestCode))) {
            return;
        }
        super.startActivityForResult(intent, requestCode, options);
        if (getActivity() != null) {
            getActivity().overridePendingTransition(R.anim.slide_in_from_right,
                    R.anim.slide_out_to_left);
        }
    }

}
