package app.uilib.recycler;

import android.content.Context;

import foundation.kit.ui.view.ViewProvider;

/**
 * A list that a footer can be built for: the footer is inflated with its context, against its view.
 */
public interface IFooterCreator extends ViewProvider {
    Context getContext();
}
