/*
 * Carries scanner permission scene settings across process boundaries as a Parcelable. It also
 * keeps pending result callbacks in a map keyed by Long until deliverResult hands each one its
 * result.
 */
package com.ralsavex.module.scanner

import android.os.Parcel
import android.os.Parcelable
import androidx.collection.ArrayMap

object QRCodeScanner {

    class PermissionConf(val sceneId: String?, val sceneName: String?,
                         val description: String?) : Parcelable {

        /**
         * Fields are written in the same order that createFromParcel reads them back; changing
         * only one side would shift the values.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(sceneId)
            parcel.writeString(sceneName)
            parcel.writeString(description)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PermissionConf> {
            override fun createFromParcel(parcel: Parcel): PermissionConf {
                return PermissionConf(parcel.readString(), parcel.readString(),
                    parcel.readString())
            }

            override fun newArray(size: Int): Array<PermissionConf?> {
                return arrayOfNulls(size)
            }
        }
    }

    interface Callback {
        fun onResult(success: String?)
    }

    internal val callbacks: ArrayMap<Long, Callback> by lazy {
        ArrayMap<Long, Callback>()
    }

    /**
     * Removes the callback registered under [key] and hands it [result];
     * anything thrown by the callback is ignored.
     */
    @JvmStatic
    internal fun deliverResult(key: Long, result: String?) {
        // Removing the callback before invoking it means a second delivery for the same key finds
        // nothing and does nothing.
        val callback = callbacks.remove(key)
        if (callback != null) {
            runCatching { callback.onResult(result) }
        }
    }
}
