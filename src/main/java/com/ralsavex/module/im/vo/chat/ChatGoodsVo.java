/*
 * Holds what a goods chat screen needs about an item and the two parties: names and portraits,
 * seller id, order id, count and status, button, tip and contact prompt texts, quick replies, risk
 * tips and block flags. Role checks compare sellerId with the uid of the current UserSession. The
 * publish checks combine that role with the edit flags and the no-price flag to decide whether
 * text, pictures or video may be added. hasOrder and getOrderInfoNumber derive their answers from
 * the string order fields. As a Parcelable it writes the base fields first, then its own flags,
 * numbers, strings and string collections, in one fixed order that the Parcel constructor and
 * writeToParcel must both follow.
 */
package com.ralsavex.module.im.vo.chat;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.ralsavex.base.bean.GoodsBaseVo;
import com.ralsavex.base.bean.IGoodsBaseVo;
import com.ralsavex.base.bean.OrderYpVo;
import com.ralsavex.base.bean.ServicePromptVo;
import com.ralsavex.baselib.module.order.OrderBtnDealerVo;
import com.ralsavex.im.sdk.core.model.UserSession;
import com.ralsavex.im.sdk.utils.StringUtil;
import com.ralsavex.module.im.vo.message.ChatInfoRiskTipVo;
import com.ralsavex.uilib.vo.UserPunishVo;

import lib.common.util.helper.AppHelper;

import java.util.List;

@Keep
public class ChatGoodsVo extends GoodsBaseVo {
    /**
     * Required by Parcelable. The platform calls createFromParcel with a parcel holding data
     * written by writeToParcel, and calls newArray to size arrays of this type.
     */
    public static final Parcelable.Creator<ChatGoodsVo> CREATOR = new Parcelable.Creator<ChatGoodsVo>() {
        @Override
        public ChatGoodsVo createFromParcel(Parcel in) {
            return new ChatGoodsVo(in);
        }

        @Override
        public ChatGoodsVo[] newArray(int size) {
            return new ChatGoodsVo[size];
        }
    };

    /**
     * 组信息
     */
    ChatGroupData groupData;

    /**
     * 是否可带图编辑
     */
    private boolean mIsEditPics;
    /**
     * 表示是否带视频编辑
     */
    private boolean mIsEditVideo;
    /**
     * 标记是否可编辑信息
     */
    private boolean mIsEdit;

    /**
     * 用户id
     */
    long uid;

    /**
     * 卖家用户id
     */
    long sellerId = -1L;

    /**
     * 订单状态
     */
    private String mOrderStatus;

    /**
     * 用户名
     */
    String nickName;

    /**
     * 图片链接
     */
    String portrait;

    /**
     * 头像跳转地址
     */
    private String portraitJumpUrl;

    /**
     * 用户名
     */
    private String selfNickName;

    /**
     * 图片链接
     */
    private String selfPortrait;

    /**
     * 自己头像跳转地址
     */
    private String selfPortraitJumpUrl;

    /**
     * 用户名
     */
    private String otherNickName;

    /**
     * 图片链接
     */
    private String otherPortrait;

    /**
     * 订单Id
     */
    String orderId;

    /**
     * 订单数量
     */
    private String orderInfoNum;

    /**
     * Stored and parcelled as an opaque string; nothing in this class reads its contents.
     */
    private String orderMd5;

    /**
     * 运费
     */
    int freight = 0;

    /**
     * 时间戳
     */
    long timestamp;

    /**
     * 赠品列表
     */
    OrderYpVo[] presentsList;

    /**
     * 按钮标题
     */
    private String buttonTitle;

    /**
     * 按钮跳转直达地址
     */
    private String buttonJumpUrl;

    /**
     * 引导链接
     */
    String guideUrl;

    /**
     * 快捷回复列表
     */
    @Nullable
    private List<String> quickHint;

    private OrderBtnDealerVo orderBtnDealerVo;
    /**
     * 订单提示文案
     */
    private String orderTipText;

    /**
     * 订单提示图标
     */
    private String orderTipPic;

    /**
     * 服务id列表
     */
    String[] serviceIds;

    /**
     * 警告弹框信息
     */
    private UserPunishVo alertWinInfo;

    /**
     * 非空时显示手机号
     */
    String showPhoneNumber;

