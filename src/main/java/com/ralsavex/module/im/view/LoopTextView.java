package com.ralsavex.module.im.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字滚轮：选中项居中，上下各展示 maxCountOneSide 项；拖动后停在最近的一项，点击上下某项即选中它，
 * 手指抬起时回调 OnItemSelectedListener
 */
public class LoopTextView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(int index, View v);
    }

    private final List<String> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;

    private OnItemSelectedListener listener;
    private boolean loop = true;
    private boolean empty;
    private int selected;
    private int mItemHeight;
    private int maxCountOneSide = 2;
    private int commonTextColor = Color.GRAY;
    private int selectedTextColor = Color.BLACK;
    private int mSelectBackgroundColor = 0xFFEEEEEE;
    private float textSize;

    private float downY;
    private float lastY;
    private float offset;
    private boolean dragging;

    public LoopTextView(Context context) {
        super(context);
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /**
     * 为 true 时不展示任何项
     */
    public void setEmpty(boolean empty) {
        this.empty = empty;
        invalidate();
    }

    public void setItems(List<String> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        selected = Math.max(0, Math.min(selected, this.items.size() - 1));
        invalidate();
    }

    /**
     * 设置选中项，不回调 listener
     */
    public void setSelect(int index) {
        selected = normalize(index);
        offset = 0;
        invalidate();
    }

    public String getCurSelectContent() {
        return items.isEmpty() ? "" : items.get(selected);
    }

    public void setmItemHeight(int px) {
        mItemHeight = px;
        requestLayout();
    }

    public void setMaxCountOneSide(int maxCountOneSide) {
        this.maxCountOneSide = maxCountOneSide;
        requestLayout();
    }

    public void setCommonTextColor(int color) {
        commonTextColor = color;
        invalidate();
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        invalidate();
    }

    public void setmSelectBackgroundColor(int color) {
        mSelectBackgroundColor = color;
        invalidate();
    }

    /**
     * @param textSize 字号，单位 sp
     */
    public void setTextSize(int textSize) {
        this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics());
        invalidate();
    }

    /**
     * 下标落在列表内：循环时取模，否则取边界
     */
    private int normalize(int index) {
        int size = items.size();
        if (size == 0) {
            return 0;
        }
        return loop ? ((index % size) + size) % size : Math.max(0, Math.min(index, size - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(mItemHeight * (maxCountOneSide * 2 + 1), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        paint.setColor(mSelectBackgroundColor);
        canvas.drawRect(0, centerY - mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, paint);
        if (empty || items.isEmpty()) {
            return;
        }
        paint.setTextSize(textSize);
        float baseline = -(paint.descent() + paint.ascent()) / 2f;
        for (int i = -maxCountOneSide - 1; i <= maxCountOneSide + 1; i++) {
            int index = selected + i;
            if (!loop && (index < 0 || index >= items.size())) {
                continue;
            }
            float y = centerY + i * mItemHeight + offset;
            paint.setColor(Math.abs(y - centerY) < mItemHeight / 2f ? selectedTextColor : commonTextColor);
            canvas.drawText(items.get(normalize(index)), getWidth() / 2f, y + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (empty || items.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                offset += event.getY() - lastY;
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                int steps = dragging ? -Math.round(offset / mItemHeight)
                        : Math.round((event.getY() - getHeight() / 2f) / mItemHeight);
                setSelect(selected + steps);
                if (listener != null) {
                    listener.onItemSelected(selected, this);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                setSelect(selected);
                return true;
            default:
                return true;
        }
    }
}
