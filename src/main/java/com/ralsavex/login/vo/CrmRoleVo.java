/*
 * A parcelable role entry with a title, a subtitle, a role id and an organization id, readable
 * only through getters. SelectRoleActivity receives lists of these and, on selection, stores
 * roleId, organizationId and subTitle as the organization path.
 */
package com.ralsavex.login.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * Description : 角色对象
 */
@Keep
public class CrmRoleVo implements Parcelable {

    private String title;

    private String subTitle;

    private String roleId;

    private String organizationId;

    /**
     * Field read order must match writeToParcel: title, subTitle, roleId, organizationId.
     */
    protected CrmRoleVo(Parcel in) {
        title = in.readString();
        subTitle = in.readString();
        roleId = in.readString();
        organizationId = in.readString();
    }

    /**
     * Lets a list of roles travel through Intent extras, such as the roleList route parameter.
     */
    public static final Creator<CrmRoleVo> CREATOR = new Creator<CrmRoleVo>() {
        @Override
        public CrmRoleVo createFromParcel(Parcel in) {
            return new CrmRoleVo(in);
        }

        @Override
        public CrmRoleVo[] newArray(int size) {
            return new CrmRoleVo[size];
        }
    };

    public String getOrganizationId() {
        return organizationId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeString(roleId);
        dest.writeString(organizationId);
    }
}
