/*
 * Builds a request signature. getSign(Map) turns the parameters into a sorted, URL-encoded string
 * with getSortParams(), then passes that string and a Context to the native getSign, which comes
 * from the library loaded when the class is initialized. The result pairs the signature, empty
 * when none was made, with the parameter string that was signed.
 */
package com.ralsavex.huntersopentandard.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Keep;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import lib.common.util.helper.AppHelper;

/**
 * 签名工具类
 */
@Keep
public class SignUtil {
    // Loads the native 'signLib' library when the class is initialized.
    static {
        System.loadLibrary("signLib");
    }
    public static final String SING_KEY_ORIGINAL_PARAM = "zzReqOriParam";
    public static final String SING_KEY_ALL_PARAM = "zzReqAllParam";
    /* 签名*/
    public static final String SING_KEY_SIGN = "zzReqSign";

    public static final String SING_KEY_TIME = "zzReqT";

    public static String getDeviceId(){
        return AppHelper.device().getDeviceId();
    }

    public static Pair<String, String> getSign(Map<String, String> rawParams) {
        String allParamsStr = SignUtil.getSortParams(rawParams);
        String rawSign = null;
        // The native call is skipped when the parameter string is empty or when encoding failed
        // and returned null. The signature is then "", and in the failed-encoding case the pair's
        // second element is null.
        if (!TextUtils.isEmpty(allParamsStr)) {
            rawSign = getSign(allParamsStr, ActivityUtil.getContext());
        }
        String sign = rawSign == null ? "" : rawSign;
        return new Pair<>(sign, allParamsStr);
    }

    /**
     * Sorts the keys in natural String order, skips empty keys and joins the key=value pairs with
     * no separator. It then URL-encodes the whole string with the default charset. Example: {b=2,
     * a=1} gives "a=1b=2", encoded as "a%3D1b%3D2". A null value is appended as the text "null".
     */
    public static String getSortParams(Map<String, String> rawParams) {
        //空参数
        if (rawParams == null || rawParams.isEmpty()) {
            return "";
        }
        //按照key排序
        ArrayList<String> keySort = new ArrayList<>();
        keySort.addAll(rawParams.keySet());
        Collections.sort(keySort);

        StringBuilder sb = new StringBuilder();
        for (String key : keySort) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            //拼接
            sb.append(key);
            sb.append("=");
            sb.append(rawParams.get(key));
        }

        //做URL编码
        String result = null;
        try {
            result = URLEncoder.encode(sb.toString(), Charset.defaultCharset().displayName());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

     /**
      * Implemented in the native library. It receives the encoded parameter string and the Context
      * from ActivityUtil.
      */
     public static native String getSign(String allParamsStr, Context context);

}
