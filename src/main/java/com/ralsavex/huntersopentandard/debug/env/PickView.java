/*
 * Draws a vertical wheel picker of strings straight onto the canvas and scrolls it by touch.
 * Dragging changes scrollOffset, and each onDraw clamps it, derives currentIndex and places every
 * row relative to the middle line, shrinking, fading and shifting rows right the farther they sit
 * from it. On release, snapToItem picks a row, tells the listener and sets targetOffset. While
 * touching is true, each onDraw calls animateScroll, which steps 10 px and invalidates, so drawing
 * and animation drive each other until the target is reached. Items must be set through setData or
 * setmData before the first draw.
 */
package com.ralsavex.huntersopentandard.debug.env;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import lib.common.util.helper.AppHelper;

import com.ralsavex.huntersopentandard.common.ui.dialog.module.picker.PickerData;

import java.util.ArrayList;

public class PickView extends View {
    // 列表数据
    private ArrayList<String> items;
    /**
     * Index of the row whose slot contains scrollOffset, recomputed in every onDraw; snapToItem
     * reads the value left by the last draw.
     */
    int currentIndex;

    public PickView(Context context) {
        super(context);
    }

    public PickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    TextPaint paint = new TextPaint();// 画笔

    int scrollOffset = 0;// 滚动的距离
    /**
     * Row height and the largest horizontal shift, both converted from dp once when the view is
     * built.
     */
    int itemHeight = AppHelper.getDimensionHelper().dp2px(30);
    int itemWidth = AppHelper.getDimensionHelper().dp2px(70);

    float lastX;
    float lastY;

    private void onTouchRelease() {
        snapToItem();
    }


    /**
     * Set when a snap starts and cleared on ACTION_DOWN; onDraw keeps calling animateScroll only
     * while it is true, so a new touch halts a running snap.
     */
    boolean touching;
    int targetOffset;
    boolean scrollUp;

    /**
     * Moves scrollOffset one 10 px step toward targetOffset without passing it; the invalidate
     * leads to onDraw, which calls back here, so the steps repeat frame by frame until the two are
     * equal.
     */
    private void animateScroll() {
        if (scrollOffset == targetOffset) {
            return;
        }
        if (scrollUp) {
            scrollOffset += 10;
            if (scrollOffset > targetOffset) {
                scrollOffset = targetOffset;
            }// 修正不能超过的问题
        } else {
            scrollOffset -= 10;
            if (scrollOffset < targetOffset) {
                scrollOffset = targetOffset;
            } // 修正不能超过的问题
        }
        invalidate();// 继续递归
    }

    private void snapToItem() {
        touching = true;
        long timeStart = System.currentTimeMillis();
        // 使之自动滚动到条目整数的距离
        float distance = scrollOffset % itemHeight;
        float fraction = distance / itemHeight;
        scrollUp = fraction > 0.5;
        if (scrollUp) {
            select = currentIndex + 1;
            targetOffset = itemHeight * select;
        } else {
            select = currentIndex;
            targetOffset = itemHeight * select;
        }
        // The listener hears the chosen index at once, before the animation reaches it.
        if (listener != null) {
            listener.onSelected(select);
        }
        animateScroll();
    }

    /**
     * Keeps only the text of each non-null item; null data leaves an empty list.
     */
    public void setData(ArrayList<PickerData.PickerItem> data) {
        this.items = new ArrayList<>();
        if (data != null) {
            for (PickerData.PickerItem item : data) {
                if (item != null) {
                    this.items.add(item.text);
                }
            }
        }
    }

    public int getSelect() {
        return select;
    }

    // 选中的索引
    private int select;

    /**
     * Stores the given list reference directly.
     */
    public void setmData(ArrayList<String> mData) {
        this.items = mData;
    }

