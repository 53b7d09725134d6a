package com.ralsavex.module.filetransfer.upload.db;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One byte range of an upload as kept in ChunkUploadInfo.
 */
public class ChunkUploadModel implements Parcelable {
    public String uuId;
    public String fileUrl;
    public int chunkIndex;
    public long startOffset;
    public long successBytes;
    public long endOffset;
    public int state;
    public long serverBytes;

    public ChunkUploadModel() {
    }

    protected ChunkUploadModel(Parcel in) {
        uuId = in.readString();
        fileUrl = in.readString();
        chunkIndex = in.readInt();
        startOffset = in.readLong();
        successBytes = in.readLong();
        endOffset = in.readLong();
        state = in.readInt();
        serverBytes = in.readLong();
    }

    /** The row's columns, by the names of TransferDbHelper's schema. */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", uuId);
        values.put("host", fileUrl);
        values.put("chunkIndex", chunkIndex);
        values.put("start_offset", startOffset);
        values.put("current_offset", successBytes);
        values.put("end_offset", endOffset);
        values.put("state", state);
        values.put("total_length", serverBytes);
        return values;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuId);
        dest.writeString(fileUrl);
        dest.writeInt(chunkIndex);
        dest.writeLong(startOffset);
        dest.writeLong(successBytes);
        dest.writeLong(endOffset);
        dest.writeInt(state);
        dest.writeLong(serverBytes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChunkUploadModel> CREATOR = new Creator<ChunkUploadModel>() {
        @Override
        public ChunkUploadModel createFromParcel(Parcel in) {
            return new ChunkUploadModel(in);
        }

        @Override
        public ChunkUploadModel[] newArray(int size) {
            return new ChunkUploadModel[size];
        }
    };
}
