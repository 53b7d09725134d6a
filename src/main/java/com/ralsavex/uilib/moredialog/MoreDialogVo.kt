/*
 * Carries the more-dialog item list across a Parcel: writeToParcel stores itemList as a typed
 * list, and the Parcel constructor, reached through CREATOR, reads it back with
 * MoreDialogItemVo.CREATOR, so the write and the read must stay in the same order. writeToParcel
 * and both creator methods first hand their arguments to PatchProxy.proxy with the static
 * changeQuickRedirect and return the proxy result whenever it reports isSupported.
 */
package com.ralsavex.uilib.moredialog

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.ArrayList

@Keep
class MoreDialogVo(val itemList: ArrayList<MoreDialogItemVo>? = null) : Parcelable {
    /**
     * A null itemList was written as a null typed list, so createTypedArrayList returns null here
     * and the value comes back as null rather than empty.
     */
    constructor(parcel: Parcel) : this(
            parcel.createTypedArrayList(MoreDialogItemVo.CREATOR))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // When the proxy handles this call, nothing is written, and the reading side must agree
        // with whatever that replacement wrote.
        if (PatchProxy.proxy(arrayOf(parcel, flags), this,
                changeQuickRedirect, false, 12078, arrayOf(Parcel::class.java,
                Int::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
            return
        }
        parcel.writeTypedList(itemList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        val CREATOR = MoreDialogVoCreator()
    }

    class MoreDialogVoCreator : Parcelable.Creator<MoreDialogVo> {
        override fun createFromParcel(parcel: Parcel): MoreDialogVo {
            // Two proxy ids are tried in turn, the first typed as Any and the second as
            // MoreDialogVo, before falling back to the Parcel constructor.
            val supportProxy = PatchProxy.proxy(arrayOf<Any>(parcel), this, changeQuickRedirect, false, 12080,
                arrayOf(Parcel::class.java), Any::class.java)
            if (supportProxy.isSupported) {
                return supportProxy.result as MoreDialogVo
            }
            val typedProxy = PatchProxy.proxy(arrayOf<Any>(parcel), this, changeQuickRedirect, false, 12079,
                arrayOf<Class<*>>(Parcel::class.java), MoreDialogVo::class.java)
            return if (typedProxy.isSupported) typedProxy.result as MoreDialogVo else MoreDialogVo(parcel)
        }

        override fun newArray(size: Int): Array<MoreDialogVo?> {
            // Without a proxy result, this returns an array of the requested size filled with
            // nulls.
            val supportProxy = PatchProxy.proxy(arrayOf(size), this, changeQuickRedirect, false,
                12081, arrayOf(Int::class.javaPrimitiveType), Array<Any>::class.java)
            @Suppress("UNCHECKED_CAST")
            return if (supportProxy.isSupported) supportProxy.result as Array<MoreDialogVo?> else arrayOfNulls(size)
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
