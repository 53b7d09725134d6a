package com.dortefen.video;

public class WBVideoUtils {
    /** Extra under which the recorded video file's path is handed to the preview page. */
    public static final String FileNameArg = "wbvideo_file_name";
}
