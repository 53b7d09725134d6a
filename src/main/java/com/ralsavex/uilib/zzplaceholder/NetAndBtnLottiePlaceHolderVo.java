package com.ralsavex.uilib.zzplaceholder;

/**
 * Placeholder of {@link NetAndBtnLottiePlaceHolderLayout}: the jump button's text and the extra
 * value handed to the callback when it is clicked.
 */
public class NetAndBtnLottiePlaceHolderVo extends LottiePlaceHolderVo {
    public String btnText;
    public Object btnJumpExtra;
}
