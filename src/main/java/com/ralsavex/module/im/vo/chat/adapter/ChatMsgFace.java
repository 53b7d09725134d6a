/*
 * Face message that adds the gid and sid columns of its stored row to the common fields; getType
 * and check both use code 3.
 */
package com.ralsavex.module.im.vo.chat.adapter;

import androidx.annotation.Keep;

import com.ralsavex.im.sdk.db.bean.MessageVo;

/**
 * Description: 表情数据Vo
 */
@Keep
public class ChatMsgFace extends ChatMsgBase {

    public ChatMsgFace(MessageVo messageVo) {
        super(messageVo);
        if (messageVo != null) {
            this.gid = messageVo.getFaceGid();
            this.sid = messageVo.getFaceSid();
        }
    }

    private String gid;
    private String sid;

    public String getGid() {
        return gid;
    }

    public String getSid() {
        return sid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    @Override
    public int getType() {
        return 3;
    }

    /**
     * A message reporting code 3 is returned as this class; null or any other code gives null.
     */
    public static ChatMsgFace check(ChatMsgBase msg) {
        if (msg != null && msg.getType() == 3) {
            return (ChatMsgFace)msg;
        }
        return null;
    }
}
