/*
 * Adapts a stored MessageVo into a video chat item and back. The constructor copies the cover and
 * video md5s, local paths, remote URLs, size and length out of the MessageVo, and reads the
 * compressed-file path through a MessageVoWrapperVideo over that message. generate() writes the
 * same fields onto the base class's fresh MessageVo, so constructing from a message and then
 * generating keeps them. transformVideoVo() turns the fields into a VideoVo, and isValid() reports
 * whether there is any video source. Upload progress lives only on this object.
 */
package com.ralsavex.module.im.vo.chat.adapter;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.im.sdk.db.bean.MessageVoWrapperVideo;
import com.ralsavex.uilib.vo.VideoVo;

import lib.common.im.module.StringRes;
import lib.common.util.helper.AppHelper;

/**
 * 视屏摄像头消息的vo
 */
@Keep
public class ChatMsgVideo extends ChatMsgBase {

    /**
     * 视屏封面的md5
     */
    private String videoPicMd5;

    /**
     * 视屏封面存储本地(发送)的地址
     */
    private String videoPicPath;

    /**
     * 视屏封面存储远程(接收)的地址
     */
    private String videoPicUrl;

    /**
     * 视屏(原始视频)的md5
     */
    private String videoMd5;

    /**
     * 远程保存时候的地址
     */
    private String videoUrl;

    /**
     * 视屏(原始视频)的本地地址
     */
    private String videoPath;

    /**
     * 视屏(原始视频)的大小Byte
     */
    private Long videoSize;

    /**
     * 视频的时长
     */
    private Long videoLength;

    /**
     * 压缩后的视频
     */
    private String videoCompressPath;

    /**
     * Upload progress, starting at 0. generate() does not write it, so a MessageVo rebuilt from
     * this item carries no progress.
     */
    private float progress = 0f;

    /**
     * Returns the item cast to this class only when its type code is 4. A null item or any other
     * type gives null.
     */
    @Nullable
    public static ChatMsgVideo check(ChatMsgBase msg) {
        if(msg != null && msg.getType() == 4){
            return (ChatMsgVideo)msg;
        }
        return null;
    }

    /**
     * With a null msgVo every video field stays null. The compressed path is still looked up
     * through the wrapper.
     */
    public ChatMsgVideo(MessageVo msgVo) {
        super(msgVo);
        if (msgVo != null) {
            this.videoPicMd5 = msgVo.getVideoPicMd5();
            this.videoPicPath = msgVo.getVideoLocalPicPath();
            this.videoPicUrl = msgVo.getVideoPicUrl();
            this.videoMd5 = msgVo.getVideoMd5();
            this.videoUrl = msgVo.getVideoUrl();
            this.videoPath = msgVo.getVideoLocalPath();
            this.videoSize = valueOf(msgVo.getVideoSize());
            this.videoLength = valueOf(msgVo.getVideoLength());
            if(this.videoUrl != null && this.videoUrl.contains("zzwos.58.com")){
                this.videoUrl = this.videoUrl.replaceFirst("https?://zzwos\\.58\\.com","https://zzwos.58cdn.com.cn");

            }
        }
        // The compressed path is read from a wrapper over the message rather than from a MessageVo
        // getter. If no wrapper comes back, the path stays null.
        MessageVoWrapperVideo wrapperVideo = MessageVoWrapperVideo.getInstance(msgVo);
        if(wrapperVideo != null){
            videoCompressPath = wrapperVideo.getVideoCompressPath();
        }
    }

