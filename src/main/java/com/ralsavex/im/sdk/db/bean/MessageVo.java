package com.ralsavex.im.sdk.db.bean;

/**
 * 聊天消息的DB数据（一行一条消息）。数值列为包装类型，未写入时为null。
 */
public class MessageVo {

    /** 对方用户id */
    private Long targetUid;
    /** 客户端id */
    private Long clientId;
    /** 服务器id */
    private Long serverId;
    /** 消息时间戳 */
    private Long time;
    /** 消息类型 */
    private Integer type;
    /** 是否接收到的消息 */
    private Boolean isReceived;
    /** 发送状态 */
    private Integer sendStatus;
    /** 已读状态 */
    private Integer readStatus;
    /** 展示状态 */
    private Integer showStatus;
    private String textContent;
    private String supportText;
    private String infoId;
    private String coterieId;
    private String orderId;
    private String riskTipJson;
    /** 是否撤回 */
    private Boolean isBackward;
    private Long triggerMsgId;
    private Long triggerMsgClientId;
    private String phash;
    /** 发信人昵称 */
    private String fromName;
    /** 扩展json */
    private String extend;
    private String faceGid;
    private String faceSid;
    private String goodsId;
    private String goodsTitle;
    private String goodsPic;
    private String goodsPrice;
    private String goodsPriceCent;
    private String goodsMetric;
    private String imgUrl;
    private String imgLocalPath;
    private String imgMd5;
    private Integer imgWidth;
    private Integer imgHeight;
    /** "1"为原图 */
    private String imgOriginal;
    private String imgSize;
    private String locationLon;
    private String locationLat;
    private String locationZoom;
    private String locationName;
    private String locationInfo;
    private String mapImgUrl;
    private Integer pokeType;
    private String pokeTitle;
    private String videoUrl;
    private String videoLocalPath;
    private String videoLocalPicPath;
    private String videoMd5;
    private String videoPicMd5;
    private String videoPicUrl;
    private Long videoSize;
    private Long videoLength;
    private String voiceExtend;
    private String voiceFromStatusText;
    private String voiceToStatusText;
    private String voiceStatusType;

    public Long getTargetUid() {
        return targetUid;
    }

    public void setTargetUid(Long targetUid) {
        this.targetUid = targetUid;
    }

    public Long getClientId() {
        return clientId;
    }

    public void setClientId(Long clientId) {
        this.clientId = clientId;
    }

    public Long getServerId() {
        return serverId;
    }

