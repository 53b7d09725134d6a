/*
 * Holds the settings for a video guide dialog: picture and video addresses, title, video size,
 * recording time, display size and three playback flags. Instances come only from create(). Most
 * setters return the same object so values can be chained, as in
 * create().setVideoUrl(url).setMute(true).
 */
package com.ralsavex.uilib.dialog.module;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Keep
public class VideoGuideDialogVo {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Keep
    private String picUrl;
    @Keep
    private String videoUrl;
    @Keep
    private String title;
    @Keep
    private long videoSize;
    @Keep
    private long recordTime;
    @Keep
    private int height;
    @Keep
    private int width;
    /**
     * Defaults are sound on and autoplay on, with autoPop at 0, which isAutoPop treats as off.
     */
    private boolean isMute = false;
    private boolean isAutoPlay = true;// default true
    private int autoPop;

    /**
     * Private so that create() is the way to get an instance.
     */
    private VideoGuideDialogVo() {
    }

    /**
     * Returns the patched result when a Robust patch handles the call; otherwise it returns a
     * fresh object with the defaults above.
     */
    public static VideoGuideDialogVo create() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,11230,new Class[0],VideoGuideDialogVo.class);
        if(result.isSupported){
            return (VideoGuideDialogVo)result.result;
        }else {
            return new VideoGuideDialogVo();
        }
    }

    public int getAutoPop() {
        return autoPop;
    }

    /**
     * Unlike the other setters, this returns nothing, so it cannot sit inside a chain.
     */
    public void setAutoPop(int autoPop) {
        this.autoPop = autoPop;
    }

    /**
     * Only the exact value 1 counts as on; 0, 2 or -1 all give false.
     */
    public boolean isAutoPop() {
        return autoPop == 1;
    }

    public VideoGuideDialogVo setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
        return this;
    }

    public VideoGuideDialogVo setPicUrl(String picUrl) {
        this.picUrl = picUrl;
        return this;
    }

    public VideoGuideDialogVo setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        return this;
    }

    public VideoGuideDialogVo setTitle(String title) {
        this.title = title;
        return this;
    }

    public VideoGuideDialogVo setMute(boolean mute) {
        isMute = mute;
        return this;
    }

    public VideoGuideDialogVo setVideoSize(long videoSize) {
        this.videoSize = videoSize;
        return this;
    }

    public VideoGuideDialogVo setRecordTime(long recordTime) {
        this.recordTime = recordTime;
        return this;
    }

    public VideoGuideDialogVo setHeight(int height) {
        this.height = height;
        return this;
    }

    public VideoGuideDialogVo setWidth(int width) {
        this.width = width;
        return this;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getTitle() {
        return title;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public boolean isAutoPlay() {
        return isAutoPlay;
    }

    public boolean isMute() {
        return isMute;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
