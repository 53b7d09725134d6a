/*
 * Custom FrameLayout that inflates layout_capture_photo and shows either an image or the number of
 * remaining shots. A touch down shrinks it to 0.88, and a release returns it to 1 through a 300 ms
 * overshoot animation. setMaxShoot must come before setCaptureCount, because the number shown is
 * maxShoot minus the count and maxShoot starts at 0.
 */
package com.ralsavex.huntersopentandard.business.check.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.huntersopentandard.R;

public class CapturePhotoView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public OvershootInterpolator scaleInterpolator;
    public ImageView capturePhotoView;
    public TextView captureCountView;

    public int maxShoot;

    public CapturePhotoView(Context context) {
        this(context, null);
    }

    public CapturePhotoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CapturePhotoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The patch check runs after super; if a patch handles it, inflation is skipped and both
        // view fields stay null.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3850, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        // Passing this as root attaches the inflated children to this view, so the findViewById
        // calls below find them.
        FrameLayout.inflate(context, R.layout.layout_capture_photo,this);
        scaleInterpolator = new OvershootInterpolator();
        captureCountView = findViewById(R.id.capture_count);
        capturePhotoView = findViewById(R.id.capture_photo);
    }

    public final void animateScale(float scale) {
        if (PatchProxy.proxy(new Object[]{new Float(scale)}, this, changeQuickRedirect, false, 3852, new Class[]{float.class}, Void.TYPE).isSupported) {
            return;
        }

        // Animates from the current scale to the target over 300 ms; the overshoot interpolator
        // passes the target slightly and then settles back.
        animate().scaleX(scale)
                .scaleY(scale)
                .setDuration(300)
                .setInterpolator(scaleInterpolator)
                .start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 3851, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                animateScale(0.88f);
                break;

            case MotionEvent.ACTION_UP:
                animateScale(1f);
                break;
        }
        // Returns the default View result; for a view that is not clickable this is false on
        // ACTION_DOWN, and the later ACTION_UP that restores scale 1 is then not delivered here.
        return super.onTouchEvent(event);
    }

    public void setCaptureCount(int count) {
        if (PatchProxy.proxy(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, 3854, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (count == 0) {
            // A second patch check, id 3853, can end the call before the visibility changes.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3853, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            capturePhotoView.setVisibility(VISIBLE);
            captureCountView.setVisibility(GONE);
        } else {
            capturePhotoView.setVisibility(GONE);
            captureCountView.setVisibility(VISIBLE);

            // Shows the shots left: maxShoot 5 with count 2 shows 3; at count 5 it shows 0 and the
            // text is disabled. There is no range check, so a count of 6 shows -1.
            captureCountView.setText(String.valueOf(maxShoot - count));
            captureCountView.setEnabled(count != maxShoot);
        }
    }

    /**
     * Only stores the value; the displayed number updates on the next setCaptureCount.
     */
    public void setMaxShoot(int maxShoot) {
        this.maxShoot = maxShoot;
    }
}
