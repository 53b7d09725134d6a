/*
 * Holds the outcome of one download for its listeners: a status code, the cached file path, an
 * error text, elapsed milliseconds and the requested URL. On success the downloader sets code to
 * 0; on failure it uses one of the negative constants.
 */
package app.meldanix;

public class DownloadResult {
    public static final int WOS_ERROR_CODE = -1102;
    public static final int HTTP_ERROR_CODE = -1101;
    public static final int PRE_CHECK_ERROR = -1000;
    /**
     * Starts at the pre-check value, so a result whose code is never set reads as a pre-check
     * failure.
     */
    public int code = -1000;
    public String absolutePath;
    public String error;
    public long duration;
    public String url;

    public DownloadResult() {
    }

    /**
     * Host and ip are always printed as null because the class has no such fields.
     */
    public String toString() {
        return new StringBuilder()
                .append("WSDownloadResult{").append("code=").append(this.code).append(", absolutePath='").append(this.absolutePath).append('\'').
                append(", error='").append(this.error).append('\'').append(", duration=").append(this.duration).append(", host='").append((String) null).append('\'').
                append(", ip='").append((String) null).append('\'').append(", url='").append(this.url).append('\'').append('}').toString();
    }
}
