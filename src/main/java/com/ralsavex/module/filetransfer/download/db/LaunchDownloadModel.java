package com.ralsavex.module.filetransfer.download.db;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A file download as kept in LaunchDownloadInfo: where it comes from and goes, how far it got, and what the server said of it (length, ETag, Last-Modified, range support).
 */
public class LaunchDownloadModel implements Parcelable {
    public String taskId;
    public String url;
    public String localPath;
    public long downloadedBytes;
    public long contentLength;
    public String etag;
    public String lastModified;
    public boolean acceptsRanges;
    public int connectionCount;
    public int state;
    public String md5;

    public LaunchDownloadModel() {
    }

    protected LaunchDownloadModel(Parcel in) {
        taskId = in.readString();
        url = in.readString();
        localPath = in.readString();
        downloadedBytes = in.readLong();
        contentLength = in.readLong();
        etag = in.readString();
        lastModified = in.readString();
        acceptsRanges = in.readInt() != 0;
        connectionCount = in.readInt();
        state = in.readInt();
        md5 = in.readString();
    }

    /** The row's columns, by the names of TransferDbHelper's schema. */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", taskId);
        values.put("url", url);
        values.put("local_path", localPath);
        values.put("sofar", downloadedBytes);
        values.put("total", contentLength);
        values.put("etag", etag);
        values.put("last_modified", lastModified);
        values.put("is_support_break_point", acceptsRanges ? 1 : 0);
        values.put("connection_count", connectionCount);
        values.put("state", state);
        values.put("md5", md5);
        return values;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taskId);
        dest.writeString(url);
        dest.writeString(localPath);
        dest.writeLong(downloadedBytes);
        dest.writeLong(contentLength);
        dest.writeString(etag);
        dest.writeString(lastModified);
        dest.writeInt(acceptsRanges ? 1 : 0);
        dest.writeInt(connectionCount);
        dest.writeInt(state);
        dest.writeString(md5);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LaunchDownloadModel> CREATOR = new Creator<LaunchDownloadModel>() {
        @Override
        public LaunchDownloadModel createFromParcel(Parcel in) {
            return new LaunchDownloadModel(in);
        }

        @Override
        public LaunchDownloadModel[] newArray(int size) {
            return new LaunchDownloadModel[size];
        }
    };
}
