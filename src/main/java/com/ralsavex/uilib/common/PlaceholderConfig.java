package com.ralsavex.uilib.common;

/**
 * The name some pages give {@link EmptyView}; their state is its status.
 */
public class PlaceholderConfig extends EmptyView {

    public void setState(int state) {
        setStatus(state);
    }
}
