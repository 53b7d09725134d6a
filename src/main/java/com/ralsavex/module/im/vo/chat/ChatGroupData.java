/*
 * Holds a chat group's id, image, name and description behind read-only getters. The fields are
 * package-private with no setters, and getGroupDesc reads the field named groupDes.
 */
package com.ralsavex.module.im.vo.chat;

import androidx.annotation.Keep;

/**
 * 群组聊天数据
 */

@Keep
public class ChatGroupData {
    /**
     * 群ID
     */
    String groupId;
    /**
     * 群图
     */
    String groupImg;
    /**
     * 群主题
     */
    String groupName;
    /**
     * 群描述
     */
    String groupDes;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupImg() {
        return groupImg;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupDesc() {
        return groupDes;
    }
}
