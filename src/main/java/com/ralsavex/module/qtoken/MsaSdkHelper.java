/*
 * Obtains anonymous device identifiers (OAID, VAID, AAID) through the MSA SDK's MdidSdkHelper,
 * either asynchronously through a listener or synchronously by blocking the caller. Both paths
 * first check isSdkSupport and then call initSdk. initSdk loads the native library and certificate
 * once, then starts the SDK, which answers through an IIdentifierListener; the IdSupplier it
 * passes is copied into a TokenGroup. The async path wraps its listener so it fires only once,
 * adds a main-looper timeout, and reports a failing init result directly. The sync path shares
 * static fields with the SDK callback and waits on the mark monitor for up to TIMEOUT.
 */
package com.ralsavex.module.qtoken;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import app.util.LogUtil;

import app.pelretec.PelreTec;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * MSA SDK类
 *
 */
@SuppressWarnings({"WeakerAccess"})
public class MsaSdkHelper {

    // Monitor object shared by requestTokenSync and its SDK callback: the caller waits on it and
    // the callback publishes sTokenGroup and sHasCallback under its lock before notifying. It is
    // never filled or returned as a token.
    @NonNull
    private static final TokenGroup mark = new TokenGroup();

    // Local negative codes, kept apart from the SDK's own positive init codes. Codes -2 and -3
    // come from IdSupplier checks, -11 from the async timeout, and -12 from a null supplier or
    // from initSdk throwing.
    private static final int INIT_ERROR_ZZ_BRAND_NOT_SUPPORTED = -1;
    private static final int INIT_ERROR_ZZ_DEVICE_NOT_SUPPORTED = -2;
    private static final int INIT_ERROR_ZZ_DEVICE_LIMITED = -3;
    private static final int INIT_ERROR_ZZ_CALLBACK_TIMEOUT = -11;
    private static final int INIT_ERROR_ZZ_CALLBACK_EXCEPTION = -12;

    /**
     * 业务方回调
     */
    public interface ITokenGeneratorListener {
        /**
         * 异步模式生成成功
         *
         * @param tokenGroup 结果数据
         */
        void onSupported(@NonNull TokenGroup tokenGroup);

        /**
         * 异步模式生成失败
         *
         * @param code    错误码
         * @param message 错误信息
         */
        void onUnsupported(int code, String message);
    }

    // Holds one result of identifiers. Every setter passes its value through filter, so getters
    // return either the supplier's value, the empty string for an all-zero identifier, or null if
    // the setter was never called.
    public static class TokenGroup {
        @Nullable
        private String aaid;
        @Nullable
        private String oaid;
        @Deprecated
        @Nullable
        private String oaidOriginal;
        @Nullable
        private String vaid;

        // 全零的标识视为无效，返回空串
        private String filter(String input) {
            if ("00000000-0000-0000-0000-000000000000".equals(input)) {
                return "";
            }
            if ("00000000000000000000000000000000".equals(input)) {
                return "";
            }
            return input;
        }

        /**
         * Get the filtered AAID.
         */
        @Nullable
        public String getAAID() {
            return aaid;
        }

        /**
         * Get open anonymous device identification.
         */
        @Nullable
        public String getOAID() {
            return oaid;
        }

        /**
         * Get the OAID as it was passed in, without filtering.
         *
         * @see #getOAID()
         */
        @Deprecated
        @Nullable
        public String getOAIDoriginal() {
            return oaidOriginal;
        }

        /**
         * Get vendor ID.
         */
        @Nullable
        public String getVAID() {
            return vaid;
        }

        public void setAAID(String aaid) {
            this.aaid = filter(aaid);
        }

        /**
         * The unfiltered input is stored before filtering, so getOAIDoriginal can still return the
         * raw value when getOAID returns the empty string.
         */
        public void setOAID(String oaid) {
            this.oaidOriginal = oaid;
            this.oaid = filter(oaid);
        }

        public void setVAID(String vaid) {
            this.vaid = filter(vaid);
        }
    }

    // 4000 ms. It serves as both the async handler delay and the sync wait bound.
    private static final long TIMEOUT = 4 * 1000L;

