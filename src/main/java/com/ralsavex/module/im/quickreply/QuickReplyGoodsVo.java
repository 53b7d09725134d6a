/*
 * Holds the goods title, picture URL and price that Gson reads from the response, with the price
 * taken from the "nowPrice_f" key and rendered as styled price text with sizes 14 and 20.
 */
package com.ralsavex.module.im.quickreply;

import android.text.Spanned;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import lib.common.util.helper.AppHelper;

@Keep
public class QuickReplyGoodsVo {
    private String title;
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public String getTitle() {
        return title;
    }

    @SerializedName("nowPrice_f")
    private String price;

    public Spanned getInfoPriceSpanned() {
        return AppHelper.priceUtil().getPriceSpanned(price, 14, 20);
    }
}
