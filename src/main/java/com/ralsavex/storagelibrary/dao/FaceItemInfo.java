package com.ralsavex.storagelibrary.dao;

/**
 * 单个表情的本地缓存数据
 */
public class FaceItemInfo {
    private String sid;
    private String name;

    public String getSid() {
        return sid;
    }

    public String getName() {
        return name;
    }
}