    public ArrayList<String> getmData() {
        return items;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Keeps scrollOffset between 0 and the top of the last row, so dragging past either end
        // stops at the first or last item.
        if (scrollOffset < 0) {// 滚动到顶部处理
            scrollOffset = 0;
        }
        if (scrollOffset > itemHeight * (items.size() - 1)) {// 滚动到底部处理
            scrollOffset = itemHeight * (items.size() - 1);
        }

        // 垂直中点
        float middleY = getMeasuredHeight() / 2.0F + (float) itemHeight / 2;

        // 定位当前最中间的条目，index 0 为最小
        currentIndex = scrollOffset / itemHeight;
        // middleY is half the view height plus half a row; fraction is how far scrolling has gone
        // into the next row, from 0 up to just under 1.
        float fraction = (scrollOffset % itemHeight) / ((float) itemHeight);
        // Row currentIndex lands at middleY raised by fraction of a row and every other row a
        // whole row above or below it, so offset is 0 only for a row exactly in place; offsetX
        // grows with the square root of offset over middleY, and alpha falls linearly from 255 at
        // the middle to 0 at middleY away.
        for (int i = 0; i < items.size(); i++) {
            // index 0最小，尽量保证这一点
            float positionY = middleY - fraction * itemHeight - (-i + currentIndex) * itemHeight;
            // 距离中点的距离
            float offset = (middleY - positionY);
            float offsetX = (float) (itemWidth * Math.sqrt(Math.abs(offset) / middleY));
            // 透明度 distance/middleY -> 255~0
            int alpha = (int) (255 * (1 - Math.abs(offset) / middleY));

            // Rows other than currentIndex lose up to 100 more alpha in steps of 0, 10, 20, 30 and
            // 40; if a step goes below zero the loop stops at 10, e.g. 80 goes 80, 70, 50, 20,
            // then would be -20, so it ends as 10.
            if (currentIndex != i) {
                // 非中间条目进一步降低透明度
                for (int a = 0; a < 5; a++) {
                    alpha = alpha - a * 10;
                    if (alpha < 0) {
                        alpha = 10;
                        break;
                    }
                }
            }
            predrawSubtext(canvas, paint, this.items.get(i), offset, middleY, itemHeight, currentIndex, i, positionY, offsetX, alpha);
        }
        // 上下两条分隔线
        paint.setAlpha(30);
        // The row paint is reused at alpha 30; one line runs along middleY and the other 3/5 of a
        // row above it, the same as the text size, so together they frame the text whose baseline
        // sits on middleY.
        paint.setStrokeWidth(AppHelper.getDimensionHelper().dp2px(1));
        canvas.drawLine(0, middleY, getMeasuredWidth(), middleY, paint);
        canvas.drawLine(0, middleY - itemHeight * 3 / 5, getMeasuredWidth(), middleY - itemHeight * 3 / 5, paint);

        if (touching) {
            animateScroll();
        }
    }

    /**
     * Text is 3/5 of the row height with its baseline at positionY; the canvas is scaled about the
     * view's horizontal centre and positionY by 1 minus offset over middleY, then moved right by
     * offsetX plus left padding, and save with restore keeps each row's transform from reaching
     * the next row or the divider lines.
     */
    private void predrawSubtext(Canvas canvas, TextPaint paint, String text, float offset, float middleY, float itemHeight, int distance, int index, float positionY, float offsetX, int alpha) {
        float fontsize1 = itemHeight * 3.0f / 5.0f;

        paint.setTextSize(fontsize1);

        paint.setAlpha(alpha);
        paint.setAntiAlias(true);// 去锯齿
        canvas.save();// 保存现在的属性
        if (index <= distance) {
            canvas.scale(1 - Math.abs(offset) / middleY, 1 - Math.abs(offset) / middleY, getMeasuredWidth() / 2, positionY);
        }
        if (index > distance) {
            canvas.scale(1 - Math.abs(offset) / middleY, 1 - Math.abs(offset) / middleY, getMeasuredWidth() / 2, positionY);
        }
        canvas.translate(offsetX + getPaddingLeft(), 0);
        canvas.drawText(text, 0, positionY, paint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Clearing touching here stops any snap in progress; the start point is kept for the
            // move deltas.
            case MotionEvent.ACTION_DOWN:
                touching = false;
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float diffX = event.getX() - lastX;
                float diffY = event.getY() - lastY;
                lastX = event.getX();
                lastY = event.getY();
                // Scrolls only when vertical movement is larger than half the horizontal; dragging
                // down lowers scrollOffset and brings earlier rows toward the middle.
                if (Math.abs(diffY) > Math.abs(diffX / 2)) {
                    scrollOffset -= diffY;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                lastX = event.getX();
                lastY = event.getY();
                onTouchRelease();
            default:
                break;
        }
        // Returning true keeps the move and up events of the gesture coming to this view.
        return true;
    }
    public interface SelectListener {
       void onSelected(int index);
    }

    private SelectListener listener;

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    /**
     * Jumps straight to the row with no animation and notifies the listener; currentIndex follows
     * on the next draw.
     */
    public void setSelect(int select) {
        this.select = select;
        scrollOffset = itemHeight * select;
        if (listener != null) {
            listener.onSelected(select);
        }
    }
}
