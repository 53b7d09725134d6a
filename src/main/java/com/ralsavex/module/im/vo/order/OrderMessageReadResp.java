/*
 * Holder for a single ret string, readable only through its getter.
 */
package com.ralsavex.module.im.vo.order;

import androidx.annotation.Keep;

@Keep
public class OrderMessageReadResp {
    private String ret;

    public String getRet() {
        return ret;
    }
}
