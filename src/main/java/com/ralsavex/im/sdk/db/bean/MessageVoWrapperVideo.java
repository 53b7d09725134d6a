package com.ralsavex.im.sdk.db.bean;

/**
 * 视频消息的附加数据：压缩后的本地路径
 */
public class MessageVoWrapperVideo extends MessageVoWrapper {
    private MessageVoWrapperVideo(MessageVo messageVo) {
        super(messageVo);
    }

    public static MessageVoWrapperVideo getInstance(MessageVo messageVo) {
        return messageVo == null ? null : new MessageVoWrapperVideo(messageVo);
    }

    public String getVideoCompressPath() {
        return get("videoCompressPath");
    }

    public void setVideoCompressPath(String path) {
        put("videoCompressPath", path);
    }
}
