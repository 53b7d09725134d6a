package com.ralsavex.huntersopentandard.logic.pay.event;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信支付的原始应答
 */
public class PayRespEvent {
    private BaseResp resp;

    public BaseResp getResp() {
        return resp;
    }

    public void setResp(BaseResp resp) {
        this.resp = resp;
    }
}
