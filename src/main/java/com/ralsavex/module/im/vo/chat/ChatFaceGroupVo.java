/*
 * Models a group of chat faces and converts it to and from the FaceGroupInfo database record.
 * Numeric fields are parsed from the record through the parse helper. The "need download" and
 * "new" flags are packed into and unpacked from one bit-control number. Count and the need-update
 * flag live only in memory and are never read from or written to the record.
 */
package com.ralsavex.module.im.vo.chat;

import androidx.annotation.Keep;

import com.ralsavex.storagelibrary.dao.FaceGroupInfo;

import lib.common.util.helper.AppHelper;

@Keep
public class ChatFaceGroupVo {
    /**
     * Fixed group ids and special sid values for group icons.
     */
    public static final long GID_EMOJI = 1;
    public static final long GID_INNER = 2;
    public static final int SID_ICON_SMALL = -1;
    public static final int SID_ICON_LARGE = -2;

    private long gid;
    private String name;
    private int version;
    private int type;
    private int count;
    private long updateTime;
    /**
     * Bit masks inside the stored bit-control value; each flag owns one distinct bit.
     */
    private final int BIT_CONTROL_NEW = 1;
    private final int BIT_CONTROL_NEEDDOWNLOAD = 2;
    private boolean isNeedDownload;
    private boolean isNew;
    private boolean isNeedUpdate;

    public ChatFaceGroupVo() {
    }

    /**
     * A null record leaves every field at its default.
     */
    public ChatFaceGroupVo(FaceGroupInfo info) {
        if (info == null) {
            return;
        }
        setGid(AppHelper.getParseUtil().getLong(info.getGid()));
        setName(info.getName());
        setVersion(AppHelper.getParseUtil().getInt(info.getVersion()));
        setType(AppHelper.getParseUtil().getInt(info.getType()));
        setUpdateTime(AppHelper.getParseUtil().getLong(info.getUpdateTime()));
        parseBitcontrol(info.getBitcontrol());
    }

    /**
     * Packs the two flags into bits, e.g. both set gives 2 | 1 = 3, neither gives 0.
     */
    private long getBitcontrol() {
        long bitcontrol = 0;
        if (isNeedDownload()) {
            bitcontrol = bitcontrol | BIT_CONTROL_NEEDDOWNLOAD;
        }
        if (isNew()) {
            bitcontrol = bitcontrol | BIT_CONTROL_NEW;
        }
        return bitcontrol;
    }

    private void parseBitcontrol(Long bitcontrol) {
        // A null stored value is treated as 0, so both flags end up false.
        long bitcontrolLong = AppHelper.getParseUtil().getLongOrDefault(bitcontrol, 0L);
        // Each flag is true only when its own bit is set, e.g. a stored 2 gives need-download true
        // and new false.
        isNeedDownload = (bitcontrolLong & BIT_CONTROL_NEEDDOWNLOAD) == BIT_CONTROL_NEEDDOWNLOAD;
        isNew = (bitcontrolLong & BIT_CONTROL_NEW) == BIT_CONTROL_NEW;
    }

    public FaceGroupInfo convertToDb() {
        FaceGroupInfo localData = new FaceGroupInfo();
        localData.setGid(gid);
        localData.setName(name);
        localData.setVersion(version);
        localData.setType(type);
        // Position is always written as 0, whatever the record held before.
        localData.setPosition(0);
        localData.setUpdateTime(updateTime);
        // Only the two flags are persisted; isNeedUpdate and count are dropped.
        localData.setBitcontrol(getBitcontrol());
        return localData;
    }

    public int getCount() {
        return count;
    }

    public long getGid() {
        return gid;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getVersion() {
        return version;
    }

    /**
     * 是否需要下载
     */
    public boolean isNeedDownload() {
        return isNeedDownload;
    }

    public boolean isNeedUpdate() {
        return isNeedUpdate;
    }

    /**
     * 是否是新表情
     */
    public boolean isNew() {
        return isNew;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedDownload(boolean isNeedDownload) {
        this.isNeedDownload = isNeedDownload;
    }

    public void setNeedUpdate(boolean isNeedUpdate) {
        this.isNeedUpdate = isNeedUpdate;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVersion(int version) {
        this.version = version;
    }

}
