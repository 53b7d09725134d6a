/*
 * Groups the label id lists that decide which marks a user shows, plus the bottom-dialog entries.
 * The object is read-only from outside: it has getters but no setters and only a protected Parcel
 * constructor. The getters hand back the stored lists themselves.
 */
package com.ralsavex.huntersopentandard.common.login.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * 标签vo
 *
 */
@Keep
public class LabInfolVo implements Parcelable, Serializable {

    private static final long serialVersionUID = -7831372595292754200L;
    private List<String> authIdLabels;//有实名icon，有实名显示文案-标签id
    private List<String> userIdLabels;//有实名icon，无实名显示文案-标签id
    private List<String> authTextLabels;//无实名icon，有实名显示文案-标签id
    private List<String> dialogIdLabels;//底部弹层标签-标签id
    private List<String> headIdLabels;//头像图标-标签id
    private List<LabDialogItemVo> dialogLabels;//底部弹层标签

    protected LabInfolVo(Parcel in) {
        // Each list is read in the order writeToParcel wrote it; a list written as null comes back
        // null, not empty.
        authIdLabels = in.createStringArrayList();
        userIdLabels = in.createStringArrayList();
        authTextLabels = in.createStringArrayList();
        dialogIdLabels = in.createStringArrayList();
        headIdLabels = in.createStringArrayList();
        // dialogLabels needs LabDialogItemVo.CREATOR to rebuild each element.
        dialogLabels = in.createTypedArrayList(LabDialogItemVo.CREATOR);
    }

    public List<String> getAuthIdLabels() {
        return authIdLabels;
    }

    public List<String> getAuthTextLabels() {
        return authTextLabels;
    }

    public List<String> getDialogIdLabels() {
        return dialogIdLabels;
    }

    public List<LabDialogItemVo> getDialogLabels() {
        return dialogLabels;
    }

    public List<String> getHeadIdLabels() {
        return headIdLabels;
    }

    public List<String> getUserIdLabels() {
        return userIdLabels;
    }

    public static final Creator<LabInfolVo> CREATOR = new Creator<LabInfolVo>() {
        @Override
        public LabInfolVo createFromParcel(Parcel in) {
            return new LabInfolVo(in);
        }

        @Override
        public LabInfolVo[] newArray(int size) {
            return new LabInfolVo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Five string lists first, then the typed list; changing this order requires the same
        // change in the Parcel constructor.
        dest.writeStringList(authIdLabels);
        dest.writeStringList(userIdLabels);
        dest.writeStringList(authTextLabels);
        dest.writeStringList(dialogIdLabels);
        dest.writeStringList(headIdLabels);
        // Each element is written through its own writeToParcel, so a change to LabDialogItemVo's
        // layout changes this parcel too.
        dest.writeTypedList(dialogLabels);
    }
}
