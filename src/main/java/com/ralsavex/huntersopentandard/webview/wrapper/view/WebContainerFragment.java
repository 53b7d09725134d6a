package com.ralsavex.huntersopentandard.webview.wrapper.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.module.webview.container.widget.WebContainerLayout;
import com.ralsavex.module.webview.page.WebContainerHost;

import webview.router.action.CloseAction;

/**
 * The app's web page fragment: the web module's
 * {@link com.ralsavex.module.webview.page.WebContainerFragment} under the names the app's pages
 * call (the page hosting it, back handling, its layout).
 */
public class WebContainerFragment extends com.ralsavex.module.webview.page.WebContainerFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    private CloseAction fragmentHost;

    public CloseAction getFragmentHost() {
        return fragmentHost;
    }

    /**
     * The page hosting this fragment: closing the container closes it.
     */
    public void setFragmentHost(CloseAction host) {
        fragmentHost = host;
        if (host != null) {
            setHost(new WebContainerHost() {
                @Override
                public void closeContainer() {
                    host.close();
                }

                @Override
                public void transferInfoByWebDialog(@NonNull String invokeRouterUrl) {
                }
            });
        }
    }

    /**
     * Whether the hosting page may be closed by a swipe.
     */
    public boolean getSlideBack() {
        return isCanSlideBack();
    }

    /**
     * Null until the view is made.
     */
    @Nullable
    public WebContainerLayout getWebContainerLayout() {
        return getContainerLayout();
    }

    /**
     * Back pressed on the hosting page: true when this fragment consumed it.
     */
    public boolean handleBack() {
        return handleBackPress();
    }

    /**
     * The page's back handling (abilities first, then the web history); true when consumed.
     */
    public boolean handleBackPress() {
        return onBackPressedDispatch();
    }

    @Nullable
    public FragmentActivity currentActivity() {
        return getActivity();
    }
}