    /**
     * 阻断消息
     */
    private String spamMsg;

    /**
     * 按钮设置
     */
    private ButtonSettingsVo buttonSettings;

    /**
     * 信息定制类型
     */
    private String infoCustomizeType;

    /**
     * 是否认证用户
     */
    int isAuthenticationUser;

    /**
     * 无价格时的标题
     */
    private String noPriceTitle;

    /**
     * 圈子id
     */
    String coterieId;

    /**
     * 联系提示类型
     */
    private int contactPromptType;

    /**
     * 联系提示内容
     */
    String contactPromptContent;

    /**
     * 联系提示标题
     */
    String contactPromptTitle;

    private ContactPhone contactPhone;

    /**
     * Exposed as getCommonButtonVo and setCommonButtonVo, whose names differ from the field's.
     */
    private CommonButtonVo commonButton;

    /**
     * 戳一戳信息
     */
    private ChatPokeVo poke;

    /**
     * 标签位置
     */
    private IMLabelVo labelPosition;

    /**
     * 微信支付标签
     */
    private ChatWxPayLabel wxPayLabel;

    /**
     * Source for ChatMsgServicePrompt.getInstance, which builds no prompt message while this is
     * null.
     */
    private ServicePromptVo servicePrompt;

    /**
     * 风控提示
     */
    ChatInfoRiskTipVo[] infoRiskTip;

    /**
     * 商品卡片信息
     */
    private RespGetProductCard hunterInfo;

    /**
     * 信息类目id
     */
    private String infoCateId;

    private String zzCreditImage;

    /**
     * The setter for this flag is named setDefaultReply and its getter is isSetDefaultReply.
     */
    private boolean setDefaultReply;
    /**
     * When true, canAddTextForPublish returns false, and so do the image and video checks built on
     * it.
     */
    private boolean isNoPrice;
    private String firstMetric;

    /**
     * 标识是否屏蔽了对方
     */
    boolean isBlockOpposite = false;

    /**
     * 标识对方是否拉黑自己
     */
    private boolean isBlockedByOpposite;

    /**
     * 购买按钮状态
     */
    private boolean buyButtonState;

    private String extend;

    private FloatTool floatTool;

    /**
     * Leaves every field at its declared default, for example sellerId -1 and freight 0.
     */
    public ChatGoodsVo() {
    }

    /**
     * Copies only what the base class takes from vo. The chat fields keep their defaults, so
     * imBuyer stays false until setSellerId supplies a positive id.
     */
    public ChatGoodsVo(IGoodsBaseVo vo) {
        super(vo);
    }

    /**
     * Reads the flags, numbers and strings of this class in the order writeToParcel writes them.
     * Object-typed fields are not parcelled and stay null.
     */
    protected ChatGoodsVo(Parcel in) {
        // Base fields are read first, because writeToParcel calls super.writeToParcel before its
        // own writes.
        super(in);
        // Booleans travel as ints: any non-zero value reads as true, matching the 1 or 0 written
        // out.
        mIsEditPics = in.readInt() != 0;
        mIsEditVideo = in.readInt() != 0;
        mIsEdit = in.readInt() != 0;
        setDefaultReply = in.readInt() != 0;
        isNoPrice = in.readInt() != 0;
        isBlockOpposite = in.readInt() != 0;
        isBlockedByOpposite = in.readInt() != 0;
        buyButtonState = in.readInt() != 0;
        // The three longs and then the three ints must keep this exact order; reading a long where
        // an int was written would shift every later value.
        uid = in.readLong();
        sellerId = in.readLong();
        timestamp = in.readLong();
        freight = in.readInt();
        isAuthenticationUser = in.readInt();
        contactPromptType = in.readInt();
        // readString returns null where a null string was written, so null fields come back as
        // null.
        mOrderStatus = in.readString();
        nickName = in.readString();
        portrait = in.readString();
        portraitJumpUrl = in.readString();
        selfNickName = in.readString();
        selfPortrait = in.readString();
        selfPortraitJumpUrl = in.readString();
        otherNickName = in.readString();
        otherPortrait = in.readString();
        orderId = in.readString();
        orderInfoNum = in.readString();
        orderMd5 = in.readString();
        buttonTitle = in.readString();
        buttonJumpUrl = in.readString();
        guideUrl = in.readString();
        orderTipText = in.readString();
        orderTipPic = in.readString();
        showPhoneNumber = in.readString();
        spamMsg = in.readString();
        infoCustomizeType = in.readString();
        noPriceTitle = in.readString();
        coterieId = in.readString();
        contactPromptContent = in.readString();
        contactPromptTitle = in.readString();
        infoCateId = in.readString();
        zzCreditImage = in.readString();
        firstMetric = in.readString();
        extend = in.readString();
        // createStringArray and createStringArrayList return null when the writing side wrote a
        // null array or list, which keeps quickHint consistent with its @Nullable contract.
        serviceIds = in.createStringArray();
        quickHint = in.createStringArrayList();
    }

