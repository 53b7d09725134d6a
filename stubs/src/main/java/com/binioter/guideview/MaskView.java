// Part of the GuideView stand-in (com.binioter:guideview), which no registry serves here: the
// overlay view. It paints black at the builder's alpha everywhere but the target (grown by the
// padding, as a rounded rectangle or a circle) and lays each component out beside the target.
package com.binioter.guideview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

class MaskView extends ViewGroup {

    static class LayoutParams extends ViewGroup.LayoutParams {
        final int anchor;
        final int fit;
        final int offsetX;
        final int offsetY;

        LayoutParams(Component component) {
            super(WRAP_CONTENT, WRAP_CONTENT);
            anchor = component.getAnchor();
            fit = component.getFitPosition();
            offsetX = component.getXOffset();
            offsetY = component.getYOffset();
        }
    }

    private final GuideBuilder config;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final Rect target = new Rect();
    private boolean hasTarget;

    MaskView(Context context, GuideBuilder config) {
        super(context);
        this.config = config;
        paint.setColor(Color.argb(config.alpha, 0, 0, 0));
        setWillNotDraw(false);
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            child.measure(childSpec(childWidthSpec, lp.width), childSpec(childHeightSpec, lp.height));
        }
    }

    private static int childSpec(int parentSpec, int size) {
        if (size >= 0) {
            return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        }
        if (size == ViewGroup.LayoutParams.MATCH_PARENT) {
            return MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(parentSpec), MeasureSpec.EXACTLY);
        }
        return parentSpec;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        updateTarget();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child.getLayoutParams() instanceof LayoutParams)) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int left = 0;
            int top = 0;
            switch (lp.anchor) {
                case Component.ANCHOR_LEFT:
                    left = target.left - w;
                    top = alongSide(lp.fit, target.top, target.bottom, h);
                    break;
                case Component.ANCHOR_TOP:
                    top = target.top - h;
                    left = alongSide(lp.fit, target.left, target.right, w);
                    break;
                case Component.ANCHOR_RIGHT:
                    left = target.right;
                    top = alongSide(lp.fit, target.top, target.bottom, h);
                    break;
                case Component.ANCHOR_BOTTOM:
                    top = target.bottom;
                    left = alongSide(lp.fit, target.left, target.right, w);
                    break;
                case Component.ANCHOR_OVER:
                    left = target.centerX() - w / 2;
                    top = target.centerY() - h / 2;
                    break;
                default:
                    break;
            }
            left += (int) (lp.offsetX * density);
            top += (int) (lp.offsetY * density);
            child.layout(left, top, left + w, top + h);
        }
    }

    /** Where a view of the given size starts along the target side from start to end. */
    private static int alongSide(int fit, int start, int end, int size) {
        switch (fit) {
            case Component.FIT_START:
                return start;
            case Component.FIT_END:
                return end - size;
            case Component.FIT_CENTER:
                return (start + end - size) / 2;
            default:
                return 0;
        }
    }

    /** The target's bounds in this view's coordinates, grown by the padding. */
    private void updateTarget() {
        View view = config.targetView;
        hasTarget = view != null && view.getWidth() > 0 && view.getHeight() > 0;
        if (!hasTarget) {
            target.setEmpty();
            return;
        }
        int[] targetLoc = new int[2];
        int[] selfLoc = new int[2];
        view.getLocationInWindow(targetLoc);
        getLocationInWindow(selfLoc);
        int left = targetLoc[0] - selfLoc[0];
        int top = targetLoc[1] - selfLoc[1];
        target.set(left, top, left + view.getWidth(), top + view.getHeight());
        target.inset(-config.padding, -config.padding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (hasTarget) {
            if (config.graphStyle == 1) {
                float radius = Math.max(target.width(), target.height()) / 2f;
                path.addCircle(target.exactCenterX(), target.exactCenterY(), radius, Path.Direction.CW);
            } else {
                path.addRoundRect(new RectF(target), config.corner, config.corner, Path.Direction.CW);
            }
        }
        canvas.drawPath(path, paint);
    }
}
