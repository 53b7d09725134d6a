package com.ralsavex.uilib.zzcommand;

import android.app.Activity;

/**
 * Runs the commands of a page's cards and buttons for its activity; the page hears when a command
 * shows or hides its loading state.
 */
public class CommandDispatcher {

    /**
     * Hears a command's loading state.
     */
    public interface LoadingListener {
        void onLoadingHide();

        void onLoadingShow();
    }

    private final Activity activity;
    private final int source;
    private LoadingListener loadingListener;

    public CommandDispatcher(Activity activity, int source) {
        this.activity = activity;
        this.source = source;
    }

    public void setLoadingListener(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }
}
