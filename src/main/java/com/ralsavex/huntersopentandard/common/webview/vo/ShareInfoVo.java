package com.ralsavex.huntersopentandard.common.webview.vo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.ralsavex.base.share.framework.vo.ShareParamVo;

/**
 * A page's share to one channel (platform: weixin, weixin_zone, qq, q_zone, sina_weibo or
 * copy_link): what is shared, the page function that hears the result (callback) and, for a
 * goods, how it is shared (shareParamVo, goodsDetailVo). A "poster" share draws the QR code of the
 * link onto the poster picture at twoDimensionCodeX/Y, twoDimensionCodeW wide, in
 * twoDimensionCodeColor.
 */
@Keep
public class ShareInfoVo {

    private String platform;
    private String title;
    private String content;
    private String picPath;
    private String url;
    private String logParam;
    @SerializedName("callback")
    private String jsCallback;
    private String shareType;
    private String commandShare;
    private ShareParamVo shareParamVo;
    private GoodsDetailVo goodsDetailVo;
    private String posterPicPath;
    private int twoDimensionCodeX;
    private int twoDimensionCodeY;
    private int twoDimensionCodeW;
    private String twoDimensionCodeColor;

    public String getPlatform() {
        return platform;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getUrl() {
        return url;
    }

    public String getLogParam() {
        return logParam;
    }

    public String getJsCallback() {
        return jsCallback;
    }

    public String getShareType() {
        return shareType;
    }

    public String getCommandShare() {
        return commandShare;
    }

    public ShareParamVo getShareParamVo() {
        return shareParamVo;
    }

    public GoodsDetailVo getGoodsDetailVo() {
        return goodsDetailVo;
    }

    public String getPosterPicPath() {
        return posterPicPath;
    }

    public int getTwoDimensionCodeX() {
        return twoDimensionCodeX;
    }

    public int getTwoDimensionCodeY() {
        return twoDimensionCodeY;
    }

    public int getTwoDimensionCodeW() {
        return twoDimensionCodeW;
    }

    public String getTwoDimensionCodeColor() {
        return twoDimensionCodeColor;
    }
}
