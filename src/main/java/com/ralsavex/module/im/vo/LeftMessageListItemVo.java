/*
 * One row of the left message list, combining goods data from GoodsBaseVo with a user part and a
 * message part. The user and message getters and setters forward to the held delegate objects,
 * while getUserLabels always returns null. Unread count, read flag, label, selection state and
 * reply suggestions are stored directly on the row. The Parcel constructor and writeToParcel move
 * the goods fields first, then the user, message, unread count and read flag in one fixed order.
 */
package com.ralsavex.module.im.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.ralsavex.base.bean.GoodsBaseVo;
import com.ralsavex.base.bean.IUserBaseVo;
import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.module.im.vo.message.IMessageBaseVo;
import com.ralsavex.module.im.vo.message.MessageBaseVo;
import com.ralsavex.storagelibrary.dao.LabInfo;

import java.util.List;

/**
 * 左侧滑动消息列表项
 */
@Keep
public class LeftMessageListItemVo extends GoodsBaseVo implements IUserBaseVo, IMessageBaseVo {


    /**
     * Starts as an empty UserBaseVo so the forwarding setters have a target, including those
     * called by the Parcel constructor.
     */
    private IUserBaseVo user = new UserBaseVo();

    /**
     * Plays the same role for the message part. It starts as a MessageBaseVo, and setMessage keeps
     * it when passed null.
     */
    private IMessageBaseVo message = new MessageBaseVo();

    /**未读消息*/
    private int noReadNum;
    /**未读标示： 0 未读， 1：已读*/
    private String readFlag;
    /**用户标签*/
    private String userLabel;

    /**是否已经被选择了*/
    private boolean isSelected;

    public List<String> messageReplyList;

    /**
     * The read order must match writeToParcel exactly: goods fields via super, then user id, name,
     * icon and identity, then message id, title, content, time and type, then unread count and
     * read flag. userLabel, isSelected and messageReplyList are not parceled, so they come back as
     * their defaults.
     */
    public LeftMessageListItemVo(Parcel in) {
        super(in);
        setUserId(in.readLong());
        setUserName(in.readString());
        setUserIconUrl(in.readString());
        setUserIdentity(in.readInt());
        setMessageId(in.readLong());
        setMessageTitle(in.readString());
        setMessageContent(in.readString());
        setMessageTime(in.readLong());
        setMessageType(in.readInt());
        noReadNum = in.readInt();
        readFlag = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(getUserId());
        dest.writeString(getUserName());
        dest.writeString(getUserIconUrl());
        dest.writeInt(getUserIdentity());
        dest.writeLong(getMessageId());
        dest.writeString(getMessageTitle());
        dest.writeString(getMessageContent());
        dest.writeLong(getMessageTime());
        dest.writeInt(getMessageType());
        dest.writeInt(noReadNum);
        dest.writeString(readFlag);
    }

    public static final Parcelable.Creator<LeftMessageListItemVo> CREATOR = new Parcelable.Creator<LeftMessageListItemVo>() {
        @Override
        public LeftMessageListItemVo createFromParcel(Parcel parcel) {
            return new LeftMessageListItemVo(parcel);
        }

        @Override
        public LeftMessageListItemVo[] newArray(int i) {
            return new LeftMessageListItemVo[i];
        }
    };

    public LeftMessageListItemVo() {}

    /**
     * Returns the held delegate itself, so changes made through it show up in this row's message
     * getters.
     */
    public IMessageBaseVo getMessage() {
        return message;
    }

    @Override
    public String getMessageContent() {
        return message.getMessageContent();
    }

    @Override
    public long getMessageId() {
        return message.getMessageId();
    }

    public List<String> getMessageReplyList() {
        return messageReplyList;
    }

    @Override
    public long getMessageTime() {
        return message.getMessageTime();
    }

    @Override
    public String getMessageTitle() {
        return message.getMessageTitle();
    }

    @Override
    public int getMessageType() {
        return message.getMessageType();
    }

    public int getNoReadNum() {
        return noReadNum;
    }

    public String getReadFlag() {
        return readFlag;
    }


    public IUserBaseVo getUser() {
        return user;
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


    @Override
    public List<LabInfo> getUserLabels() {
        return null;
    }

    @Override
    public String getUserName() {
        return user.getUserName();
    }


    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Null is ignored, so the message delegate is never null and the forwarding methods need no
     * null check.
     */
    public void setMessage(IMessageBaseVo message) {
        if (message != null) {
            this.message = message;
        }
    }

    @Override
    public void setMessageContent(String s) {
        message.setMessageContent(s);
    }

    @Override
    public void setMessageId(long l) {
        message.setMessageId(l);
    }

    public void setMessageReplyList(List<String> messageReplyList) {
        this.messageReplyList = messageReplyList;
    }

    @Override
    public void setMessageTime(long l) {
        message.setMessageTime(l);
    }

    @Override
    public void setMessageTitle(String s) {
        message.setMessageTitle(s);
    }

    @Override
    public void setMessageType(int messageType) {
        message.setMessageType(messageType);
    }

    public void setNoReadNum(int noReadNum) {
        this.noReadNum = noReadNum;
    }

    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Applies the same null guard as setMessage, here for the user delegate.
     */
    public void setUser(IUserBaseVo user) {
        if (user != null) {
            this.user = user;
        }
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


    @Override
    public void setUserName(String s) {
        user.setUserName(s);
    }
}
