/*
 * A pressable frame that shows either a thumbnail image or a count of shots left, and shrinks
 * while it is touched. setMaxShoot must come before setCaptureCount, because the count shown is
 * maxShoot minus captureCount and maxShoot starts at 0.
 */
package com.ralsavex.huntersopentandard.common.media.takepicture.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralsavex.huntersopentandard.R;

public class CapturePhotoView extends FrameLayout {

	private TextView countView;
	private ImageView thumbView;
	private OvershootInterpolator interpolator;

	private int maxShoot;

	public CapturePhotoView(Context context) {
		this(context, null);
	}

	public CapturePhotoView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CapturePhotoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		// Inflates into this frame, so the findViewById calls below find the layout's children.
		FrameLayout.inflate(context, R.layout.layout_capture_photo, this);
		interpolator = new OvershootInterpolator();
		countView = (TextView) findViewById(R.id.capture_count);
		thumbView = (ImageView) findViewById(R.id.capture_photo);
	}

	private void animateScale(float scale) {
		// Each press or release runs a 300 ms scale animation that overshoots slightly before it
		// settles.
		animate().scaleX(scale).scaleY(scale).setDuration(300).setInterpolator(interpolator).start();
	}

	public void showPhoto() {
		thumbView.setVisibility(VISIBLE);
		countView.setVisibility(GONE);
	}

	/**
	 * While a taken picture is previewed the button shows the camera image: a tap goes back to
	 * the live camera.
	 */
	public void showPreviewState() {
		showPhoto();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Pressing shrinks the view to 88 percent, and releasing brings it back to full size.
			animateScale(0.88f);
			break;
		case MotionEvent.ACTION_UP:
			animateScale(1f);
			break;
		}
		// super decides whether the event is consumed and runs any click listener, so the scaling
		// adds to normal click handling and does not replace it.
		return super.onTouchEvent(event);
	}

	public void setCaptureCount(int captureCount) {
		// With no pictures taken, the thumbnail is shown in place of a count.
		if (captureCount == 0) {
			showPhoto();
		} else {
			thumbView.setVisibility(GONE);
			countView.setVisibility(VISIBLE);
			// For example, maxShoot 9 and captureCount 3 shows "6".
			countView.setText(String.valueOf(maxShoot - captureCount));
			// The count is disabled only when captureCount equals maxShoot, which is when it shows
			// 0.
			countView.setEnabled(captureCount != maxShoot);
		}
	}

	public void setMaxShoot(int max) {
		this.maxShoot = max;
	}
}
