package com.ralsavex.uilib.pulltorefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ralsavex.uilib.R;

/**
 * The loading mark of a pull-to-refresh header: two dots that move apart as the view is pulled
 * (up to {@link #getMaxDistance()} each) and circle round each other while it refreshes.
 */
public class RefreshLoadingView extends View {

    public static final int STATUS_IDLE = 1;
    public static final int STATUS_REFRESHING = 2;

    private final Paint leftPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float leftMoveDistance;
    private float rightMoveDistance;
    private boolean runnable;
    private int status = STATUS_IDLE;
    private float angle;

    public RefreshLoadingView(Context context) {
        this(context, null);
    }

    public RefreshLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftPaint.setColor(getResources().getColor(R.color.ptr_loading_dot_left));
        rightPaint.setColor(getResources().getColor(R.color.ptr_loading_dot_right));
    }

    public float getMaxDistance() {
        return getResources().getDisplayMetrics().density * 8;
    }

    public void setLeftMoveDistance(float distance) {
        leftMoveDistance = distance;
        invalidate();
    }

    public void setRightMoveDistance(float distance) {
        rightMoveDistance = distance;
        invalidate();
    }

    /**
     * Whether the refreshing animation may run.
     */
    public void setRunnable(boolean runnable) {
        this.runnable = runnable;
        invalidate();
    }

    public void setStatus(int status) {
        this.status = status;
        if (status == STATUS_IDLE) {
            angle = 0;
            leftMoveDistance = 0;
            rightMoveDistance = 0;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getResources().getDisplayMetrics().density * 4;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (status == STATUS_REFRESHING && runnable) {
            double rad = Math.toRadians(angle);
            float dx = (float) (Math.cos(rad) * getMaxDistance());
            float dy = (float) (Math.sin(rad) * getMaxDistance());
            canvas.drawCircle(cx - dx, cy - dy, radius, leftPaint);
            canvas.drawCircle(cx + dx, cy + dy, radius, rightPaint);
            angle = (angle + 12) % 360;
            postInvalidateOnAnimation();
        } else {
            canvas.drawCircle(cx - leftMoveDistance, cy, radius, leftPaint);
            canvas.drawCircle(cx + rightMoveDistance, cy, radius, rightPaint);
        }
    }
}
