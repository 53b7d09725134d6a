package com.ralsavex.module.im.rtc.view.floatwindow;

/**
 * What a float call window tells its owner: a drag moved it (finished when let go) and the window
 * closed.
 */
public interface FloatCallListener {

    void onTouchFinished(boolean isFinished, int x, int y);

    void onFloatClosed();
}
