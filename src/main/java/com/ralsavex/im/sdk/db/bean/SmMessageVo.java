package com.ralsavex.im.sdk.db.bean;

/**
 * 子账号（sm）会话消息的DB数据：一条主账号消息加上子账号uid与业务线。
 */
public class SmMessageVo {
    private Long targetUid;
    private Long clientId;
    private Long serverId;
    private Long time;
    private Integer type;
    private Boolean isReceived;
    private Integer sendStatus;
    private Integer readStatus;
    private String textContent;
    private String fromName;
    /** 子账号uid */
    private String sonUid;
    /** 业务线 */
    private String lob;

    public Long getClientId() {
        return clientId;
    }

    public Integer getType() {
        return type;
    }

    public String getSonUid() {
        return sonUid;
    }

    public String getLob() {
        return lob;
    }

    /**
     * 转换为主消息结构
     */
    public MessageVo generate() {
        MessageVo vo = new MessageVo();
        vo.setTargetUid(targetUid);
        vo.setClientId(clientId);
        vo.setServerId(serverId);
        vo.setTime(time);
        vo.setType(type);
        vo.setIsReceived(isReceived);
        vo.setSendStatus(sendStatus);
        vo.setReadStatus(readStatus);
        vo.setTextContent(textContent);
        vo.setFromName(fromName);
        return vo;
    }
}
