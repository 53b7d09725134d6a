/*
 * Wraps a typed payload with a response code, an error message and an optional popup
 * configuration, all held in public fields whose names @Keep protects from shrinking.
 */
package com.ralsavex.huntersopentandard.common.network.retrofitzz;

import androidx.annotation.Keep;

@Keep
public class ZZRespData<T> {
    public int respCode;
    public String errMsg;
    public T respData;
    public CommonDialogConfigVo popupWindow;

    @Override
    public String toString() {
        return "ZZRespData{" +
                "respCode=" + respCode +
                ", errMsg='" + errMsg + '\'' +
                ", respData=" + respData +
                ", popupWindow=" + popupWindow +
                '}';
    }
}