    /**
     * Requires every condition of canAddTextForPublish plus the picture-edit flag. For example, an
     * editable, priced listing owned by the session user with mIsEditPics false gives false.
     */
    public boolean canAddImageForPublish() {
        return canAddTextForPublish() && canEditPictures();
    }

    /**
     * Same gate as the image check, with the video-edit flag in place of the picture flag.
     */
    public boolean canAddVideoForPublish() {
        return canAddTextForPublish() && canEditVideo();
    }

    /**
     * True only for an editable listing that has a price and whose seller is the logged-in user.
     * For example, mIsEdit true, sellerId equal to the session uid and isNoPrice false gives true.
     */
    public boolean canAddTextForPublish() {
        return canEditInfo() && imSeller() && !isNoPrice();
    }

    private boolean canEditPictures() {
        return mIsEditPics;
    }

    private boolean canEditVideo() {
        return mIsEditVideo;
    }

    public boolean canEditInfo() {
        return mIsEdit;
    }

    public long getSellerId() {
        return sellerId;
    }

    /**
     * Compares the stored seller id with the current UserSession uid on each call, so the result
     * can change when the session user changes even though this object does not.
     */
    public boolean imSeller() {
        return getSellerId() == UserSession.getInstance().getUid();
    }

    /**
     * Requires a positive seller id, so the -1 default never counts as a buyer. For example,
     * sellerId 100 with session uid 200 gives true, and sellerId 100 with uid 100 gives false.
     */
    public boolean imBuyer() {
        return getSellerId() > 0 && getSellerId() != UserSession.getInstance().getUid();
    }

    /**
     * An empty order id and the literal "0" both mean no order. For example, "0" gives false and
     * "8812" gives true.
     */
    public boolean hasOrder() {
        return !AppHelper.stringUtil().isEmpty(orderId, false) && !"0".equals(orderId);
    }

    public String getOrderStatus() {
        return mOrderStatus;
    }

