package com.dortefen.recorder.controller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dortefen.video.IWBVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * The bar of the recorded length: each clip as a segment with a gap after it, the last one in red
 * while it is about to be deleted, a mark at the shortest length. It tells its callback the total
 * length whenever it changes.
 */
public class ProgressView extends View {

    private final Paint clipPaint = new Paint();
    private final Paint pendingPaint = new Paint();
    private final Paint markPaint = new Paint();
    private final List<Integer> clips = new ArrayList<>();
    private IWBVideoView callback;
    private int recordingMs;
    private boolean lastPending;
    private int minDuration = 2000;
    private int maxDuration = 10000;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        clipPaint.setColor(0xFFFFD800);
        pendingPaint.setColor(0xFFFF4444);
        markPaint.setColor(0xFFFFFFFF);
    }

    public void setProgressCallback(IWBVideoView callback) {
        this.callback = callback;
    }

    public void setDuration(int minDuration, int maxDuration) {
        this.minDuration = minDuration;
        this.maxDuration = maxDuration;
        invalidate();
    }

    /** The lengths of the kept clips, the length of the clip being recorded (0 if none). */
    public void setProgress(List<Integer> clipLengths, int recordingMs, boolean lastPending) {
        clips.clear();
        clips.addAll(clipLengths);
        this.recordingMs = recordingMs;
        this.lastPending = lastPending;
        invalidate();
        if (callback != null) {
            int total = recordingMs;
            for (int ms : clips) {
                total += ms;
            }
            callback.onRecordProgress(total);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float perMs = getWidth() * 1f / Math.max(1, maxDuration);
        float x = 0;
        for (int i = 0; i < clips.size(); i++) {
            float end = Math.min(getWidth(), x + clips.get(i) * perMs);
            Paint paint = lastPending && i == clips.size() - 1 ? pendingPaint : clipPaint;
            canvas.drawRect(x, 0, Math.max(x, end - 2), getHeight(), paint);
            x = end;
        }
        canvas.drawRect(x, 0, Math.min(getWidth(), x + recordingMs * perMs), getHeight(), clipPaint);
        float mark = minDuration * perMs;
        canvas.drawRect(mark, 0, mark + 2, getHeight(), markPaint);
    }
}
