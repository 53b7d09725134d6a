package com.ralsavex.huntersopentandard.wxapi;

import com.google.gson.Gson;
import com.ralsavex.huntersopentandard.common.pay.vo.PayExtDataVo;

/**
 * Reads the extra data a WeChat pay result carries back; null when it is empty or not valid json.
 */
public final class PayExtDataParser {

    private PayExtDataParser() {
    }

    public static PayExtDataVo parse(String extData) {
        if (extData == null || extData.isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(extData, PayExtDataVo.class);
        } catch (Exception e) {
            return null;
        }
    }
}
