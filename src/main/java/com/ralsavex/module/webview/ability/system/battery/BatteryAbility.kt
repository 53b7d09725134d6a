/*
 * Streams battery readings to a web page. registerBatteryListener installs a BroadcastReceiver
 * kept in mBatteryBroadcastReceiver, and that receiver answers the same callback on every matching
 * broadcast. unregisterBatteryListener or onDetach removes it. Only one receiver is held at a
 * time, so registering again replaces the earlier one.
 */
package com.ralsavex.module.webview.ability.system.battery

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build

import com.ralsavex.module.webview.container.buz.bridge.AbilityAnnotation
import com.ralsavex.module.webview.container.buz.bridge.AbilityBase
import com.ralsavex.module.webview.container.buz.bridge.AbilityCallback
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethod
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam

@AbilityAnnotation
class BatteryAbility : AbilityBase() {

    /**
     * Holds the active receiver, or null when none is registered, so the unregister paths can skip
     * unregisterReceiver, which throws for a receiver that is not registered.
     */
    private var mBatteryBroadcastReceiver: BroadcastReceiver? = null

    @SuppressLint("PrivateApi")
    private fun getBatteryCapacity(context: Context): Double {
        return try {
            val mPowerProfile = Class.forName("com.android.internal.os.PowerProfile")
                .getConstructor(Context::class.java)
                .newInstance(context)

            Class.forName("com.android.internal.os.PowerProfile")
                .getMethod("getBatteryCapacity")
                .invoke(mPowerProfile) as Double
        } catch (e: Exception) {
            e.printStackTrace()
            0.0
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Removes the receiver when the ability detaches so it does not outlive the host; the
        // field is cleared even when hostActivity is null.
        mBatteryBroadcastReceiver?.let {
            hostActivity?.unregisterReceiver(it)
            mBatteryBroadcastReceiver = null
        }
    }

    /**
     * 注册电池状态改变监听
     * */
    @AbilityMethod(param = InvokeParam::class)
    fun registerBatteryListener(req: AbilityCallback<InvokeParam>) {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED)
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED)
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        // The charging and discharging actions are added only on API 23 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intentFilter.addAction("android.os.action.CHARGING")
            intentFilter.addAction("android.os.action.DISCHARGING")
        }
        // An earlier receiver is unregistered before it is replaced, so repeated registration
        // never leaves two receivers feeding the same page.
        mBatteryBroadcastReceiver?.let { req.host.context.unregisterReceiver(it) }
        mBatteryBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                if (intent?.action == null) {
                    return
                }
                // Broadcasts that lack these extras report 0 for level and voltage, and an
                // unmatched status code maps to an empty string.
                val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                val voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) // 毫伏

                val status = when (intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0)) {
                    BatteryManager.BATTERY_STATUS_CHARGING -> "charging"
                    BatteryManager.BATTERY_STATUS_DISCHARGING -> "discharging"
                    BatteryManager.BATTERY_STATUS_FULL -> "full"
                    BatteryManager.BATTERY_STATUS_NOT_CHARGING -> "not_charging"
                    BatteryManager.BATTERY_STATUS_UNKNOWN -> "unknown"
                    else -> ""
                }

                // success runs on every broadcast, so one request receives repeated replies, and
                // the capacity is read by reflection again each time.
                req.success(
                    "0",
                    "\u8c03\u7528\u6210\u529f",
                    "level", level.toString(),
                    "voltage", voltage.toString(),
                    "capacity", getBatteryCapacity(context).toString(),
                    "status", status
                )
            }
        }
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
        // battery state at once instead of waiting for a change.
        req.host.context.registerReceiver(mBatteryBroadcastReceiver, intentFilter)
    }

    /**
     * 取消注册电池状态改变监听
     * */
    @AbilityMethod(param = InvokeParam::class)
    fun unregisterBatteryListener(req: AbilityCallback<InvokeParam>) {
        // Does nothing when no receiver is registered; it unregisters through the same
        // req.host.context used for registration.
        mBatteryBroadcastReceiver?.let {
            req.host.context.unregisterReceiver(it)
            mBatteryBroadcastReceiver = null
        }
    }
}
