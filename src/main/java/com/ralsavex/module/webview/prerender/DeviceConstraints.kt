package com.ralsavex.module.webview.prerender

import android.content.Context
import android.os.Build
import androidx.annotation.Keep

/**
 * 禁用预渲染的设备：给出的品牌、型号、系统版本都相符时匹配。
 */
@Keep
class DeviceConstraints(val brand: String? = null, val model: String? = null, val sdkInt: Int? = null) {

    fun isValid(): Boolean = brand != null || model != null || sdkInt != null

    fun isMatch(context: Context): Boolean {
        return (brand == null || brand.equals(Build.BRAND, true)) &&
            (model == null || model.equals(Build.MODEL, true)) &&
            (sdkInt == null || sdkInt == Build.VERSION.SDK_INT)
    }
}
