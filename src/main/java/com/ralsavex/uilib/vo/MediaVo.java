package com.ralsavex.uilib.vo;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * One page of a media preview: type 0 is a picture given by its path or url (a String), 1 a video
 * ({@link VideoVo}) and 2 a picture given by its own object; position is where a video was left,
 * or the page's index, and needMute whether a video plays without sound.
 */
@Keep
public class MediaVo implements Serializable {

    private int type;
    private Object content;
    private long position;
    private boolean needMute;

    public MediaVo() {
    }

    public MediaVo(int type, Object content) {
        this.type = type;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public boolean isNeedMute() {
        return needMute;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }
}
