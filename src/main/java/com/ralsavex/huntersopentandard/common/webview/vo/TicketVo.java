/*
 * Holds an icon address, an integer price and a sub text. The price is a primitive int, so it
 * reads as 0 when it was never set or is missing from parsed data.
 */
package com.ralsavex.huntersopentandard.common.webview.vo;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class TicketVo implements Serializable {

    private static final long serialVersionUID = -1154782442944650118L;

    private String icon;

    private int price;

    private String subTxt;

    public String getIcon() {
        return icon;
    }

    public int getPrice() {
        return price;
    }

    public String getSubTxt() {
        return subTxt;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setSubTxt(String subTxt) {
        this.subTxt = subTxt;
    }
}
