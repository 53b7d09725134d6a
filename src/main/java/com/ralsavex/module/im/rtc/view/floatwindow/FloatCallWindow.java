package com.ralsavex.module.im.rtc.view.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * A view floating over other apps (an overlay window). While draggable a drag moves it; in edge
 * mode 1 it settles on the nearer side edge when let go. A window the system refuses (no overlay
 * permission) is closed at once.
 */
public class FloatCallWindow {

    /** Where and how big the window is; x/y of Integer.MIN_VALUE mean no position was kept. */
    public static class WindowParams {
        public int gravity;
        public int width;
        public int height;
        public int flags;
        public int x;
        public int y;
    }

    private final WindowManager windowManager;
    private final FloatCallListener listener;
    private boolean draggable;
    private int edgeMode;
    private View content;
    private WindowManager.LayoutParams layoutParams;

    public FloatCallWindow(Context context, FloatCallListener listener) {
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.listener = listener;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public void setEdgeMode(int edgeMode) {
        this.edgeMode = edgeMode;
    }

    public void show(View view, WindowParams params) {
        layoutParams = new WindowManager.LayoutParams(params.width, params.height,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                params.flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        layoutParams.gravity = params.gravity == 0 ? Gravity.TOP | Gravity.START : params.gravity;
        layoutParams.x = params.x == Integer.MIN_VALUE ? 0 : params.x;
        layoutParams.y = params.y == Integer.MIN_VALUE ? 0 : params.y;
        if (draggable) {
            view.setOnTouchListener(new DragListener());
        }
        try {
            windowManager.addView(view, layoutParams);
            content = view;
        } catch (RuntimeException e) {
            listener.onFloatClosed();
        }
    }

    public void remove() {
        if (content != null) {
            windowManager.removeViewImmediate(content);
            content = null;
        }
    }

    private class DragListener implements View.OnTouchListener {
        private float downX;
        private float downY;
        private int startX;
        private int startY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = layoutParams.x;
                    startY = layoutParams.y;
                    return false;
                case MotionEvent.ACTION_MOVE:
                    layoutParams.x = startX + (int) (event.getRawX() - downX);
                    layoutParams.y = startY + (int) (event.getRawY() - downY);
                    windowManager.updateViewLayout(v, layoutParams);
                    listener.onTouchFinished(false, layoutParams.x, layoutParams.y);
                    return true;
                case MotionEvent.ACTION_UP:
                    if (edgeMode == 1) {
                        int screenWidth = v.getResources().getDisplayMetrics().widthPixels;
                        layoutParams.x = layoutParams.x + v.getWidth() / 2 < screenWidth / 2 ? 0 : screenWidth - v.getWidth();
                        windowManager.updateViewLayout(v, layoutParams);
                    }
                    listener.onTouchFinished(true, layoutParams.x, layoutParams.y);
                    return layoutParams.x != startX || layoutParams.y != startY;
                default:
                    return false;
            }
        }
    }
}
