/*
 * Turns a click on the phone quotation view into an event: after auto-tracking, it posts a new
 * CheckSkuVo through EventBusUtils to whatever subscribers are registered.
 */
package app.check.listener;

import android.view.View;

import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.huntersopentandard.business.check.view.IPhoneQuotationView;

import f.k.f.t.a.model.CheckSkuVo;
import app.event.EventBusUtils;

/**
 * 手机报价视图的点击监听，点击时发送事件
 */
public final class PhoneQuotationClickListener implements View.OnClickListener {

    public static final PhoneQuotationClickListener instance = new PhoneQuotationClickListener();

    @Override
    public final void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // The patch check is static, with no target object, against IPhoneQuotationView's redirect
        // field.
        if(PatchProxy.proxy(new Object[]{v},null, IPhoneQuotationView.changeQuickRedirect,true,3489,new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // The posted CheckSkuVo is made with its no-argument constructor and nothing is set on it
        // afterwards, so subscribers learn only that the click happened.
        EventBusUtils.post(new CheckSkuVo());
        NBSActionInstrumentation.onClickEventExit();
    }
}
