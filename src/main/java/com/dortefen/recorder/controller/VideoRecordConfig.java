package com.dortefen.recorder.controller;

/**
 * Size and type of the video a recording gives; the page fills it (IWBVideoView.setRecordSize) and
 * gets it back with the result.
 */
public class VideoRecordConfig {
    public int width = 480;
    public int height = 480;
    public int type;
}
