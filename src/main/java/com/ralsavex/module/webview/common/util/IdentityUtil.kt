package com.ralsavex.module.webview.common.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import app.device.DeviceHolder
import com.ralsavex.module.privacy.policy.ZZPrivacyPolicy

/**
 * The ids a page may read of this phone: the app's device id and the SIM's subscriber id.
 */
object IdentityUtil {

    /** The app's id of this device. */
    fun pipId(): String = DeviceHolder.instance.getDeviceId().orEmpty()

    /** The SIM's subscriber id (IMSI); "" before privacy consent, without the phone-state permission or a SIM. */
    fun imsi(context: Context): String {
        if (!ZZPrivacyPolicy.isGranted() || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return ""
        }
        return try {
            (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).subscriberId.orEmpty()
        } catch (e: Exception) {
            ""
        }
    }
}
