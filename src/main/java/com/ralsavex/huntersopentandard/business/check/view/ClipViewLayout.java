package com.ralsavex.huntersopentandard.business.check.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;

import app.imei.util.FileUtils;

/**
 * Crop page view: the picture fills the layout and a frame over it marks the part to keep, a
 * centred square as wide as the layout less {@link ClipView#HORIZONTAL_PADDING} on each side.
 */
public class ClipViewLayout extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final ImageView imageView;
    public final ClipView clipView;
    private Uri imageUri;

    public ClipViewLayout(Context context) {
        this(context, null);
    }

    public ClipViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        clipView = new ClipView(context);
        addView(clipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the picture at uri; a null uri clears it. */
    public void setImageSrc(Uri uri) {
        imageUri = uri;
        imageView.setImageURI(uri);
    }

    /** File path of the picture shown (null when it has none). */
    public String getFilePathFromUri() {
        return FileUtils.getPath(getContext(), imageUri);
    }

    /** The frame over the picture; outside it the picture is dimmed. */
    public static class ClipView extends View {
        public static final int HORIZONTAL_PADDING = 40;
        private final Paint shade = new Paint();
        private final Paint border = new Paint();

        public ClipView(Context context) {
            super(context);
            shade.setColor(Color.argb(0x99, 0, 0, 0));
            border.setColor(Color.WHITE);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(2f);
        }

        /** The frame in this view's coordinates (empty until the view is laid out). */
        public Rect getClipRect() {
            int width = getWidth();
            int height = getHeight();
            int side = Math.max(0, Math.min(width - 2 * HORIZONTAL_PADDING, height));
            int left = (width - side) / 2;
            int top = (height - side) / 2;
            return new Rect(left, top, left + side, top + side);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            Rect clip = getClipRect();
            canvas.drawRect(0, 0, getWidth(), clip.top, shade);
            canvas.drawRect(0, clip.bottom, getWidth(), getHeight(), shade);
            canvas.drawRect(0, clip.top, clip.left, clip.bottom, shade);
            canvas.drawRect(clip.right, clip.top, getWidth(), clip.bottom, shade);
            canvas.drawRect(clip, border);
        }
    }
}
