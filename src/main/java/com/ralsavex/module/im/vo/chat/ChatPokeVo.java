/*
 * Holds a chat's poke settings: three int flags, a scene type, a title and the latest unread
 * message time. unreadMsgMaxTime has a getter but no setter.
 */
package com.ralsavex.module.im.vo.chat;

import androidx.annotation.Keep;

@Keep
public class ChatPokeVo {
    private int pokeBlocked;
    private int chatUserOffline;
    private int pokeSupported;
    private String sceneType;
    private String pokeTitle;
    private long unreadMsgMaxTime;

    public String getPokeTitle() {
        return pokeTitle;
    }

    public String getSceneType() {
        return sceneType;
    }

    public long getUnreadMsgMaxTime() {
        return unreadMsgMaxTime;
    }

    /**
     * Each of the three flag checks is true only when its int equals exactly 1; 0, 2 or -1 all
     * read as false.
     */
    public boolean isChatUserOffline() {
        return 1 == chatUserOffline;
    }

    public boolean isPokeBlocked() {
        return 1 == pokeBlocked;
    }

    public boolean isPokeSupported() {
        return 1 == pokeSupported;
    }

    public void setChatUserOffline(int chatUserOffline) {
        this.chatUserOffline = chatUserOffline;
    }

    public void setPokeBlocked(int pokeBlocked) {
        this.pokeBlocked = pokeBlocked;
    }

    public void setPokeSupported(int pokeSupported) {
        this.pokeSupported = pokeSupported;
    }

    public void setPokeTitle(String pokeTitle) {
        this.pokeTitle = pokeTitle;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }
}
