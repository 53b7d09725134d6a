package com.ralsavex.module.filetransfer.upload.db;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A file upload as kept in LaunchUploadInfo: the upload key (host), the file, its size and MD5, how far it got and the URL it ended at.
 */
public class LaunchUploadModel implements Parcelable {
    public String taskId;
    public String uploadKey;
    public String filePath;
    public long uploadedSize;
    public long fileSize;
    public long completeTime;
    public boolean supportResume;
    public int chunkCount;
    public int status;
    public String fileMd5;
    public String url;

    public LaunchUploadModel() {
    }

    protected LaunchUploadModel(Parcel in) {
        taskId = in.readString();
        uploadKey = in.readString();
        filePath = in.readString();
        uploadedSize = in.readLong();
        fileSize = in.readLong();
        completeTime = in.readLong();
        supportResume = in.readInt() != 0;
        chunkCount = in.readInt();
        status = in.readInt();
        fileMd5 = in.readString();
        url = in.readString();
    }

    /** The row's columns, by the names of TransferDbHelper's schema. */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", taskId);
        values.put("host", uploadKey);
        values.put("local_path", filePath);
        values.put("sofar", uploadedSize);
        values.put("total", fileSize);
        values.put("complete_time", completeTime);
        values.put("is_support_break_point", supportResume ? 1 : 0);
        values.put("connection_count", chunkCount);
        values.put("state", status);
        values.put("md5", fileMd5);
        values.put("url", url);
        return values;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taskId);
        dest.writeString(uploadKey);
        dest.writeString(filePath);
        dest.writeLong(uploadedSize);
        dest.writeLong(fileSize);
        dest.writeLong(completeTime);
        dest.writeInt(supportResume ? 1 : 0);
        dest.writeInt(chunkCount);
        dest.writeInt(status);
        dest.writeString(fileMd5);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LaunchUploadModel> CREATOR = new Creator<LaunchUploadModel>() {
        @Override
        public LaunchUploadModel createFromParcel(Parcel in) {
            return new LaunchUploadModel(in);
        }

        @Override
        public LaunchUploadModel[] newArray(int size) {
            return new LaunchUploadModel[size];
        }
    };
}