    public long getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getFreight() {
        return freight;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * May be null; both quick-reply checks pass it straight to the list helper's emptiness test.
     */
    @Nullable
    public List<String> getQuickHint() {
        return quickHint;
    }

    public boolean isBuyButtonState() {
        return buyButtonState;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public String getButtonJumpUrl() {
        return buttonJumpUrl;
    }

    public String getGuideUrl() {
        return guideUrl;
    }

    public String getOrderTipText() {
        return orderTipText;
    }

    public OrderBtnDealerVo getOrderBtnDealerVo() {
        return orderBtnDealerVo;
    }

    public String getOrderTipPic() {
        return orderTipPic;
    }

    public OrderYpVo[] getPresentsList() {
        return presentsList;
    }

    public String[] getServiceIds() {
        return serviceIds;
    }

    public UserPunishVo getAlertWinInfo() {
        return alertWinInfo;
    }

    public String getSpamMsg() {
        return spamMsg;
    }

    public ButtonSettingsVo getButtonSettings() {
        return buttonSettings;
    }

    public String getNoPriceTitle() {
        return noPriceTitle;
    }

    public String getCoterieId() {
        return coterieId;
    }

    public ContactPhone getContactPhone() {
        return contactPhone;
    }

    public int getContactPromptType() {
        return contactPromptType;
    }

    public String getContactPromptTitle() {
        return contactPromptTitle;
    }

    public String getContactPromptContent() {
        return contactPromptContent;
    }

    public String getSelfNickName() {
        return selfNickName;
    }

    public String getSelfPortrait() {
        return selfPortrait;
    }

    public String getOtherNickName() {
        return otherNickName;
    }

    public String getOtherPortrait() {
        return otherPortrait;
    }

    public IMLabelVo getLabelPosition() {
        return labelPosition;
    }

    public CommonButtonVo getCommonButtonVo() {
        return commonButton;
    }

    public RespGetProductCard getHunterInfo() {
        return hunterInfo;
    }

    public String getZzCreditImage() {
        return zzCreditImage;
    }

    public boolean isSetDefaultReply() {
        return setDefaultReply;
    }

    public boolean isNoPrice() {
        return isNoPrice;
    }

    public int getIsAuthenticationUser() {
        return isAuthenticationUser;
    }

    public ChatGroupData getGroupData() {
        return groupData;
    }

    public FloatTool getFloatTool() {
        return floatTool;
    }

    public boolean isBlockedByOpposite() {
        return isBlockedByOpposite;
    }

    public boolean isBlockOpposite() {
        return isBlockOpposite;
    }

    /**
     * isBlockOpposite and isBlockedByOpposite are independent flags, one for each direction, and
     * both are parcelled.
     */
    public void setBlockOpposite(boolean blockOpposite) {
        isBlockOpposite = blockOpposite;
    }

    public String getExtend() {
        return extend;
    }

    public String getFirstMetric() {
        return firstMetric;
    }

    public String getInfoCateId() {
        return infoCateId;
    }

    public String getInfoCustomizeType() {
        return infoCustomizeType;
    }

    public ChatInfoRiskTipVo[] getInfoRiskTip() {
        return infoRiskTip;
    }

    public String getOrderInfoNum() {
        return orderInfoNum;
    }

    /**
     * 订单数量转为整数，为空或无法解析时返回0
     */
    public int getOrderInfoNumber() {
        if (StringUtil.isEmpty(orderInfoNum)) {
            return 0;
        }
        try {
            // Besides empty input, unparseable text such as "abc" also falls back to 0. A value
            // beyond int range, such as "3000000000", throws NumberFormatException and gives 0 as
            // well, while "12" returns 12.
            return Integer.parseInt(orderInfoNum);
        } catch (Exception e) {
            return 0;
        }
    }

    public String getOrderMd5() {
        return orderMd5;
    }

    public ChatPokeVo getPoke() {
        return poke;
    }

    public String getPortraitJumpUrl() {
        return portraitJumpUrl;
    }

    public String getSelfPortraitJumpUrl() {
        return selfPortraitJumpUrl;
    }

    public ServicePromptVo getServicePrompt() {
        return servicePrompt;
    }

    public ChatWxPayLabel getWxPayLabel() {
        return wxPayLabel;
    }

    /**
     * The buyer side is tested as !imSeller rather than imBuyer, so a sellerId of -1 still
     * qualifies. The check also needs a non-empty quickHint and a base price that, after
     * convertPrice and parseLong with 0L as the second argument, is above 0.
     */
    public boolean isEnableQuickReplyBuyer() {
        return !AppHelper.listUtil().isEmpty(getQuickHint()) && !imSeller()
                && AppHelper.parseUtil().parseLong(AppHelper.priceUtil().convertPrice(getGoodsPrice_f()), 0L) > 0L;
    }

    /**
     * Mirrors the buyer check but requires imSeller, with the same quickHint and price conditions.
     * For a given session uid, at most one of the two checks is true.
     */
    public boolean isEnableQuickReplySeller() {
        return !AppHelper.listUtil().isEmpty(getQuickHint()) && imSeller()
                && AppHelper.parseUtil().parseLong(AppHelper.priceUtil().convertPrice(getGoodsPrice_f()), 0L) > 0L;
    }

    public void setAlertWinInfo(UserPunishVo alertWinInfo) {
        this.alertWinInfo = alertWinInfo;
    }

    public void setBlockedByOpposite(boolean isBlockedByOpposite) {
        this.isBlockedByOpposite = isBlockedByOpposite;
    }

    public void setButtonJumpUrl(String buttonJumpUrl) {
        this.buttonJumpUrl = buttonJumpUrl;
    }

    public void setButtonSettings(ButtonSettingsVo buttonSettings) {
        this.buttonSettings = buttonSettings;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public void setBuyButtonState(boolean buyButtonState) {
        this.buyButtonState = buyButtonState;
    }

    public void setCommonButtonVo(CommonButtonVo commonButton) {
        this.commonButton = commonButton;
    }

    public void setContactPromptContent(String contactPromptContent) {
        this.contactPromptContent = contactPromptContent;
    }

    public void setContactPromptTitle(String contactPromptTitle) {
        this.contactPromptTitle = contactPromptTitle;
    }

    public void setContactPromptType(int contactPromptType) {
        this.contactPromptType = contactPromptType;
    }

    public void setCoterieId(String coterieId) {
        this.coterieId = coterieId;
    }

    public void setDefaultReply(boolean setDefaultReply) {
        this.setDefaultReply = setDefaultReply;
    }

    /**
     * The three edit flags set here feed canAddTextForPublish and the image and video publish
     * checks.
     */
    public void setEdit(boolean mIsEdit) {
        this.mIsEdit = mIsEdit;
    }

    public void setEditPics(boolean mIsEditPics) {
        this.mIsEditPics = mIsEditPics;
    }

    public void setEditVideo(boolean mIsEditVideo) {
        this.mIsEditVideo = mIsEditVideo;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setFirstMetric(String firstMetric) {
        this.firstMetric = firstMetric;
    }

    public void setFreight(int freight) {
        this.freight = freight;
    }

    public void setGroupData(ChatGroupData groupData) {
        this.groupData = groupData;
    }

    public void setGuideUrl(String guideUrl) {
        this.guideUrl = guideUrl;
    }

    public void setHunterInfo(RespGetProductCard hunterInfo) {
        this.hunterInfo = hunterInfo;
    }

    public void setInfoCateId(String infoCateId) {
        this.infoCateId = infoCateId;
    }

    public void setInfoCustomizeType(String infoCustomizeType) {
        this.infoCustomizeType = infoCustomizeType;
    }

    public void setInfoRiskTip(ChatInfoRiskTipVo[] infoRiskTip) {
        this.infoRiskTip = infoRiskTip;
    }

    public void setIsAuthenticationUser(int isAuthenticationUser) {
        this.isAuthenticationUser = isAuthenticationUser;
    }

    public void setLabelPosition(IMLabelVo labelPosition) {
        this.labelPosition = labelPosition;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNoPrice(boolean isNoPrice) {
        this.isNoPrice = isNoPrice;
    }

    public void setNoPriceTitle(String noPriceTitle) {
        this.noPriceTitle = noPriceTitle;
    }

    public void setOrderBtnDealerVo(OrderBtnDealerVo orderBtnDealerVo) {
        this.orderBtnDealerVo = orderBtnDealerVo;
    }

    @Deprecated
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Stores the raw string; getOrderInfoNumber parses it again on every call.
     */
    public void setOrderInfoNum(String orderInfoNum) {
        this.orderInfoNum = orderInfoNum;
    }

    public void setOrderMd5(String orderMd5) {
        this.orderMd5 = orderMd5;
    }

    public void setOrderStatus(String mOrderStatus) {
        this.mOrderStatus = mOrderStatus;
    }

    public void setOrderTipPic(String orderTipPic) {
        this.orderTipPic = orderTipPic;
    }

    public void setOrderTipText(String orderTipText) {
        this.orderTipText = orderTipText;
    }

    public void setOtherNickName(String otherNickName) {
        this.otherNickName = otherNickName;
    }

    public void setOtherPortrait(String otherPortrait) {
        this.otherPortrait = otherPortrait;
    }

    public void setPoke(ChatPokeVo poke) {
        this.poke = poke;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setPortraitJumpUrl(String portraitJumpUrl) {
        this.portraitJumpUrl = portraitJumpUrl;
    }

    public void setPresentsList(OrderYpVo[] presentsList) {
        this.presentsList = presentsList;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getQuickHint.
     */
    public void setQuickHint(List<String> quickHint) {
        this.quickHint = quickHint;
    }

    public void setSelfNickName(String selfNickName) {
        this.selfNickName = selfNickName;
    }

    public void setSelfPortrait(String selfPortrait) {
        this.selfPortrait = selfPortrait;
    }

    public void setSelfPortraitJumpUrl(String selfPortraitJumpUrl) {
        this.selfPortraitJumpUrl = selfPortraitJumpUrl;
    }

    /**
     * Changing this alters imSeller and imBuyer, and every check derived from them.
     */
    public void setSellerId(long sellerId) {
        this.sellerId = sellerId;
    }

    public void setServiceIds(String[] serviceIds) {
        this.serviceIds = serviceIds;
    }

    public void setServicePrompt(ServicePromptVo servicePrompt) {
        this.servicePrompt = servicePrompt;
    }

    public void setShowPhoneNumber(String showPhoneNumber) {
        this.showPhoneNumber = showPhoneNumber;
    }

    public void setSpamMsg(String spamMsg) {
        this.spamMsg = spamMsg;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setWxPayLabel(ChatWxPayLabel wxPayLabel) {
        this.wxPayLabel = wxPayLabel;
    }

    public void setZzCreditImage(String zzCreditImage) {
        this.zzCreditImage = zzCreditImage;
    }

    public boolean showDialSellerIcon() {
        if (contactPhone != null) {
            AppHelper.stringUtil();
            contactPhone.getPhoneNumber();
            throw null;
        }
        return false;
    }

    /**
     * Tests the showPhoneNumber string field with the string helper's emptiness check; the method
     * and the field share a name.
     */
    public boolean showPhoneNumber() {
        return !AppHelper.stringUtil().isEmpty(showPhoneNumber, false);
    }

    /**
     * This write order and the read order in the Parcel constructor must stay identical; a new
     * field has to be added at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base data goes first so that super(in) in the Parcel constructor consumes exactly that
        // data.
        super.writeToParcel(dest, flags);
        // Each boolean is written as 1 or 0.
        dest.writeInt(mIsEditPics ? 1 : 0);
        dest.writeInt(mIsEditVideo ? 1 : 0);
        dest.writeInt(mIsEdit ? 1 : 0);
        dest.writeInt(setDefaultReply ? 1 : 0);
        dest.writeInt(isNoPrice ? 1 : 0);
        dest.writeInt(isBlockOpposite ? 1 : 0);
        dest.writeInt(isBlockedByOpposite ? 1 : 0);
        dest.writeInt(buyButtonState ? 1 : 0);
        dest.writeLong(uid);
        dest.writeLong(sellerId);
        dest.writeLong(timestamp);
        dest.writeInt(freight);
        dest.writeInt(isAuthenticationUser);
        dest.writeInt(contactPromptType);
        dest.writeString(mOrderStatus);
        dest.writeString(nickName);
        dest.writeString(portrait);
        dest.writeString(portraitJumpUrl);
        dest.writeString(selfNickName);
        dest.writeString(selfPortrait);
        dest.writeString(selfPortraitJumpUrl);
        dest.writeString(otherNickName);
        dest.writeString(otherPortrait);
        dest.writeString(orderId);
        dest.writeString(orderInfoNum);
        dest.writeString(orderMd5);
        dest.writeString(buttonTitle);
        dest.writeString(buttonJumpUrl);
        dest.writeString(guideUrl);
        dest.writeString(orderTipText);
        dest.writeString(orderTipPic);
        dest.writeString(showPhoneNumber);
        dest.writeString(spamMsg);
        dest.writeString(infoCustomizeType);
        dest.writeString(noPriceTitle);
        dest.writeString(coterieId);
        dest.writeString(contactPromptContent);
        dest.writeString(contactPromptTitle);
        dest.writeString(infoCateId);
        dest.writeString(zzCreditImage);
        dest.writeString(firstMetric);
        dest.writeString(extend);
        // writeStringArray and writeStringList accept null and mark it, so the reading side
        // returns null.
        dest.writeStringArray(serviceIds);
        dest.writeStringList(quickHint);
    }

    /**
     * 0 declares that no file descriptors are among the written values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public void setContactPhone(ContactPhone contactPhone) {
    }

    public void setFloatTool(FloatTool floatTool) {
    }

    /**
     * Nested holder whose icon URL is exposed through getIconUrl.
     */
    public static class FloatTool {
        private String iconUrl;

        public String getIconUrl() {
            return iconUrl;
        }

        public String getText() {
            throw null;
        }
    }

    public static class ContactPhone {
        public String getPhoneNumber() {
            throw null;
        }
    }
}
