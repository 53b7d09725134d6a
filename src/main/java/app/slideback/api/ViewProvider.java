/*
 * Binds a view to a context and a container, returning a provider, and afterwards hands out that
 * view through getView.
 */
package app.slideback.api;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

public interface ViewProvider {
    ViewProvider attach(Context activity, View container);

    View getView();

    class ViewProviderHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
