package com.ralsavex.base.preview;

/**
 * A picture of a media pager (media type 3) with when it was taken: pic is its path or url,
 * fromLocal "1" when it came from the phone, "0" when it was shot in the app, createTimeStr the
 * time as shown.
 */
public class PicInfoVo {
    public String pic;
    public String fromLocal;
    public String createTimeStr;
}
