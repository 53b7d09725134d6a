/*
 * Container operations exposed to JS abilities. They give access to the hosting activity and
 * fragment, close the container, set the title, toggle refresh, navigate to a URL, and ask whether
 * a URL can be handled.
 */
package app.webview.ability3;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;

public interface JsContainerHost {
    FragmentActivity getActivity();

    Fragment getFragment();

    void close();

    void setTitle(String title);

    void setRefreshEnabled(boolean enabled);

    void navigate(String url);

    boolean canHandle(String url);

    final class DefaultImpls {
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
