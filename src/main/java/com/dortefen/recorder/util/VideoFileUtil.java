package com.dortefen.recorder.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public class VideoFileUtil {

    /**
     * The frame of the video file nearest to timeUs (microseconds) at or before a sync frame, or
     * null when the file gives none.
     */
    public static Bitmap getFrameAtTime(String path, long timeUs) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
