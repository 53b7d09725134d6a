package com.dortefen.data.model;

/**
 * How an upload of UploadUtils ended: code 0 when every part was stored, with the file's address
 * and MD5 (and its cover's, for a video); filePath is the local file that was uploaded.
 */
public class UploadResult {

    private final String filePath;
    private int code = -1;
    private String url;
    private String videoMd5;
    private String coverUrl;
    private String coverMd5;

    public UploadResult(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideoMd5() {
        return videoMd5;
    }

    public void setVideoMd5(String videoMd5) {
        this.videoMd5 = videoMd5;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCoverMd5() {
        return coverMd5;
    }

    public void setCoverMd5(String coverMd5) {
        this.coverMd5 = coverMd5;
    }

    @Override
    public String toString() {
        return "UploadResult{code=" + code + ", filePath='" + filePath + "', url='" + url + "', videoMd5='" + videoMd5
                + "', coverUrl='" + coverUrl + "', coverMd5='" + coverMd5 + "'}";
    }
}
