/*
 * One row of the right-side trade message list. It holds goods data from GoodsBaseVo plus message
 * time, order id, message id, read state, evaluation, deal status and user label. The IUserBaseVo
 * methods forward to an internal UserBaseVo. Rows travel as Parcelables, and equality between rows
 * depends only on the message id.
 */
package com.ralsavex.module.im.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.ralsavex.base.bean.GoodsBaseVo;
import com.ralsavex.base.bean.IUserBaseVo;
import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.storagelibrary.dao.LabInfo;

import lib.common.util.helper.AppHelper;

import java.util.List;

/**
 * 右侧交易消息列表项
 */
@Keep
public class OrderMessageListItemVo extends GoodsBaseVo implements IUserBaseVo {

    /**messageTime*/
    private long messageTime;

    /**订单id*/
    private long orderId;

    /**消息id*/
    private String msgId;

    /**是否已读*/
    private boolean isRead = false;

    /**评价*/
    private String dealEvaluate;

    /**处理状态*/
    private String dealStatus;

    /**用户标签*/
    private String userLabel;

    /**用户信息*/
    private UserBaseVo user = new UserBaseVo();

    /**
     * Reads in writeToParcel's order: goods fields, message time, order id, message id, read byte,
     * evaluation, status and label, then user icon, id, identity and name. userLabels is not
     * parceled and is null after unparceling.
     */
    public OrderMessageListItemVo(Parcel in) {
        super(in);
        messageTime = in.readLong();
        orderId = in.readLong();
        msgId = in.readString();
        // The boolean travels as a byte, and any non-zero byte reads back as true.
        isRead = in.readByte() != 0;
        dealEvaluate = in.readString();
        dealStatus = in.readString();
        userLabel = in.readString();
        user.setUserIconUrl(in.readString());
        user.setUserId(in.readLong());
        user.setUserIdentity(in.readInt());
        user.setUserName(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(messageTime);
        dest.writeLong(orderId);
        dest.writeString(msgId);
        dest.writeByte((byte) (isRead ? 1 : 0));
        dest.writeString(dealEvaluate);
        dest.writeString(dealStatus);
        dest.writeString(userLabel);
        dest.writeString(user.getUserIconUrl());
        dest.writeLong(user.getUserId());
        dest.writeInt(user.getUserIdentity());
        dest.writeString(user.getUserName());
    }

    public static final Parcelable.Creator<OrderMessageListItemVo> CREATOR = new Parcelable.Creator<OrderMessageListItemVo>() {
        @Override
        public OrderMessageListItemVo createFromParcel(Parcel parcel) {
            return new OrderMessageListItemVo(parcel);
        }

        @Override
        public OrderMessageListItemVo[] newArray(int i) {
            return new OrderMessageListItemVo[i];
        }
    };

    public OrderMessageListItemVo() {
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == null) return false;
        if(obj instanceof OrderMessageListItemVo) {
            return AppHelper.stringUtil().isEqual(this.msgId, ((OrderMessageListItemVo) obj).msgId);
        } else {
            return super.equals(obj);
        }
    }

    public String getDealEvaluate() {
        return dealEvaluate;
    }

    public String getDealStatus() {
        return dealStatus;
    }

    public long getMessageTime() {
        return messageTime;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getOrderId() {
        return orderId;
    }

    @Override
    public String getUserIconUrl() {
        return user.getUserIconUrl();
    }

    @Override
    public long getUserId() {
        return user.getUserId();
    }

    @Override
    public int getUserIdentity() {
        return user.getUserIdentity();
    }

    public String getUserLabel() {
        return userLabel;
    }

    /**
     * A label list kept separately from the single userLabel string. It is set only through
     * setUserLabels.
     */
    private List<LabInfo> userLabels;

    @Override
    public List<LabInfo> getUserLabels() {
        return userLabels;
    }

    @Override
    public String getUserName() {
        return user.getUserName();
    }

    public boolean isRead() {
        return isRead;
    }

    public void setDealEvaluate(String dealEvaluate) {
        this.dealEvaluate = dealEvaluate;
    }

    public void setDealStatus(String dealStatus) {
        this.dealStatus = dealStatus;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public void setMessageTime(long l) {
        this.messageTime = l;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    @Override
    public void setUserIconUrl(String s) {
        user.setUserIconUrl(s);
    }

    @Override
    public void setUserId(long l) {
        user.setUserId(l);
    }

    @Override
    public void setUserIdentity(int userIdentity) {
        user.setUserIdentity(userIdentity);
    }

    public void setUserLabel(String userLabel) {
        this.userLabel = userLabel;
    }

    public void setUserLabels(List<LabInfo> userLabels) {
        this.userLabels = userLabels;
    }

    @Override
    public void setUserName(String s) {
        user.setUserName(s);
    }
}
