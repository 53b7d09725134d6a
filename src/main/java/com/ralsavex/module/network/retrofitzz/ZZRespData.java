/*
 * ZZRespData is a generic response envelope with four public mutable fields: a numeric respCode,
 * an errMsg, the typed respData payload and an optional popupWindow dialog config. toString
 * renders all four fields.
 */
package com.ralsavex.module.network.retrofitzz;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.huntersopentandard.common.network.retrofitzz.CommonDialogConfigVo;

@Keep
public class ZZRespData<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int respCode;
    public String errMsg;
    public T respData;
    public CommonDialogConfigVo popupWindow;

    @Override
    public String toString() {
        // When not redirected, this builds text such as ZZRespData{respCode=0, errMsg='x',
        // respData=…, popupWindow=null}; a null errMsg prints as the word null inside the quotes.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6423, new Class[0], String.class);
        if (result.isSupported)
            return (String) result.result;
        StringBuilder sb = new StringBuilder();
        sb.append("ZZRespData{");
        sb.append("respCode=").append(respCode);
        sb.append(", errMsg='").append(errMsg).append('\'');
        sb.append(", respData=").append(respData);
        sb.append(", popupWindow=").append(popupWindow);
        sb.append('}');
        return sb.toString();
    }
}
