/*
 * Holds one entry of the more-dialog as seven optional strings and makes it Parcelable so it can
 * be passed in a Bundle or Intent. writeToParcel and the Parcel constructor must handle the fields
 * in the same order: title, badge, icon, jumpUrl, type, postId, label. The static CREATOR, an
 * ItemCreator, is what the framework looks up to rebuild the object.
 */
package com.ralsavex.uilib.moredialog

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep //混淆不能更改类名
class MoreDialogItemVo(
    val title: String? = null,
    val badge: String? = null,
    val icon: String? = null,
    val jumpUrl: String? = null,
    /**埋点type */
    val type: String? = null,
    /**埋点postId*/
    val postId: String? = null,
    /**标签*/
    val label: String? = null,
) : Parcelable {
    /**
     * Reads the strings back in writeToParcel's order, so a field written as null comes back as
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(badge)
        parcel.writeString(icon)
        parcel.writeString(jumpUrl)
        parcel.writeString(type)
        parcel.writeString(postId)
        parcel.writeString(label)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ItemCreator : Parcelable.Creator<MoreDialogItemVo> {
        override fun createFromParcel(parcel: Parcel): MoreDialogItemVo {
            return MoreDialogItemVo(parcel)
        }

        override fun newArray(size: Int): Array<MoreDialogItemVo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ItemCreator()
    }

}
