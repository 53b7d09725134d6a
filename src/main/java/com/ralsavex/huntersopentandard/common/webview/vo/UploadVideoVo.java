/*
 * Holds addresses and MD5 strings for a video and its cover image, plus cover width and height,
 * size and duration. Every value, including the numeric ones, is a String, so callers must parse
 * them and handle null or non-numeric text before doing any arithmetic.
 */
package com.ralsavex.huntersopentandard.common.webview.vo;

import androidx.annotation.Keep;

@Keep
public class UploadVideoVo {

    private String coverMD5;

    private String coverUrl;

    private String videoMD5;

    private String videoUrl;

    /**
     * Width and height are stored as text, so a missing value stays null rather than 0.
     */
    private String coverWidth;

    private String coverHeight;

    private String size;

    private String duration;

    public String getCoverHeight() {
        return coverHeight;
    }

    public String getCoverMD5() {
        return coverMD5;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCoverWidth() {
        return coverWidth;
    }

    public String getDuration() {
        return duration;
    }

    public String getSize() {
        return size;
    }

    public String getVideoMD5() {
        return videoMD5;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setCoverHeight(String coverHeight) {
        this.coverHeight = coverHeight;
    }

    public void setCoverMD5(String coverMD5) {
        this.coverMD5 = coverMD5;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCoverWidth(String coverWidth) {
        this.coverWidth = coverWidth;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setVideoMD5(String videoMD5) {
        this.videoMD5 = videoMD5;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
