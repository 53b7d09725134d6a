package app.sub.core

import android.os.Build

/**
 * The device's build values, read from android.os.Build.
 */
object BuildInfo {

    @JvmStatic
    val instance: BuildInfo
        get() = this

    fun getManufacturer(): String = Build.MANUFACTURER ?: ""

    fun getBrand(): String = Build.BRAND ?: ""

    fun getModel(): String = Build.MODEL ?: ""

    fun getOsVersion(): String = Build.VERSION.RELEASE ?: ""

    fun brand(): String = getBrand()

    fun model(): String = getModel()

    fun sdkVersion(): Int = Build.VERSION.SDK_INT
}