    // 初始化结果码是否表示成功
    public static boolean isCodeSuccess(int code) {
        // Besides 0, two SDK result codes count as success, meaning a callback is still expected.
        // For example, result 1008611 is not a success, so requestTokenAsync reports it at once,
        // while 1008614 leaves it waiting for the callback or the timeout.
        return code == 0 || 1008614 == code || 1008610 == code;
    }

    // State shared between requestTokenSync and the SDK callback thread. sHasCallback and
    // sTokenGroup are written under the mark lock and reset at the start of every sync call.
    private static boolean sHasCallback;
    private static TokenGroup sTokenGroup;
    private static int syncErrorCode;

    // Delivers exactly one result to l, from whichever comes first: the SDK callback, the 4 s
    // timeout, or a failing init code. When the brand check fails, it reports -1 at once.
    public static void requestTokenAsync(Context context, ITokenGeneratorListener l) {
        final long starttime = SystemClock.elapsedRealtime();
        PelreTec.logInfo("msasdk", "start", "type", "async");
        // The inner listener forwards to l, which may be null, and then logs an end event with the
        // elapsed milliseconds since starttime.
        final ITokenGeneratorListener listener = new ITokenGeneratorListener() {
            @Override
            public void onSupported(@NonNull TokenGroup tokenGroup) {
                if (l != null) {
                    l.onSupported(tokenGroup);
                }
                PelreTec.logInfo("msasdk", "end", "type", "async",
                        "result", "ok",
                        "timecost", "" + (SystemClock.elapsedRealtime() - starttime));
            }

            @Override
            public void onUnsupported(int code, String message) {
                if (l != null) {
                    l.onUnsupported(code, message);
                }
                PelreTec.logInfo("msasdk", "end", "type", "async",
                        "result", "fail",
                        "errorCode", "" + code,
                        "timecost", "" + (SystemClock.elapsedRealtime() - starttime));
            }
        };
        if (isSdkSupport()) {

            // 保证只回调一次
            final ITokenGeneratorListener listenerWrapper = new ITokenGeneratorListener() {
                // getAndSet lets only the first of the timeout, the SDK callback and the fallback
                // reach the listener, even when they run on different threads. Any later calls are
                // dropped silently.
                private final AtomicBoolean callbackExecuted = new AtomicBoolean(false);

                @Override
                public void onSupported(@NonNull TokenGroup tokenGroup) {
                    if (!callbackExecuted.getAndSet(true)) {
                        if (listener != null) {
                            listener.onSupported(tokenGroup);
                        }
                    }
                }

                @Override
                public void onUnsupported(int code, String message) {
                    if (!callbackExecuted.getAndSet(true)) {
                        if (listener != null) {
                            listener.onUnsupported(code, message);
                        }
                    }
                }
            };
            // 设置超时
            final Handler handler = new Handler(Looper.getMainLooper());
            final Runnable timeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    listenerWrapper.onUnsupported(INIT_ERROR_ZZ_CALLBACK_TIMEOUT, "callback_timeout");
                }
            };
            // Example: if the SDK answers at 5 s, the timeout has already delivered -11 with
            // "callback_timeout" at 4 s, and the later onSupported is swallowed by the wrapper.
            handler.postDelayed(timeoutRunnable, TIMEOUT);

