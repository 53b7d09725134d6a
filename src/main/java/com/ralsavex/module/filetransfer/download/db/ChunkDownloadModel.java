package com.ralsavex.module.filetransfer.download.db;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One byte range of a download as kept in ChunkDownloadInfo; currentPos counts the bytes written from startPos.
 */
public class ChunkDownloadModel implements Parcelable {
    public String taskId;
    public String url;
    public int chunkIndex;
    public long startPos;
    public long currentPos;
    public long chunkLength;
    public int state;
    public long chunkTotalLength;

    public ChunkDownloadModel() {
    }

    protected ChunkDownloadModel(Parcel in) {
        taskId = in.readString();
        url = in.readString();
        chunkIndex = in.readInt();
        startPos = in.readLong();
        currentPos = in.readLong();
        chunkLength = in.readLong();
        state = in.readInt();
        chunkTotalLength = in.readLong();
    }

    /** The row's columns, by the names of TransferDbHelper's schema. */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", taskId);
        values.put("url", url);
        values.put("chunkIndex", chunkIndex);
        values.put("start_offset", startPos);
        values.put("current_offset", currentPos);
        values.put("end_offset", chunkLength);
        values.put("state", state);
        values.put("total_length", chunkTotalLength);
        return values;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taskId);
        dest.writeString(url);
        dest.writeInt(chunkIndex);
        dest.writeLong(startPos);
        dest.writeLong(currentPos);
        dest.writeLong(chunkLength);
        dest.writeInt(state);
        dest.writeLong(chunkTotalLength);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChunkDownloadModel> CREATOR = new Creator<ChunkDownloadModel>() {
        @Override
        public ChunkDownloadModel createFromParcel(Parcel in) {
            return new ChunkDownloadModel(in);
        }

        @Override
        public ChunkDownloadModel[] newArray(int size) {
            return new ChunkDownloadModel[size];
        }
    };
}
