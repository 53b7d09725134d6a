package com.ralsavex.huntersopentandard;

/**
 * Styleable attribute arrays of this app's own views, taken from R.
 */
public final class StyleableAttrs {
    /**
     * Scan frame of the QR code finder views: index 0 height, 1 width, 2 left (x), 3 top (y).
     */
    public static final int[] qr_code_findview_layout1 = R.styleable.qr_code_findview_layout1;

    /**
     * Shadow of ShadowLayout: index 0 corner radius, 1 dx, 2 dy, 3 color, 4 shadow radius.
     */
    public static final int[] ShadowLayout = R.styleable.ShadowLayout;

    private StyleableAttrs() {
    }
}
