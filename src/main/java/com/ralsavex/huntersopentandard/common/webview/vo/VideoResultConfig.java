/*
 * Holds a callback, a request id and two cover image settings, all as strings. The two cover
 * settings are kept as text, so code that uses them as numbers must parse them and handle null or
 * malformed values.
 */
package com.ralsavex.huntersopentandard.common.webview.vo;

import androidx.annotation.Keep;

@Keep
public class VideoResultConfig {

    private String callback;

    private String requestId;

    private String videoCoverCompressQuality;

    private String videoCoverMinPixel;

    public String getCallback() {
        return callback;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getVideoCoverCompressQuality() {
        return videoCoverCompressQuality;
    }

    public String getVideoCoverMinPixel() {
        return videoCoverMinPixel;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setVideoCoverCompressQuality(String videoCoverCompressQuality) {
        this.videoCoverCompressQuality = videoCoverCompressQuality;
    }

    public void setVideoCoverMinPixel(String videoCoverMinPixel) {
        this.videoCoverMinPixel = videoCoverMinPixel;
    }
}
