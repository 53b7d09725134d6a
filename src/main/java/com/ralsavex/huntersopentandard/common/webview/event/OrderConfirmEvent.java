package com.ralsavex.huntersopentandard.common.webview.event;

import com.ralsavex.huntersopentandard.common.login.event.LoginPendingEvent;

/**
 * Entering the order confirmation of goods infoId, held back until the user has logged in.
 */
public class OrderConfirmEvent extends LoginPendingEvent {

    private String infoId;

    private String sourcePageType;

    private String pagePath;

    private String logParam;

    private String cateId;

    private String serviceId;

    private String keywords;

    private String callBackScene;

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setSourcePageType(String sourcePageType) {
        this.sourcePageType = sourcePageType;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    public void setLogParam(String logParam) {
        this.logParam = logParam;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setCallBackScene(String callBackScene) {
        this.callBackScene = callBackScene;
    }
}
