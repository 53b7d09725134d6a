/*
 * Turns the torch on or off through camera2's CameraManager, acting on each back-facing camera
 * that reports a flash unit. One shared instance is reached through the companion's instance
 * property.
 */
package app.device2

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager

/**
 * 手电筒 帮助类
 *
 */
class FlashlightHelper {

    companion object {
        val instance: FlashlightHelper
            get() = Holder.instance
    }

    /**
     * Holder is initialised on first access to instance, so the single FlashlightHelper is created
     * lazily.
     */
    private object Holder {
        val instance = FlashlightHelper()
    }

    /**
     * 设置手电筒（仅后置摄像头）
     */
    fun setFlashlightOn(context: Context, enable: Boolean) {
        // Any exception is printed and swallowed, and it also ends the loop, so cameras after the
        // failing one are not switched.
        try {
            val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager

            //描述的是指定ID的摄像头的所有能力范围，每个摄像头便有了一个ID
            cameraManager.cameraIdList.forEach {
                val characteristics = cameraManager.getCameraCharacteristics(it)

                // 是否有闪光灯
                val hasFlashInfo =
                    characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE)

                // 摄像头朝向
                val lensFacingInfo = characteristics.get(CameraCharacteristics.LENS_FACING)

                if (hasFlashInfo == true && lensFacingInfo == CameraCharacteristics.LENS_FACING_BACK) {
                    cameraManager.setTorchMode(it, enable)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
