package com.ralsavex.uilib.image;

/**
 * Picture settings of the lists: the size list pictures are shown at and the quality they are
 * asked for in.
 */
public final class ImageConfig {

    /**
     * Quality (1 to 100) asked of the picture server when nothing else is said.
     */
    public static int defaultQuality = 90;

    private static final int LIST_IMAGE_SIZE = 100;

    private ImageConfig() {
    }

    /**
     * The width and height of a list picture, in dp.
     */
    public static int getListImageSize() {
        return LIST_IMAGE_SIZE;
    }
}
