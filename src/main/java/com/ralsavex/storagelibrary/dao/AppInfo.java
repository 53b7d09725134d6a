package com.ralsavex.storagelibrary.dao;

/**
 * Entity mapped to table "APP_INFO": one stored value per key (login state, permission flags).
 */
public class AppInfo {

    private String key;
    private String value;

    public AppInfo() {
    }

    public AppInfo(String key) {
        this.key = key;
    }

    public AppInfo(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
