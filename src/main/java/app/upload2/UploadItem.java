package app.upload2;

/**
 * label, not url, is what UploadManager submits once an item uploads.
 */
public class UploadItem {
    public String preview;
    public String remark;
    public String label;
    public String url;
}
