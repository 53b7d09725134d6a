package com.ralsavex.uilib.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ralsavex.uilib.bubble.view.SimpleBubbleView;

/**
 * A tip bubble: a dark rounded box holding the content set with
 * {@link #setRootViewManual(SimpleBubbleView)}, with an arrow on one side
 * ({@link #setArrowOrientation}) pointing at what the tip is about.
 */
public class BubbleContent extends FrameLayout {

    /**
     * The side of the bubble the arrow sits on.
     */
    public enum BubbleArrowOrientation {
        TOP, BOTTOM, LEFT, RIGHT
    }

    /**
     * Where along its side the arrow sits: a percentage of the side or a distance in dp, measured
     * from the start (left or top) or from the end.
     */
    public static final class ArrowLocation {
        final boolean percent;
        final boolean fromEnd;
        final int value;

        private ArrowLocation(boolean percent, boolean fromEnd, int value) {
            this.percent = percent;
            this.fromEnd = fromEnd;
            this.value = value;
        }

        public static ArrowLocation create(boolean percent, boolean fromEnd, int value) {
            return new ArrowLocation(percent, fromEnd, value);
        }
    }

    private static final int BUBBLE_COLOR = 0xCC000000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF box = new RectF();
    private final float arrowSize;
    private final float radius;
    private BubbleArrowOrientation orientation = BubbleArrowOrientation.BOTTOM;
    private ArrowLocation location = ArrowLocation.create(true, false, 50);

    public BubbleContent(Context context) {
        this(context, null);
    }

    public BubbleContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        arrowSize = 6 * density;
        radius = 4 * density;
        paint.setColor(BUBBLE_COLOR);
        setWillNotDraw(false);
        applyPadding();
    }

    public void setRootViewManual(SimpleBubbleView content) {
        removeAllViews();
        if (content != null) {
            addView(content.createView(getContext()), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setArrowOrientation(BubbleArrowOrientation orientation, ArrowLocation location) {
        this.orientation = orientation == null ? BubbleArrowOrientation.BOTTOM : orientation;
        if (location != null) {
            this.location = location;
        }
        applyPadding();
        invalidate();
    }

    private void applyPadding() {
        int a = (int) arrowSize;
        setPadding(orientation == BubbleArrowOrientation.LEFT ? a : 0, orientation == BubbleArrowOrientation.TOP ? a : 0,
                orientation == BubbleArrowOrientation.RIGHT ? a : 0, orientation == BubbleArrowOrientation.BOTTOM ? a : 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        box.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        canvas.drawRoundRect(box, radius, radius, paint);
        boolean horizontalSide = orientation == BubbleArrowOrientation.TOP || orientation == BubbleArrowOrientation.BOTTOM;
        float length = horizontalSide ? box.width() : box.height();
        float offset = location.percent ? length * location.value / 100f
                : location.value * getResources().getDisplayMetrics().density;
        if (location.fromEnd) {
            offset = length - offset;
        }
        offset = Math.max(arrowSize + radius, Math.min(length - arrowSize - radius, offset));
        path.reset();
        switch (orientation) {
            case TOP:
                path.moveTo(box.left + offset - arrowSize, box.top);
                path.lineTo(box.left + offset, box.top - arrowSize);
                path.lineTo(box.left + offset + arrowSize, box.top);
                break;
            case LEFT:
                path.moveTo(box.left, box.top + offset - arrowSize);
                path.lineTo(box.left - arrowSize, box.top + offset);
                path.lineTo(box.left, box.top + offset + arrowSize);
                break;
            case RIGHT:
                path.moveTo(box.right, box.top + offset - arrowSize);
                path.lineTo(box.right + arrowSize, box.top + offset);
                path.lineTo(box.right, box.top + offset + arrowSize);
                break;
            case BOTTOM:
            default:
                path.moveTo(box.left + offset - arrowSize, box.bottom);
                path.lineTo(box.left + offset, box.bottom + arrowSize);
                path.lineTo(box.left + offset + arrowSize, box.bottom);
                break;
        }
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
