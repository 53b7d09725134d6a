package com.ralsavex.module.renew.entity;

/**
 * 检查更新的结果
 */
public class UpdateEntity {
    /** 是否有新版本 */
    public boolean needUpdate;
    /** 强制更新 */
    public boolean forceUpdate;
    /** 更新弹窗能否取消，强制更新时不能 */
    public boolean cancelable = true;
    public String updateDescription;
    public String versionNumber;
    public String url;

    public void setUrl(String url) {
        this.url = url;
    }
}
