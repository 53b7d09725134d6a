package com.ralsavex.module.im.rtc.util;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.PowerManager;
import android.view.WindowManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import lib.common.im.module.RawRes;

/**
 * 通话时的设备状态：来电铃声、听筒/扬声器切换、贴近耳朵时熄屏
 */
public final class CallDeviceUtil {
    private static MediaPlayer ringPlayer;
    private static PowerManager.WakeLock proximityLock;

    private CallDeviceUtil() {
    }

    /**
     * 来电页打开时保持屏幕常亮并在锁屏上显示
     */
    public static void init(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    /**
     * 循环播放来电铃声
     *
     * @param delayMs 开始播放前的等待（毫秒）
     */
    public static synchronized void start(Context context, long delayMs) {
        if (context == null || ringPlayer != null) {
            return;
        }
        try {
            ringPlayer = MediaPlayer.create(context.getApplicationContext(),
                    Uri.parse("android.resource://" + context.getPackageName() + "/" + RawRes.wrtc_call_incoming));
            if (ringPlayer != null) {
                ringPlayer.setLooping(true);
                if (delayMs > 0) {
                    Thread.sleep(delayMs);
                }
                ringPlayer.start();
            }
        } catch (Exception e) {
            ringPlayer = null;
        }
    }

    /**
     * 停止来电铃声
     */
    public static synchronized void stop(Context context) {
        if (ringPlayer != null) {
            try {
                ringPlayer.stop();
                ringPlayer.release();
            } catch (Exception ignored) {
                // 播放器已失效
            }
            ringPlayer = null;
        }
    }

    /**
     * 通话结束：停止铃声、恢复音频模式并亮屏
     */
    public static void release(Context context) {
        stop(context);
        restoreAudio(context, false);
        turnScreenOn(context);
    }

    /**
     * 恢复普通音频模式，扬声器按免提状态还原
     */
    public static void restoreAudio(Context context, boolean handsFree) {
        if (context == null) {
            return;
        }
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            am.setMode(AudioManager.MODE_NORMAL);
            am.setSpeakerphoneOn(handsFree);
        }
    }

    /**
     * 贴近耳朵时熄屏
     */
    public static synchronized void turnScreenOff(Context context) {
        if (context == null) {
            return;
        }
        if (proximityLock == null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (pm == null) {
                return;
            }
            proximityLock = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "im:call");
        }
        if (!proximityLock.isHeld()) {
            proximityLock.acquire(10 * 60 * 1000L);
        }
    }

    /**
     * 离开耳朵时亮屏
     */
    public static synchronized void turnScreenOn(Context context) {
        if (proximityLock != null && proximityLock.isHeld()) {
            proximityLock.release();
        }
    }

    /**
     * 以模糊效果显示图片作为通话背景
     */
    public static void loadBlurImage(SimpleDraweeView view, String url, int iterations, int blurRadius) {
        if (view == null || url == null || url.isEmpty()) {
            return;
        }
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setPostprocessor(new IterativeBoxBlurPostProcessor(iterations, blurRadius))
                .build();
        view.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(request)
                .build());
    }
}