    /**
     * Overlays every video field on the base result. Progress is not included.
     */
    @Override
    public MessageVo generate() {
        MessageVo msgVo = super.generate();
        msgVo.setVideoPicMd5(videoPicMd5);
        msgVo.setVideoLocalPicPath(videoPicPath);
        msgVo.setVideoPicUrl(videoPicUrl);
        msgVo.setVideoMd5(videoMd5);
        msgVo.setVideoUrl(videoUrl);
        msgVo.setVideoLocalPath(videoPath);
        msgVo.setVideoSize(videoSize);
        msgVo.setVideoLength(videoLength);
        // The wrapper is taken over the new msgVo, so the compressed path lands on the returned
        // object. If getInstance returns null, the path is not written.
        MessageVoWrapperVideo wrapperVideo = MessageVoWrapperVideo.getInstance(msgVo);
        if(wrapperVideo != null){
            wrapperVideo.setVideoCompressPath(videoCompressPath);
        }
        return msgVo;
    }

    public String getVideoMd5() {
        return videoMd5;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public Long getVideoSize() {
        return videoSize;
    }

    public String getVideoPicPath() {
        return videoPicPath;
    }

    public Long getVideoLength() {
        return videoLength;
    }

    public String getVideoPicMd5() {
        return videoPicMd5;
    }

    public String getVideoPicUrl() {
        return videoPicUrl;
    }

    public void setVideoMd5(String videoMd5) {
        this.videoMd5 = videoMd5;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoSize(Long videoSize) {
        this.videoSize = videoSize;
    }

    public void setVideoPicPath(String videoPicPath) {
        this.videoPicPath = videoPicPath;
    }

    public void setVideoLength(Long videoLength) {
        this.videoLength = videoLength;
    }

    public void setVideoPicMd5(String videoPicMd5) {
        this.videoPicMd5 = videoPicMd5;
    }

    public void setVideoPicUrl(String videoPicUrl) {
        this.videoPicUrl = videoPicUrl;
    }

    /**
     * 视频上传进度
     */
    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public String getVideoCompressPath() {
        return videoCompressPath;
    }

    public void setVideoCompressPath(String videoCompressPath) {
        this.videoCompressPath = videoCompressPath;
    }

    /**
     * Returns null when both the URL and the local path are empty, or when the length or size is
     * null. Otherwise it copies the fields, turning length and size into strings. Example: an
     * empty URL, a set path, length 15 and size 2048 give recordTime "15", videoSize "2048" and
     * percent 0.
     */
    public VideoVo transformVideoVo(){
        VideoVo videoRecord = null;
        if((AppHelper.stringUtil().isEmpty(videoUrl, false) && AppHelper.stringUtil().isEmpty(videoPath,false))
                || videoLength == null || videoSize == null){
            return videoRecord;
        }
        videoRecord = new VideoVo();
        videoRecord.setVideoLocalPath(videoPath);
        videoRecord.setPicLocalPath(videoPicPath);
        videoRecord.setPicUrl(videoPicUrl);
        videoRecord.setPicmd5(videoPicMd5);
        videoRecord.setRecordTime(String.valueOf(videoLength));
        videoRecord.setVideoSize(String.valueOf(videoSize));
        videoRecord.setVideoUrl(videoUrl);
        videoRecord.setVideomd5(videoMd5);
        // Only a local file gives percent 0 and leaves the upload state unset. A remote URL gives
        // percent 1 and upload state 1.
        if (AppHelper.stringUtil().isEmpty(videoUrl, false)) {
            videoRecord.setPercent(0f);
        } else {
            videoRecord.setPercent(1f);
            videoRecord.setUploadState(1);
        }
        return videoRecord;
    }

    /**
     * Every video message shows the same fixed string resource as its preview text, whatever its
     * fields hold.
     */
    @Override
    public String getTextContentFormatted() {
        return AppHelper.resUtil().getString(StringRes.video_message_content);
    }


    /**
     * True when either the remote URL or the local path is non-empty. Unlike transformVideoVo it
     * does not need size or length, so an item can be valid and still yield a null VideoVo.
     */
    public boolean isValid() {
        return !AppHelper.stringUtil().isEmpty(videoUrl, false) || !AppHelper.stringUtil().isEmpty(videoPath, false);
    }
}
