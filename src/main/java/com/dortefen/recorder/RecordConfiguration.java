package com.dortefen.recorder;

import android.content.Context;
import android.text.TextUtils;

import com.dortefen.recorder.ffmpeg.RecorderConfig;

import java.io.File;

/**
 * What a recording may be: the folder its files go to and its shortest and longest total length
 * in ms. One instance per process; the record page sets it before it records.
 */
public class RecordConfiguration {

    private static RecordConfiguration instance;

    public String workingVideoFolder;
    public int minDuration = 2000;
    public int maxDuration = 10000;

    private RecordConfiguration(Context context) {
        workingVideoFolder = new File(context.getApplicationContext().getFilesDir(), "wbvideo").getAbsolutePath();
    }

    public static synchronized RecordConfiguration getInstance(Context context) {
        if (instance == null) {
            instance = new RecordConfiguration(context);
        }
        return instance;
    }

    /** An empty folder keeps the one set before. */
    public void setWorkingVideoPath(String folder) {
        if (!TextUtils.isEmpty(folder)) {
            workingVideoFolder = folder;
        }
        new File(workingVideoFolder).mkdirs();
    }

    /** Values not above zero keep the ones set before. */
    public void setRecordDuration(int maxDuration, int minDuration) {
        if (maxDuration > 0) {
            this.maxDuration = maxDuration;
        }
        if (minDuration > 0) {
            this.minDuration = minDuration;
        }
    }

    /**
     * Whether the folder's disk has room for a recording of the longest length twice over: its
     * clips and the video combined from them.
     */
    public boolean hasStorageToRecord(Context context) {
        File folder = new File(workingVideoFolder);
        folder.mkdirs();
        long needed = 2L * maxDuration / 1000 * RecorderConfig.videoBitrate / 8;
        return folder.getUsableSpace() >= needed;
    }
}
