package com.ralsavex.uilib.image;

import com.facebook.imagepipeline.listener.RequestListener;

/**
 * Holds the listener that is told of picture requests and their failures, as set when the image
 * pipeline is set up.
 */
public final class ImageManager {

    private static final ImageManager INSTANCE = new ImageManager();

    private RequestListener requestListener;

    public static ImageManager getInstance() {
        return INSTANCE;
    }

    private ImageManager() {
    }

    public RequestListener getRequestListener() {
        return requestListener;
    }

    public void setRequestListener(RequestListener requestListener) {
        this.requestListener = requestListener;
    }
}
