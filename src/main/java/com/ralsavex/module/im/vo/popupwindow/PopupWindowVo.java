/*
 * Adds nothing to CommonDialogConfigVo; its only constructor passes a Parcel straight to the
 * parent's Parcel constructor.
 */
package com.ralsavex.module.im.vo.popupwindow;

import android.os.Parcel;

import androidx.annotation.Keep;

import com.ralsavex.huntersopentandard.common.network.retrofitzz.CommonDialogConfigVo;

@Keep
public class PopupWindowVo extends CommonDialogConfigVo {
    protected PopupWindowVo(Parcel parcel) {
        super(parcel);
    }
}
