package com.ralsavex.module.privacy.permission

import android.os.Parcel
import android.os.Parcelable

/**
 * 系统权限的说明：名称、权限、申请标题、用途描述与所属权限组（同组权限合并展示）。
 * 可放入 Intent，权限管理页把它传给场景权限页。
 */
class PermissionDetail(
    val label: String,
    val permission: String,
    val rationale: String,
    val description: String,
    val group: String?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(permission)
        dest.writeString(rationale)
        dest.writeString(description)
        dest.writeString(group)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PermissionDetail> {
            override fun createFromParcel(source: Parcel) = PermissionDetail(
                source.readString() ?: "",
                source.readString() ?: "",
                source.readString() ?: "",
                source.readString() ?: "",
                source.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<PermissionDetail>(size)
        }
    }
}
