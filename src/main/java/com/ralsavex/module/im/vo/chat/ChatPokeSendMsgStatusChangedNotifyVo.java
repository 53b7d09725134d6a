/*
 * Plain holder for a change in a sent poke's status: the sender uid, an int read status and the
 * poke id. Each field has a getter and a setter.
 */
package com.ralsavex.module.im.vo.chat;

import androidx.annotation.Keep;

@Keep
public class ChatPokeSendMsgStatusChangedNotifyVo {
    private long pokeSenderUid;
    private int readStatus;
    private String pokeId;

    public String getPokeId() {
        return pokeId;
    }

    public long getPokeSenderUid() {
        return pokeSenderUid;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setPokeId(String pokeId) {
        this.pokeId = pokeId;
    }

    public void setPokeSenderUid(long pokeSenderUid) {
        this.pokeSenderUid = pokeSenderUid;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }
}
