/*
 * Holds one permission string and three flags: whether to block, whether a custom prompt dialog is
 * allowed, and whether a second dialog follows. It can be passed between Android components either
 * by Java serialization or as a Parcel. The constructors chain down to the four-argument one, so
 * any flag left out defaults to true. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
package com.ralsavex.base.permission;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * 功能：权限值
 */
public class PermissionValue implements Serializable,Parcelable {
    /**
     * Robust patch redirect: each guarded method first asks PatchProxy whether a patch handles the
     * call, and if so returns the patched result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String permission;
    private boolean needBlock;
    /**
     * 是否支持自定义提示弹窗true支持，false不支持
     */
    private boolean needDialog;
    /**
     * 是否需要二次弹框
     */
    private boolean needForwardDialog = true;

    public String getPermission() {
        return permission;
    }

    public boolean isNeedBlock() {
        return needBlock;
    }

    public boolean isNeedDialog() {
        return needDialog;
    }

    public void setNeedBlock(boolean needBlock) {
        this.needBlock = needBlock;
    }

    public void setNeedDialog(boolean needDialog) {
        this.needDialog = needDialog;
    }

    public PermissionValue(String permission, boolean needBlock) {
        // Leaves out both dialog flags, so needDialog and needForwardDialog both become true.
        this(permission, needBlock, true);
    }

    public PermissionValue(String permission, boolean needBlock, boolean needDialog) {
        // needForwardDialog defaults to true here.
        this(permission, needBlock, needDialog, true);
    }

    public PermissionValue(String permission, boolean needBlock, boolean needDialog, boolean needForwardDialog) {
        this.permission = permission;
        this.needBlock = needBlock;
        this.needDialog = needDialog;
        this.needForwardDialog = needForwardDialog;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public boolean isNeedForwardDialog() {
        return needForwardDialog;
    }

    public void setNeedForwardDialog(boolean needForwardDialog) {
        this.needForwardDialog = needForwardDialog;
    }


    /**
     * Android finds this static field by name to rebuild instances; unless a patch steps in, it
     * delegates to the Parcel constructor and plain array allocation.
     */
    public static final Creator<PermissionValue> CREATOR = new Creator<PermissionValue>() {
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PermissionValue createFromParcel(Parcel source) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 560, new Class[]{Parcel.class}, PermissionValue.class);
            if (proxyResult.isSupported) {
                return (PermissionValue) proxyResult.result;
            }
            return new PermissionValue(source);
        }

        @Override
        public PermissionValue[] newArray(int size) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{size}, this, changeQuickRedirect, false, 561, new Class[]{Integer.TYPE}, Object[].class);
            if (proxyResult.isSupported) {
                return (PermissionValue[]) proxyResult.result;
            }
            return new PermissionValue[size];
        }
    };

    /**
     * Reads three bytes and then the string, in the order writeToParcel writes them: forward
     * dialog, dialog, block, permission. Any non-zero byte means true. Reordering one method
     * without the other silently swaps the flags.
     */
    public PermissionValue(Parcel parcel) {
        this.needForwardDialog = parcel.readByte() != 0;
        this.needDialog = parcel.readByte() != 0;
        this.needBlock = parcel.readByte() != 0;
        this.permission = parcel.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When a patch handles the write, nothing is written here, and the patch must keep the
        // same field order.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 559, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Each flag takes one byte, 1 for true and 0 for false, matching the non-zero test on
        // read.
        dest.writeByte((byte) (this.needForwardDialog ? 1 : 0));
        dest.writeByte((byte) (this.needDialog ? 1 : 0));
        dest.writeByte((byte) (this.needBlock ? 1 : 0));
        dest.writeString(this.permission);
    }
}
