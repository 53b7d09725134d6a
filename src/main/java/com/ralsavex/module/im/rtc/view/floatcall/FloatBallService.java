/*
 * Shows a small floating call window while a call is minimized and keeps its status label in step
 * with the call timer. onStartCommand inflates the layout, places it through a FloatCallWindow at
 * a saved position, and registers this service with CallDurationDispatcher, whose updateDuration
 * callbacks rewrite the label as minutes and seconds. Tapping the window opens the "target"
 * activity from the start intent and stops the service. Closing the float through
 * FloatCallListener also stops it. onDestroy removes the window and unregisters from the
 * dispatcher.
 */
package com.ralsavex.module.im.rtc.view.floatcall;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralsavex.module.im.rtc.view.floatwindow.FloatCallListener;
import com.ralsavex.module.im.rtc.view.floatwindow.FloatCallWindow;

import lib.common.util.helper.AppHelper;
import lib.common.im.module.DimenRes;
import lib.common.im.module.ImLayoutRes;
import lib.common.im.module.IdRes;
import lib.base.im.module.call.CallDurationDispatcher;
import lib.base.im.module.call.CallDurationListener;
import app.common.im.core.rtc.CallManager;

public class FloatBallService extends Service implements FloatCallListener, CallDurationListener {

    /**
     * Set in onStartCommand; until then updateDuration ignores every tick.
     */
    TextView statusText;

    /**
     * Non-null while the window is on screen; onStartCommand checks it to avoid adding a second
     * window, and releaseWindow clears it.
     */
    private FloatCallWindow floatWindow;

    private void releaseWindow() {
        if (floatWindow != null) {
            floatWindow.remove();
            floatWindow = null;
        }
        // Unregistering runs even when no window was shown, so a destroyed service gets no further
        // duration ticks.
        CallDurationDispatcher.getInstance().unregister(FloatBallService.this);
    }

    @Override
    public void onTouchFinished(boolean isFinished, int w, int h) {
        String windowStateLogString = "onTouchFinished:" + isFinished + ",x:" + w + ",y:" + h;
        if (!isFinished) {
            String dragLogString = "Current position (%d,%d)" + w + "," + h;
        }
    }

    @Override
    public void onFloatClosed() {
        // stopSelf leads to onDestroy, which removes the window.
        stopSelf();
    }

    @Override
    public void updateDuration(long duration) {
        //更新通话时间
        if (statusText != null) {
            // Duration is in milliseconds; whole seconds are split into minutes and seconds, each
            // padded to two digits. Example: 125300 ms gives 125 s, so "02:05". Minutes past 99
            // keep all their digits, so 6000 s gives "100:00".
            long allTime = duration / 1000;
            long min = allTime / 60;
            String minStr = String.valueOf(min);
            if (minStr.length() == 1) {
                minStr = "0" + minStr;
            }
            long second = allTime % 60;
            String secondStr = String.valueOf(second);
            if (secondStr.length() == 1) {
                secondStr = "0" + secondStr;
            }

            final String time = minStr + ":" + secondStr;
            // The text is set through post so it runs on the view's UI thread whatever thread
            // delivers the tick.
            statusText.post(new Runnable() {
                @Override
                public void run() {
                    statusText.setText(time);
                }
            });
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        releaseWindow();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // A repeated start while the window exists keeps the current window and ignores the new
        // intent and its target.
        if (floatWindow != null) {
            return START_STICKY;
        }

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Without a WindowManager nothing is shown, but the service keeps running.
        if (null == wm) {
            return START_STICKY;
        }
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);


        View content = LayoutInflater.from(this).inflate(ImLayoutRes.view_float_call, null);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent captured here is the one that created the window.
                // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service context.
                Intent target = intent.getParcelableExtra("target");
                if (target != null) {
                    target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(target);
                }
                stopSelf();
            }
        });

        statusText = (TextView) content.findViewById(IdRes.status_text);

        // Before the call connects the label shows a waiting-to-answer text; later duration ticks
        // overwrite it.
        if (!CallManager.getInstance().isConnected()) {
            statusText.setText("等待接听");
        }
        CallDurationDispatcher.getInstance().register(FloatBallService.this);

        floatWindow = new FloatCallWindow(this, FloatBallService.this);
        floatWindow.setDraggable(false);
        floatWindow.setEdgeMode(1);
        FloatCallWindow.WindowParams params = new FloatCallWindow.WindowParams();
        params.gravity = 0;
        params.width = getResources().getDimensionPixelOffset(DimenRes.chat_voice_pop_width);
        params.height = getResources().getDimensionPixelOffset(DimenRes.chat_voice_pop_height);
        params.flags = 0;
        // Saved coordinates are read as floats under these keys and truncated to int. When no
        // position was saved, Integer.MIN_VALUE converts to float and back unchanged, so the
        // window receives exactly Integer.MIN_VALUE.
        params.y = (int) AppHelper.getPreferences().getFloat("floatBallServiceY", Integer.MIN_VALUE);
        params.x = (int) AppHelper.getPreferences().getFloat("floatBallServiceX", Integer.MIN_VALUE);
        floatWindow.show(content, params);

        // With START_REDELIVER_INTENT, if the process is killed the platform restarts the service
        // with this same intent, so the target extra is available again. The early returns use
        // START_STICKY instead.
        return START_REDELIVER_INTENT;
    }
}
