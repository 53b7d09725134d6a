package com.ralsavex.uilib.zxing;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The overlay of the QR code scanner pages; their own finder views extend it with their frame and
 * scan line.
 */
public class QRCodeFinderView extends ViewfinderView {

    public QRCodeFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