            // 初始化
            int result = initSdk(context, new IIdentifierListener() {
                @Override
                public void onSupport(IdSupplier idSupplier) {
                    LogUtil.logFormat("MSA requestTokenAsync callback isSupport=%s isLimited=%s",
                            idSupplier != null && idSupplier.isSupported(),
                            idSupplier != null && idSupplier.isLimited()
                    );
                    // Cancelling the pending timeout first keeps a timely answer from being
                    // followed by a timeout call. The wrapper would also drop that call anyway.
                    handler.removeCallbacks(timeoutRunnable);
                    if (idSupplier == null) {
                        listenerWrapper.onUnsupported(INIT_ERROR_ZZ_CALLBACK_EXCEPTION, "idSupplier is null");
                        LogUtil.log("MSA requestTokenAsync onUnsupported: code=INIT_ERROR_ZZ_CALLBACK_EXCEPTION");
                    } else {
                        // The supplier must be supported and not limited to yield a token. Limited
                        // maps to -3 and unsupported maps to -2.
                        if (idSupplier.isSupported()) {
                            if (!idSupplier.isLimited()) {
                                LogUtil.log("MSA requestTokenAsync onSupported");
                                TokenGroup tokenGroup = new TokenGroup();
                                tokenGroup.setOAID(idSupplier.getOAID());
                                tokenGroup.setVAID(idSupplier.getVAID());
                                tokenGroup.setAAID(idSupplier.getAAID());
                                listenerWrapper.onSupported(tokenGroup);
                            } else {
                                listenerWrapper.onUnsupported(INIT_ERROR_ZZ_DEVICE_LIMITED, "INIT_ERROR_ZZ_DEVICE_LIMITED");
                                LogUtil.log("MSA requestTokenAsync onUnsupported: code=INIT_ERROR_ZZ_DEVICE_LIMITED");
                            }
                        } else {
                            listenerWrapper.onUnsupported(INIT_ERROR_ZZ_DEVICE_NOT_SUPPORTED, "INIT_ERROR_ZZ_DEVICE_NOT_SUPPORTED");
                            LogUtil.log("MSA requestTokenAsync onUnsupported: code=INIT_ERROR_ZZ_DEVICE_NOT_SUPPORTED");
                        }
                    }
                }
            });
            final String errMsg;
            // The code-to-name mapping is used only for logging and as the fallback message.
            // Success codes and unknown codes, including -12 from initSdk, get "default_err_msg".
            switch (result) {
                case 1008611:
                    errMsg = "INIT_ERROR_MANUFACTURER_NOSUPPORT";//厂商不支持
                    break;
                case 1008612:
                    errMsg = "INIT_ERROR_DEVICE_NOSUPPORT";//设备不支持
                    break;
                case 1008613:
                    errMsg = "INIT_ERROR_LOAD_CONFIGFILE";//加载配置文件出错
                    break;
                case 1008615:
                    errMsg = "INIT_ERROR_SDK_CALL_ERROR";//sdk调用出错
                    break;
                case 1008616:
                    errMsg = "INIT_ERROR_CERT_ERROR";//证书未初始化或证书无效
                    break;
                default:
                    errMsg = "default_err_msg";
            }
            LogUtil.logFormat("MSA requestTokenAsync code=%s %s", result, errMsg);

