package com.ralsavex.uilib.common;

import android.view.View;

/**
 * What a list page shows in place of its list: status 0 shows the list, 1 the empty text and
 * image, 2 the error text; a click on the empty or error view calls the retry listener. The page
 * that owns the list lays this out.
 */
public class EmptyView {

    public static final int STATUS_CONTENT = 0;
    public static final int STATUS_EMPTY = 1;
    public static final int STATUS_ERROR = 2;

    private int status = STATUS_CONTENT;
    private String emptyText;
    private String errorText;
    private int emptyImageResource;
    private View.OnClickListener onRetryClickListener;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getEmptyText() {
        return emptyText;
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public int getEmptyImageResource() {
        return emptyImageResource;
    }

    public void setEmptyImageResource(int emptyImageResource) {
        this.emptyImageResource = emptyImageResource;
    }

    public View.OnClickListener getOnRetryClickListener() {
        return onRetryClickListener;
    }

    public void setOnRetryClickListener(View.OnClickListener onRetryClickListener) {
        this.onRetryClickListener = onRetryClickListener;
    }
}
