/*
 * Base value for a chat face, holding a sid, a name and a path. It can be filled from a
 * FaceItemInfo record, which supplies only sid and name.
 */
package com.ralsavex.module.im.vo.chat;

import androidx.annotation.Keep;

import com.ralsavex.storagelibrary.dao.FaceItemInfo;

import lib.common.util.helper.AppHelper;

@Keep
public class ChatFaceVo {
    /**
     * Protected so subclasses such as ChatEmojiVo can set fields directly in their constructors.
     */
    protected long sid = 0;
    protected String name = null;
    protected String path = null;

    public ChatFaceVo() {

    }

    /**
     * A null record leaves the defaults; path is never taken from the record and stays null until
     * set.
     */
    public ChatFaceVo(FaceItemInfo info) {
        if (info == null) {
            return;
        }
        setSid(AppHelper.getParseUtil().getLong(info.getSid()));
        setName(info.getName());
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getSid() {
        return sid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

}
