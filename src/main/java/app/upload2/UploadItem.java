package app.upload2;

/**
 * url is the uploaded picture's address, which UploadManager submits once an item uploads (label
 * when that was already a network address).
 */
public class UploadItem {
    public String preview;
    public String remark;
    public String label;
    public String url;
}
