/*
 * Holds one unsent chat draft together with its owner uid, a timestamp, an info id and a coterie
 * id. The constructor sets all five values and each can be changed later through a setter. No
 * checks are made, so a null draft or coterie id and zero ids are kept unchanged.
 */
package com.ralsavex.module.im.vo.message;

import androidx.annotation.Keep;

@Keep
public class ChatDraftVo {
    /**
     * Tag under which these drafts are stored; nothing in this class reads it.
     */
    public static final String DB_STORE_TAG = "CHAT_DRAFT_VO";
    long uid;

    String draft;

    long time;

    long infoId;

    String coterieId;

    public ChatDraftVo(long uid, String draft, long time, long infoId, String coterieId) {
        this.uid = uid;
        this.draft = draft;
        this.time = time;
        this.infoId = infoId;
        this.coterieId = coterieId;
    }

    public String getCoterieId() {
        return coterieId;
    }

    public String getDraft() {
        return draft;
    }

    public long getInfoId() {
        return infoId;
    }

    public long getTime() {
        return time;
    }

    public long getUid() {
        return uid;
    }

    public void setCoterieId(String coterieId) {
        this.coterieId = coterieId;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public void setInfoId(long infoId) {
        this.infoId = infoId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
