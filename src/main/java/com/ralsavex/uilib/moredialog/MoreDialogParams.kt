/*
 * Bundles the more-dialog's arguments (an optional prebuilt MoreDialogVo, the tracking page id and
 * two pass-through strings) so they can be passed as a Parcelable. The nested Vo is written with
 * writeParcelable and read with readParcelable using this class's class loader, so a null Vo
 * round-trips as null.
 */
package com.ralsavex.uilib.moredialog

import android.os.Parcel
import android.os.Parcelable

data class MoreDialogParams(
    /**更多弹框的数据，如果传了就不会发起网络请求，否则会发起网络请求获取数据*/
    val moreDialogVo: MoreDialogVo? = null,
    /**埋点页面id*/
    val zpmPageId: String? = null,
    /**透传参数*/
    val extend: String? = null,
    /**透传的自定义参数*/
    val custom: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(moreDialogVo, flags)
        out.writeString(zpmPageId)
        out.writeString(extend)
        out.writeString(custom)
    }

    /**
     * Kept private but reachable through the public CREATOR, typed as the Creator interface; it
     * reads the fields in writeToParcel's order.
     */
    private class ParamsCreator : Parcelable.Creator<MoreDialogParams> {
        override fun createFromParcel(parcel: Parcel): MoreDialogParams {
            return MoreDialogParams(
                parcel.readParcelable(MoreDialogParams::class.java.classLoader),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<MoreDialogParams?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MoreDialogParams> = ParamsCreator()
    }
}