    public void setServerId(Long serverId) {
        this.serverId = serverId;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Boolean getIsReceived() {
        return isReceived;
    }

    public void setIsReceived(Boolean isReceived) {
        this.isReceived = isReceived;
    }

    public Integer getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(Integer sendStatus) {
        this.sendStatus = sendStatus;
    }

    public Integer getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(Integer readStatus) {
        this.readStatus = readStatus;
    }

    public Integer getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(Integer showStatus) {
        this.showStatus = showStatus;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public String getSupportText() {
        return supportText;
    }

    public void setSupportText(String supportText) {
        this.supportText = supportText;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getCoterieId() {
        return coterieId;
    }

    public void setCoterieId(String coterieId) {
        this.coterieId = coterieId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getRiskTipJson() {
        return riskTipJson;
    }

    public void setRiskTipJson(String riskTipJson) {
        this.riskTipJson = riskTipJson;
    }

    public Boolean getIsBackward() {
        return isBackward;
    }

    public void setIsBackward(Boolean isBackward) {
        this.isBackward = isBackward;
    }

    public Long getTriggerMsgId() {
        return triggerMsgId;
    }

    public void setTriggerMsgId(Long triggerMsgId) {
        this.triggerMsgId = triggerMsgId;
    }

    public Long getTriggerMsgClientId() {
        return triggerMsgClientId;
    }

    public void setTriggerMsgClientId(Long triggerMsgClientId) {
        this.triggerMsgClientId = triggerMsgClientId;
    }

    public String getPhash() {
        return phash;
    }

    public void setPhash(String phash) {
        this.phash = phash;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getFaceGid() {
        return faceGid;
    }

    public void setFaceGid(String faceGid) {
        this.faceGid = faceGid;
    }

    public String getFaceSid() {
        return faceSid;
    }

    public void setFaceSid(String faceSid) {
        this.faceSid = faceSid;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsPriceCent() {
        return goodsPriceCent;
    }

    public void setGoodsPriceCent(String goodsPriceCent) {
        this.goodsPriceCent = goodsPriceCent;
    }

    public String getGoodsMetric() {
        return goodsMetric;
    }

    public void setGoodsMetric(String goodsMetric) {
        this.goodsMetric = goodsMetric;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgLocalPath() {
        return imgLocalPath;
    }

    public void setImgLocalPath(String imgLocalPath) {
        this.imgLocalPath = imgLocalPath;
    }

    public String getImgMd5() {
        return imgMd5;
    }

    public void setImgMd5(String imgMd5) {
        this.imgMd5 = imgMd5;
    }

    public Integer getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(Integer imgWidth) {
        this.imgWidth = imgWidth;
    }

    public Integer getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(Integer imgHeight) {
        this.imgHeight = imgHeight;
    }

    public String getImgOriginal() {
        return imgOriginal;
    }

    public void setImgOriginal(String imgOriginal) {
        this.imgOriginal = imgOriginal;
    }

    public String getImgSize() {
        return imgSize;
    }

    public void setImgSize(String imgSize) {
        this.imgSize = imgSize;
    }

    public String getLocationLon() {
        return locationLon;
    }

    public void setLocationLon(String locationLon) {
        this.locationLon = locationLon;
    }

    public String getLocationLat() {
        return locationLat;
    }

    public void setLocationLat(String locationLat) {
        this.locationLat = locationLat;
    }

    public String getLocationZoom() {
        return locationZoom;
    }

    public void setLocationZoom(String locationZoom) {
        this.locationZoom = locationZoom;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(String locationInfo) {
        this.locationInfo = locationInfo;
    }

    public String getMapImgUrl() {
        return mapImgUrl;
    }

    public void setMapImgUrl(String mapImgUrl) {
        this.mapImgUrl = mapImgUrl;
    }

    public Integer getPokeType() {
        return pokeType;
    }

    public void setPokeType(Integer pokeType) {
        this.pokeType = pokeType;
    }

    public String getPokeTitle() {
        return pokeTitle;
    }

    public void setPokeTitle(String pokeTitle) {
        this.pokeTitle = pokeTitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoLocalPath() {
        return videoLocalPath;
    }

    public void setVideoLocalPath(String videoLocalPath) {
        this.videoLocalPath = videoLocalPath;
    }

    public String getVideoLocalPicPath() {
        return videoLocalPicPath;
    }

    public void setVideoLocalPicPath(String videoLocalPicPath) {
        this.videoLocalPicPath = videoLocalPicPath;
    }

    public String getVideoMd5() {
        return videoMd5;
    }

    public void setVideoMd5(String videoMd5) {
        this.videoMd5 = videoMd5;
    }

    public String getVideoPicMd5() {
        return videoPicMd5;
    }

    public void setVideoPicMd5(String videoPicMd5) {
        this.videoPicMd5 = videoPicMd5;
    }

    public String getVideoPicUrl() {
        return videoPicUrl;
    }

    public void setVideoPicUrl(String videoPicUrl) {
        this.videoPicUrl = videoPicUrl;
    }

    public Long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(Long videoSize) {
        this.videoSize = videoSize;
    }

    public Long getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(Long videoLength) {
        this.videoLength = videoLength;
    }

    public String getVoiceExtend() {
        return voiceExtend;
    }

    public void setVoiceExtend(String voiceExtend) {
        this.voiceExtend = voiceExtend;
    }

    public String getVoiceFromStatusText() {
        return voiceFromStatusText;
    }

    public void setVoiceFromStatusText(String voiceFromStatusText) {
        this.voiceFromStatusText = voiceFromStatusText;
    }

    public String getVoiceToStatusText() {
        return voiceToStatusText;
    }

    public void setVoiceToStatusText(String voiceToStatusText) {
        this.voiceToStatusText = voiceToStatusText;
    }

    public String getVoiceStatusType() {
        return voiceStatusType;
    }

    public void setVoiceStatusType(String voiceStatusType) {
        this.voiceStatusType = voiceStatusType;
    }

}
