/*
 * Carries one integer result value from a response, exposed read-only through its getter.
 */
package com.ralsavex.module.im.vo.chat;

import androidx.annotation.Keep;

@Keep
public class BlockUserResp {
    private int retValue;

    public int getRetValue() {
        return retValue;
    }
}
