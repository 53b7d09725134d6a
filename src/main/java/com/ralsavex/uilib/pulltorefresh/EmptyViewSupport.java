package com.ralsavex.uilib.pulltorefresh;

import android.view.View;

/**
 * A list whose empty view goes through its pull-to-refresh parent; the parent sets the list's own
 * empty view through {@link #setEmptyViewInternal(View)}.
 */
public interface EmptyViewSupport {

    void setEmptyView(View emptyView);

    void setEmptyViewInternal(View emptyView);
}
