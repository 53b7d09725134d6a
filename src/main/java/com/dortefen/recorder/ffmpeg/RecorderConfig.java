package com.dortefen.recorder.ffmpeg;

/**
 * Encoder settings shared by every recorder in the process; the record page sets them before it
 * records.
 */
public class RecorderConfig {
    /** Video bit rate in bits per second. */
    public static int videoBitrate = 2500000;
    /** Frames per second. */
    public static int frameRate = 24;
}
