package com.ralsavex.base.preview;

import android.view.View;

import com.ralsavex.uilib.vo.MediaVo;

/**
 * A built video page of a media pager: its view, the media it shows and where its playback was
 * left off.
 */
public class VideoCacheView {
    private final View view;
    private MediaVo mediaVo;
    private long position;

    public VideoCacheView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public MediaVo getMediaVo() {
        return mediaVo;
    }

    public void setMediaVo(MediaVo mediaVo) {
        this.mediaVo = mediaVo;
    }

    public void setPosition(long position) {
        this.position = position;
    }
}