            // 兜底回调
            if (!isCodeSuccess(result)) {
                // 移除 Callback 超时，调用外部 onUnsupported
                handler.removeCallbacks(timeoutRunnable);
                // Example: result 1008612 removes the timeout and delivers onUnsupported(1008612,
                // "INIT_ERROR_DEVICE_NOSUPPORT"). If a callback already fired during InitSdk, the
                // wrapper drops this call.
                listenerWrapper.onUnsupported(result, errMsg);
            }
        } else {
            LogUtil.log("MSA requestTokenAsync onUnsupported: code=-1 sdk_unsupported");
            // No timeout or SDK callback exists on this path, so the unwrapped listener is called
            // directly with the literal -1.
            listener.onUnsupported(-1, "sdk_unsupported");
        }
    }

    /**
     * 同步获取token，存在阻塞，需要在非主线程调用
     *
     * @param context 上下文
     * @return tokenGroup 或者 null
     */
    @Nullable
    public synchronized static TokenGroup requestTokenSync(Context context) {
        // The method is synchronized on the class, so only one sync request runs at a time. The
        // statics are reset so that a stale result or flag from a previous call cannot be returned
        // or cut the wait short.
        sHasCallback = false;
        sTokenGroup = null;

        int result = -1;
        final long starttime = SystemClock.elapsedRealtime();
        PelreTec.logInfo("msasdk", "start", "type", "sync");
        if (isSdkSupport()) {
            // The callback overwrites this with -2 or -3. It stays 0 when the callback succeeds or
            // never comes.
            syncErrorCode = 0;
            result = initSdk(context, new IIdentifierListener() {
                @Override
                public void onSupport(IdSupplier idSupplier) {
                    // Stays null unless the supplier is supported and not limited. That null, or
                    // an empty OAID, leaves sTokenGroup null.
                    TokenGroup tokenGroup = null;
                    try {
                        if (idSupplier != null) {
                            if (idSupplier.isSupported()) {
                                if (!idSupplier.isLimited()) {
                                    ZLogd("MSA requestTokenSync onSupported");
                                    tokenGroup = new TokenGroup();
                                    tokenGroup.setOAID(idSupplier.getOAID());
                                    tokenGroup.setVAID(idSupplier.getVAID());
                                    tokenGroup.setAAID(idSupplier.getAAID());
                                } else {
                                    syncErrorCode = INIT_ERROR_ZZ_DEVICE_LIMITED;
                                    ZLogd("MSA requestTokenSync onUnsupported: code=" + INIT_ERROR_ZZ_DEVICE_LIMITED + " callback_error");
                                }
                            } else {
                                syncErrorCode = INIT_ERROR_ZZ_DEVICE_NOT_SUPPORTED;
                                ZLogd("MSA requestTokenSync onUnsupported: code=" + INIT_ERROR_ZZ_DEVICE_NOT_SUPPORTED + " callback_error");
                            }
                        } else {
                            ZLogd("MSA requestTokenSync onUnsupported: code=-1 callback_error");
                        }
                    } catch (Throwable e) {
                        LogUtil.log("requestTokenSync throwable " + e);
                    } finally {
                        // The finally block runs for every callback, including a null supplier or
                        // a thrown exception, so the waiting caller is always woken. Setting
                        // sHasCallback after notifyAll is harmless because the waiter cannot
                        // resume until this lock is released.
                        synchronized (mark) {
                            if (tokenGroup != null && !TextUtils.isEmpty(tokenGroup.getOAID())) {
                                sTokenGroup = tokenGroup;
                            }
                            mark.notifyAll();
                            sHasCallback = true;
                            ZLogd("MSA requestTokenSync finally");
                        }
                    }
                }
            });
            final String errMsg;
            switch (result) {
                case 1008611:
                    errMsg = "INIT_ERROR_MANUFACTURER_NOSUPPORT";//厂商不支持
                    break;
                case 1008612:
                    errMsg = "INIT_ERROR_DEVICE_NOSUPPORT";//设备不支持
                    break;
                case 1008613:
                    errMsg = "INIT_ERROR_LOAD_CONFIGFILE";//加载配置文件出错
                    break;
                case 1008615:
                    errMsg = "INIT_ERROR_SDK_CALL_ERROR";//sdk调用出错
                    break;
                case 1008616:
                    errMsg = "INIT_ERROR_CERT_ERROR";//证书未初始化或证书无效
                    break;
                default:
                    errMsg = "default_err_msg";
            }
            ZLogd("MSA requestTokenSync code=%s %s", result, errMsg);

            // The caller waits only when init reported success. On a failing code no callback is
            // expected, so it returns sTokenGroup, still null, without waiting.
            if (isCodeSuccess(result)) {
                try {
                    ZLogd("MSA requestTokenSync wait start");
                    synchronized (mark) {
                        // Testing the flag under the lock covers a callback that ran synchronously
                        // inside InitSdk or before this block. Without it, the caller would wait
                        // the full 4 s for a notify that already happened.
                        if (!sHasCallback) {
                            // The wait is bounded. If no callback arrives within 4000 ms,
                            // sTokenGroup is still null and the method returns null.
                            mark.wait(TIMEOUT);
                        }
                    }
                    ZLogd("MSA requestTokenSync wait end");
                } catch (InterruptedException e) {
                    ZLogd("MSA requestTokenSync wait exception " + e);
                    e.printStackTrace();
                }
            }
        } else {
            ZLogd("MSA requestTokenSync onUnsupported: code=-1 sdk_unsupported");
        }

        // The logged code prefers the callback's error. For example, result 0 followed by a
        // limited supplier logs errorCode -3 with result fail.
        PelreTec.logInfo("msasdk", "end", "type", "sync",
                "result", sTokenGroup != null ? "ok" : "fail",
                "errorCode", "" + (syncErrorCode != 0 ? syncErrorCode : result),
                "timecost", "" + (SystemClock.elapsedRealtime() - starttime));

        // Non-null only if a callback delivered a TokenGroup with a non-empty filtered OAID before
        // the wait ended.
        return sTokenGroup;
    }


    private static boolean isCertInit = false;


    // Returns the SDK's init code. Any Throwable, such as a failure to load the native library, is
    // turned into -12, which isCodeSuccess rejects, so both callers treat it as an init failure.
    private static int initSdk(Context context, com.bun.miitmdid.interfaces.IIdentifierListener listener) {
        try {
            // The library load and certificate setup happen until InitCert first returns true.
            // After a failed cert init, isCertInit stays false and the next call tries again.
            if (!isCertInit) {
                System.loadLibrary("msaoaidsec");
                isCertInit = MdidSdkHelper.InitCert(context, MsaPemHelper.loadPem(context));
                if (!isCertInit) {
                    LogUtil.logWithPriority(30, "MSA getDeviceIds: cert init failed");
                }
            }
            // Any Error from setting the global timeout is printed and swallowed, so InitSdk still
            // runs.
            try {
                MdidSdkHelper.setGlobalTimeout(5000L);
            } catch (Error e) {
                e.printStackTrace();
            }
            return MdidSdkHelper.InitSdk(context, false, true, false, false, listener);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return INIT_ERROR_ZZ_CALLBACK_EXCEPTION;
    }

    // Reads the asset line by line and rejoins each line with '\n'. On an IOException it logs the
    // error and returns the empty string.
    private static String loadPemFromAssetFile(Context context, String assetFileName) {
        try {
            InputStream is = context.getAssets().open(assetFileName);
            BufferedReader in = new BufferedReader(new InputStreamReader(is));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null) {
                builder.append(line);
                builder.append('\n');
            }
            return builder.toString();
        } catch (IOException e) {
            LogUtil.logThrowable("MSA loadPemFromAssetFile failed", e);
            return "";
        }
    }

    /**
     * 判断当前品牌和系统版本是否支持 MSA SDK
     *
     * @return 支持返回true, 否则是false
     */
    public static boolean isSdkSupport() {
        // Decides support only from Build.BRAND, Build.MODEL and the API level. A null brand, or
        // any level below 28, returns false.
        final String brand = Build.BRAND;
        final String model = Build.MODEL;
        if (brand == null) {
            return false;
        }
        final int sdk = Build.VERSION.SDK_INT;
        // At API 28 only six brands, matched case-insensitively, are accepted. Above 28 a longer
        // list applies, and one brand has an extra model check.
        if (sdk == 28) { // Android 9.0
            return brand.equalsIgnoreCase("huawei")
                    || brand.equalsIgnoreCase("honor")
                    || brand.equalsIgnoreCase("xiaomi")
                    || brand.equalsIgnoreCase("redmi")
                    || brand.equalsIgnoreCase("vivo")
                    || brand.equalsIgnoreCase("oppo");
        } else if (sdk > 28) { // Android 10.0+
            if (brand.equalsIgnoreCase("samsung")) {
                // 型号以数字结尾才支持
                char lastChar = model != null ? model.charAt(model.length() - 1) : ' ';
                return lastChar >= '0' && lastChar <= '9';
            } else {
                return brand.equalsIgnoreCase("huawei")
                        || brand.equalsIgnoreCase("honor")
                        || brand.equalsIgnoreCase("xiaomi")
                        || brand.equalsIgnoreCase("redmi")
                        || brand.equalsIgnoreCase("vivo")
                        || brand.equalsIgnoreCase("oppo")
                        || brand.equalsIgnoreCase("realme")
                        || brand.equalsIgnoreCase("oneplus")
                        || brand.equalsIgnoreCase("meizu")
                        || brand.equalsIgnoreCase("zte")
                        || brand.equalsIgnoreCase("nubia")
                        || brand.equalsIgnoreCase("asus")
                        || brand.equalsIgnoreCase("blackshark")
                        || brand.equalsIgnoreCase("coolpad")
                        || brand.equalsIgnoreCase("lenovo")
                        || brand.equalsIgnoreCase("motorola");
            }
        } else {
            return false;
        }
    }

    private static void ZLogd(String radioPrint, Object... formatArgs) {
        String.format(radioPrint, formatArgs);
    }

}
