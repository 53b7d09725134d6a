package com.ralsavex.uilib.image;

/**
 * Sizes, in pixels, that pictures are asked for from the picture server. 0 keeps the size the
 * server stores.
 */
public final class ImageSize {
    public static final int DEFAULT_SIZE = 0;
    public static final int THUMBNAIL = 200;

    private ImageSize() {
    }
}
