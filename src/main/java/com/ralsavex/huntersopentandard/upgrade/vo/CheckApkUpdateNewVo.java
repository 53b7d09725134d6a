/*
 * Holds the answer to an update check: a force-update int, a mark, a package URL, an update flag
 * and a version name, each with its own getter and setter. Only the update-flag getter and setter
 * go through PatchProxy, so a Robust hot-fix patch can supply their result instead; all other
 * accessors read and write their fields directly.
 */
package com.ralsavex.huntersopentandard.upgrade.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Keep
public class CheckApkUpdateNewVo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts at 0 until setForceUpdate is called; nothing in this class interprets its values.
     */
    private int forceUpdate;

    private String mark;
    private String packageUrl;
    private boolean update;
    private String verCodeName;

    public int getForceUpdate() {
        return this.forceUpdate;
    }

    public String getMark() {
        return this.mark;
    }

    public String getPackageUrl() {
        return this.packageUrl;
    }

    /**
     * Boxes the primitive field, so without a patch the result is never null and defaults to
     * false.
     */
    public Boolean getUpdate() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4628, new Class[0], Boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return Boolean.valueOf(this.update);
    }

    public String getVerCodeName() {
        return this.verCodeName;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }

    /**
     * Unboxes the argument, so passing null throws NullPointerException unless a patch handles the
     * call first.
     */
    public void setUpdate(Boolean update) {
        if (PatchProxy.proxy(new Object[]{update}, this, changeQuickRedirect, false, 4629, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.update = update.booleanValue();
    }

    public void setVerCodeName(String verCodeName) {
        this.verCodeName = verCodeName;
    }
}
