/*
 * Adapts a goods-sharing chat message between the stored MessageVo and the chat UI. The MessageVo
 * constructor copies the plain goods fields, then parses the button and hunter JSON held by a
 * MessageVoWrapperGoodsInfo over the same message. generate reverses this: it writes the fields
 * onto the MessageVo from the base and serialises the two objects into that message's wrapper.
 * check downcasts a ChatMsgBase whose type is 6, and getTextContentFormatted supplies the preview
 * text.
 */
package com.ralsavex.module.im.vo.chat.adapter;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.im.sdk.db.bean.MessageVoWrapperGoodsInfo;
import com.ralsavex.module.im.vo.chat.ChatGoodsShareParams;

import lib.common.im.module.StringRes;
import lib.common.util.helper.AppHelper;

@Keep
public class ChatMsgGoodsInfo extends ChatMsgBase {
    private String goodsId;
    private String goodsTitle;
    private String goodsPic;
    private String goodsPrice;
    private String goodsPrice_f;
    private String metric;
    private ChatGoodsShareParams.ComBtn comBtn;
    private ChatGoodsShareParams.Hunter hunter;

    /**
     * A null msgVo leaves every goods field null after the base constructor has run. goodsPrice_f
     * is read from getGoodsPriceCent and metric from getGoodsMetric, so the field names differ
     * from the MessageVo names.
     */
    public ChatMsgGoodsInfo(MessageVo msgVo) {
        super(msgVo);
        if (msgVo == null) {
            return;
        }
        setGoodsTitle(msgVo.getGoodsTitle());
        setGoodsPic(msgVo.getGoodsPic());
        setGoodsPrice(msgVo.getGoodsPrice());
        setGoodsPrice_f(msgVo.getGoodsPriceCent());
        setGoodsId(msgVo.getGoodsId());
        setMetric(msgVo.getGoodsMetric());
        // The wrapper holds comBtn and hunter as raw JSON strings. When getInstance yields null,
        // both objects stay null.
        MessageVoWrapperGoodsInfo wrapper = MessageVoWrapperGoodsInfo.getInstance(msgVo);
        if (wrapper != null) {
            setComBtn(AppHelper.getJsonParser().fromJson(wrapper.getComBtnRaw(), ChatGoodsShareParams.ComBtn.class));
            setHunter(AppHelper.getJsonParser().fromJson(wrapper.getHunterRaw(), ChatGoodsShareParams.Hunter.class));
        }
    }

    @Nullable
    public static ChatMsgGoodsInfo check(ChatMsgBase base) {
        // getType is not overridden in this class, so the check relies on the base type value. The
        // cast assumes that any message reporting type 6 is a ChatMsgGoodsInfo.
        if (base == null || 6 != base.getType()) {
            return null;
        }
        return (ChatMsgGoodsInfo) base;
    }

    @Override
    public MessageVo generate() {
        // Each field mirrors a constructor line, so a message that is read and regenerated keeps
        // its goods values. This includes goodsPrice_f, which goes back to the cent price.
        MessageVo msgVo = super.generate();
        msgVo.setGoodsId(getGoodsId());
        msgVo.setGoodsTitle(getGoodsTitle());
        msgVo.setGoodsPic(getGoodsPic());
        msgVo.setGoodsPrice(getGoodsPrice());
        msgVo.setGoodsPriceCent(getGoodsPrice_f());
        msgVo.setGoodsMetric(getMetric());
        MessageVoWrapperGoodsInfo wrapper = MessageVoWrapperGoodsInfo.getInstance(msgVo);
        // A null comBtn writes nothing, so any button JSON already on the wrapper is kept rather
        // than cleared.
        if (wrapper != null && comBtn != null) {
            wrapper.setComBtnRaw(AppHelper.getJsonParser().toJson(comBtn));
        }
        // A null hunter likewise writes nothing and leaves the wrapper's raw value as it is.
        if (wrapper != null && hunter != null) {
            wrapper.setHunterRaw(AppHelper.getJsonParser().toJson(hunter));
        }
        return msgVo;
    }

    public ChatGoodsShareParams.ComBtn getComBtn() {
        return comBtn;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getGoodsPrice_f() {
        return goodsPrice_f;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public ChatGoodsShareParams.Hunter getHunter() {
        return hunter;
    }

    public String getMetric() {
        return metric;
    }

    @Override
    public String getTextContentFormatted() {
        // Received and sent messages use different preview strings, and no goods data goes into
        // the preview.
        return AppHelper.getResourceHelper().getString(
                isReceived() ? StringRes.goods_info_message_content_received
                        : StringRes.goods_info_message_content_send
        );
    }

    public void setComBtn(ChatGoodsShareParams.ComBtn comBtn) {
        this.comBtn = comBtn;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setGoodsPrice_f(String goodsPrice_f) {
        this.goodsPrice_f = goodsPrice_f;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public void setHunter(ChatGoodsShareParams.Hunter hunter) {
        this.hunter = hunter;
    }

    public void setMetric(String metric) {
        this.metric = metric;
    }
}
