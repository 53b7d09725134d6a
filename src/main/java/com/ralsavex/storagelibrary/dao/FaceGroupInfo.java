package com.ralsavex.storagelibrary.dao;

/**
 * 表情组的本地缓存数据。数值以字符串保存，读取方自行解析；bitcontrol为标记位
 */
public class FaceGroupInfo {
    private String gid;
    private String name;
    private String version;
    private String type;
    private String position;
    private String updateTime;
    private Long bitcontrol;

    public String getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = String.valueOf(gid);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = String.valueOf(version);
    }

    public String getType() {
        return type;
    }

    public void setType(int type) {
        this.type = String.valueOf(type);
    }

    public void setPosition(int position) {
        this.position = String.valueOf(position);
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = String.valueOf(updateTime);
    }

    public Long getBitcontrol() {
        return bitcontrol;
    }

    public void setBitcontrol(long bitcontrol) {
        this.bitcontrol = bitcontrol;
    }
}
