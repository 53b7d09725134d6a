package com.ralsavex.module.zzwebresource.entity;

/**
 * One offline business group as the config list names it: its business id and the version of its
 * package.
 */
public class OfflineConfig {
    public String bizid;
    public String ver;

    public String getBizid() {
        return bizid;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    @Override
    public String toString() {
        return "{bizid=" + bizid + ", ver=" + ver + "}";
    }
}
