/*
 * Listens to fragment lifecycle events and drives the host activity's status bar from each
 * CheckBaseFragment's own settings. When a fragment is created and opts in, the window is made
 * translucent. On resume, on becoming shown and after any detach, the fragment's theme is applied
 * to the window. After a detach, every fragment still visible in that manager has its theme
 * re-applied, so the bar follows whatever remains on screen. A single shared instance is handed
 * out through getInstance.
 */
package com.ralsavex.huntersopentandard.common.neko.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dortefen.lib.log.core.api.Logger;
import com.ralsavex.huntersopentandard.common.neko.CheckBaseFragment;
import com.ralsavex.huntersopentandard.common.util.statusbar.StatusBarTheme;
import com.ralsavex.huntersopentandard.common.util.statusbar.StatusBarUtil;

/**
 * 负责Fragment的状态栏相关控制
 */
public class FragmentStatusBarController extends FragmentManager.FragmentLifecycleCallbacks {
    /**
     * Returns the holder's instance, which is created when the holder class is first initialised
     * on this call; JVM class initialisation runs only once.
     */
    public static FragmentStatusBarController getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /** 根据Fragment配置自动设置状态栏样式 */
    private void applyStatusBarTheme(Fragment fragment) {
        // Does nothing unless status bar changes are supported, the fragment is a
        // CheckBaseFragment and its activity and window both exist, so detached fragments are
        // skipped.
        if (StatusBarUtil.isSupported() && fragment instanceof CheckBaseFragment && fragment.getActivity() != null && fragment.getActivity().getWindow() != null) {
            CheckBaseFragment baseFragment = (CheckBaseFragment) fragment;
            StatusBarTheme theme = baseFragment.getStatusBarTheme();
            // IGNORE leaves the window as it is; DARK passes true to setStatusBarDarkMode and any
            // other theme passes false.
            if (theme != StatusBarTheme.IGNORE) {
                Logger.debug("FragmentLifecycleCallbacks -> setStatusBarTheme:%s theme:%s", fragment.getClass().getSimpleName(), theme.name());
                StatusBarUtil.setStatusBarDarkMode(fragment.getActivity().getWindow(), theme == StatusBarTheme.DARK);
            }
        }
    }

    /** 借用hidden事件重设状态栏主题 */
    public void onFragmentHiddenChanged(@NonNull Fragment fragment, boolean hidden) {
        // Carries no @Override, so it runs only when some caller invokes it directly; only the
        // transition to shown (hidden false) re-applies the theme.
        if (!hidden) {
            applyStatusBarTheme(fragment);
        }
    }

    @Override
    public void onFragmentCreated(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, @Nullable Bundle savedInstanceState) {
        // Translucency is set only when the fragment opts in through isDefaultEnabled; the dark or
        // light theme is applied separately, on resume.
        if (fragment instanceof CheckBaseFragment && (fragment.getActivity() != null) && StatusBarUtil.isSupported() && ((CheckBaseFragment) fragment).isDefaultEnabled()) {
            StatusBarUtil.setTranslucent(fragment.getActivity().getWindow());
        }
    }

    @Override
    public void onFragmentDetached(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment) {
        if (StatusBarUtil.isSupported()) {
            // Walks every fragment the manager still holds and re-applies the theme of each
            // visible CheckBaseFragment in list order, so the window reflects what is still shown
            // once this one leaves.
            for (Fragment f : fragmentManager.getFragments()) {
                if (f instanceof CheckBaseFragment && f.isVisible()) {
                    applyStatusBarTheme(f);
                }
            }
        }
    }

    @Override
    public void onFragmentResumed(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment) {
        applyStatusBarTheme(fragment);
    }

    /**
     * This callback and the ones below are empty; status bar work happens only on create, resume,
     * detach and unhide.
     */
    @Override
    public void onFragmentActivityCreated(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onFragmentAttached(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, @NonNull Context context) {
    }

    @Override
    public void onFragmentDestroyed(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment) {
    }

    @Override
    public void onFragmentPaused(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment) {
    }

    @Override
    public void onFragmentPreAttached(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, @NonNull Context context) {
    }

    @Override
    public void onFragmentPreCreated(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onFragmentSaveInstanceState(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, @NonNull Bundle outState) {
    }

    @Override
    public void onFragmentStarted(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment) {
    }

    @Override
    public void onFragmentStopped(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment) {
    }

    @Override
    public void onFragmentViewCreated(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, @NonNull View v, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onFragmentViewDestroyed(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment) {
    }

    private static class SingletonHolder {
        private static FragmentStatusBarController INSTANCE = new FragmentStatusBarController();
    }

    /**
     * Private, so getInstance is the only way to obtain the controller.
     */
    private FragmentStatusBarController() {

    }
}
