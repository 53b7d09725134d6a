/*
 * Receives battery broadcasts, reads the level, scale and status extras, logs them, and passes
 * level, scale and a charging flag to at most one listener. Broadcasts that arrive before
 * setListener is called are only logged.
 */
package com.ralsavex.huntersopentandard.common.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import app.util.LogUtil;

/**
 * 监控电池状态的广播接收器
 */
public class PowerConnectionReceiver extends BroadcastReceiver {
    private BatteryListener listener;

    /**
     * 设置BatteryListener回调
     */
    public void setListener(BatteryListener listener) {
        this.listener = listener;
    }

    /**
     * A missing extra reads as -1, and level and scale reach the listener unchanged, so the
     * listener has to handle -1 itself.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // 电量
        int level = intent.getIntExtra("level", -1);
        // 电量刻度
        int scale = intent.getIntExtra("scale", -1);
        LogUtil.log("level = " + level + ", scale = " + scale);

        // 是否在充电
        int status = intent.getIntExtra("status", -1);
        // A full battery also counts as charging. A missing status (-1) gives false.
        boolean isCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL);
        LogUtil.log("isCharging = " + isCharging);

        if (null != listener) {
            listener.onBatteryChanged(level, scale, isCharging);
        }
    }

    /**
     * 此回调用于监听电池状态改变的注册回调
     */
    public interface BatteryListener {
        /**
         * 根据电池状态进行回调
         *
         * @param level      电量
         * @param scale      电量刻度
         * @param isCharging 是否在充电
         */
        void onBatteryChanged(int level, int scale, boolean isCharging);
    }
}
