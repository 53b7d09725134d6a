package com.ralsavex.uilib.pulltorefresh;

import android.graphics.drawable.Drawable;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A group of loading layouts (the header, the footer, and any a subclass adds) that takes a
 * setting once and passes it to each of them.
 */
public class LoadingLayoutProxy {

    private final Set<LoadingLayout> loadingLayouts = new LinkedHashSet<>();

    public void addLayout(LoadingLayout layout) {
        if (layout != null) {
            loadingLayouts.add(layout);
        }
    }

    public void setLoadingDrawable(Drawable drawable) {
        for (LoadingLayout layout : loadingLayouts) {
            layout.setLoadingDrawable(drawable);
        }
    }

    public void setShowType(int showType) {
        for (LoadingLayout layout : loadingLayouts) {
            layout.setShowType(showType);
        }
    }
}
