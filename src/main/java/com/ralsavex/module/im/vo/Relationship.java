/*
 * Pairs a user id with a group id. toString joins them as uid|groupId, so ("12", "g3") prints
 * "12|g3", and a null part prints as "null".
 */
package com.ralsavex.module.im.vo;

import androidx.annotation.Keep;

/**
 * 标签实体
 */

@Keep
public class Relationship {
    String uid;
    String groupId;

    public Relationship(String uid, String groupId) {
        this.uid = uid;
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getUid() {
        return uid;
    }

    /**
     * 返回 uid|groupId
     */
    @Override
    public String toString() {
        return uid + "|" + groupId;
    }
}
