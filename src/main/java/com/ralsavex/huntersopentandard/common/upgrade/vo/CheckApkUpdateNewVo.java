/*
 * Holds the result of an apk update check: an int force-update flag, a mark text, the package
 * download URL, an update flag and a version name, each with a plain getter and setter. @Keep
 * stops code shrinking from removing or renaming the class and its members.
 */
package com.ralsavex.huntersopentandard.common.upgrade.vo;

import androidx.annotation.Keep;

/**
 * 描述：apk 更新
 */
@Keep
public class CheckApkUpdateNewVo {

    private int forceUpdate;
    private String mark;
    private String packageUrl;
    private boolean update;
    private String verCodeName;

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }

    /**
     * The field is a primitive boolean returned boxed, so this getter never returns null.
     */
    public Boolean getUpdate() {
        return update;
    }

    public void setUpdate(Boolean update) {
        this.update = update;
    }

    public String getVerCodeName() {
        return verCodeName;
    }

    public void setVerCodeName(String verCodeName) {
        this.verCodeName = verCodeName;
    }
}
