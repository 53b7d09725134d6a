/*
 * Plain holder for a received poke notification: scene type, info id, sender uid, group id, time,
 * poke type and content. Every field has a getter. sceneType and pokeContent have no setter, so
 * nothing in this class assigns them.
 */
package com.ralsavex.module.im.vo.chat;

import androidx.annotation.Keep;

@Keep
public class ChatPokeReceiveMsgNotifyVo {
    private String sceneType;
    private String infoId;
    private long pokeSenderUid;
    private String coterieId;
    private long time;
    private int pokeType;
    private String pokeContent;

    public String getCoterieId() {
        return coterieId;
    }

    public String getInfoId() {
        return infoId;
    }

    public String getPokeContent() {
        return pokeContent;
    }

    public long getPokeSenderUid() {
        return pokeSenderUid;
    }

    public int getPokeType() {
        return pokeType;
    }

    public String getSceneType() {
        return sceneType;
    }

    public long getTime() {
        return time;
    }

    public void setCoterieId(String coterieId) {
        this.coterieId = coterieId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setPokeSenderUid(long pokeSenderUid) {
        this.pokeSenderUid = pokeSenderUid;
    }

    public void setPokeType(int pokeType) {
        this.pokeType = pokeType;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
