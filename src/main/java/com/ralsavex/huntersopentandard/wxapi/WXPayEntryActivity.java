/*
 * Activity that receives payment results from the WX open SDK. onCreate and onNewIntent both pass
 * the launching intent to the shared API from WxApiHolder, which calls back onResp. For pay
 * responses whose parsed extData has payType "0", sendPayResult posts a raw PayRespEvent and then
 * a PayResultEvent with the error code and order details on the event bus, and closes the page. If
 * the app has not finished starting, the intent is redirected to LaunchActivity instead.
 */
package com.ralsavex.huntersopentandard.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.share.framework.WxApiHolder;
import com.ralsavex.huntersopentandard.business.launch.LaunchActivity;
import app.event.EventBusUtils;
import com.ralsavex.huntersopentandard.common.pay.vo.PayExtDataVo;
import com.ralsavex.huntersopentandard.module.launch.LaunchMonitor;
import com.ralsavex.huntersopentandard.logic.pay.event.PayRespEvent;
import com.ralsavex.huntersopentandard.logic.pay.event.PayResultEvent;

/**
 * 微信支付的回调页面
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private PayExtDataVo payExtData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        // When the app has not started yet, the same intent, still carrying its SDK extras, is
        // forwarded to LaunchActivity with a from-WX flag and this class's name. This page then
        // closes without handling it.
        if(!LaunchMonitor.getInstance().isAppStarted()){
            intent.setClass(this, LaunchActivity.class);
            intent.putExtra("KEY_FOR_FROM_WX", true);
            intent.putExtra("KEY_FOR_CLASS_NAME", this.getClass().getName());
            startActivity(intent);
            finish();
            return;
        }

        // Nothing happens when no API is registered. Exceptions from handleIntent are only
        // printed, so a bad intent does not crash the page.
        if(WxApiHolder.getWxApi() != null){
            try {
                WxApiHolder.getWxApi().handleIntent(intent, this);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery, because a reused instance
        // would otherwise keep returning its first intent.
        setIntent(intent);

        if(WxApiHolder.getWxApi() != null){
            try {
                WxApiHolder.getWxApi().handleIntent(intent, this);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only pay commands are handled, and the cast to PayResp below relies on this type check.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) { // 支付返回消息
            payExtData = PayExtDataParser.parse(((PayResp) baseResp).extData);
            // A response whose extData does not parse, or whose payType is anything other than
            // "0", is ignored and leaves the page open.
            if (payExtData != null && "0".equals(payExtData.getPayType())) {
                sendPayResult(baseResp, payExtData);
            }
        }
    }

    private void sendPayResult(BaseResp baseResp, PayExtDataVo extDataVo) {
        PayRespEvent payRespEvent = new PayRespEvent();
        payRespEvent.setResp(baseResp);
        EventBusUtils.post(payRespEvent);
        // finish sits between the two posts. finish only schedules closing, so the second event is
        // still built and posted.
        finish();
        PayResultEvent payResultEvent = new PayResultEvent();
        payResultEvent.setErrCode(baseResp.errCode);
        payResultEvent.setExtData(((PayResp) baseResp).extData);
        if (extDataVo != null) {
            payResultEvent.setOrderId(extDataVo.getOrderId());
            payResultEvent.setOrderCategory(extDataVo.getOrderCategory());
        }
        EventBusUtils.post(payResultEvent);
    }
}
