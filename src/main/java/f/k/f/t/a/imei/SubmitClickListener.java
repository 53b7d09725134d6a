/*
 * Handles the submit click in BindBdDialog. It checks the four inputs in a fixed order, builds a
 * JSON body from their trimmed text and sends it through a BindBdRequest whose result goes to
 * BindResultCaller. The first failed check shows a toast and stops, so each click shows at most
 * one message. Validation and sending each sit behind their own patch-proxy check, so either part
 * can be replaced on its own.
 */
package f.k.f.t.a.imei;

import android.view.View;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

import f.k.f.t.a.h.BindBdRequest;
import request.core.ApiService;
import request.impl.RequestHub;
import app.toast.ToastBuilder;
import app.toast.ToastStyle;
import lib.common.util.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

public final class SubmitClickListener implements View.OnClickListener{
    public final BindBdDialog dialog;

    public SubmitClickListener(BindBdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(new Object[]{view}, dialog, BindBdDialog.changeQuickRedirect, false, 2706,
                new Class[]{View.class}, void.class).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        // The checks run in this order: BD name, BD phone present, BD phone valid, merchant name,
        // merchant phone present, merchant phone valid, and finally the two phones must differ.
        // Emptiness checks use trimmed text, while isValidMobile receives the raw text.
        if (!PatchProxy.proxy(new Object[0], dialog, BindBdDialog.changeQuickRedirect, false, 2702,
                new Class[0], void.class).isSupported) {
            if (AppHelper.stringUtil().isEmpty(dialog.bdNameInput.getText().toString().trim(), true)) {
                ToastBuilder.make("请输入督导员姓名", ToastStyle.DEFAULT).show();
            } else if (AppHelper.stringUtil().isEmpty(dialog.bdPhoneInput.getText().toString().trim(), true)) {
                ToastBuilder.make("请输入督导员手机号", ToastStyle.DEFAULT).show();
            } else if (!BindBdDialog.isValidMobile(dialog.bdPhoneInput.getText().toString())) {
                ToastBuilder.make("请输入督导员手机号", ToastStyle.DEFAULT).show();
            } else if (AppHelper.stringUtil().isEmpty(dialog.merchantNameInput.getText().toString().trim(), true)) {
                ToastBuilder.make("请输入商户姓名", ToastStyle.DEFAULT).show();
            } else if (AppHelper.stringUtil().isEmpty(dialog.merchantPhoneInput.getText().toString().trim(), true)) {
                ToastBuilder.make("请输入商户手机号", ToastStyle.DEFAULT).show();
            } else if (!BindBdDialog.isValidMobile(dialog.merchantPhoneInput.getText().toString())) {
                ToastBuilder.make("请输入商户手机号", ToastStyle.DEFAULT).show();
            } else if (AppHelper.stringUtil().isEqual(dialog.bdPhoneInput.getText().toString().trim(),
                    dialog.merchantPhoneInput.getText().toString().trim())) {
                ToastBuilder.make("督导员手机号不能和商户手机号相同，请重新输入", ToastStyle.DEFAULT).show();
            } else if (!PatchProxy.proxy(new Object[0], dialog, BindBdDialog.changeQuickRedirect, false, 2703,
                    new Class[0], void.class).isSupported) {
                JSONObject params = new JSONObject();
                // If a put throws, the error is only logged, and the request still goes out with
                // the fields added before the failure.
                try {
                    params.put("merchantName", dialog.merchantNameInput.getText().toString().trim());
                    params.put("merchantMobile", dialog.merchantPhoneInput.getText().toString().trim());
                    params.put("bdName", dialog.bdNameInput.getText().toString().trim());
                    params.put("bdMobile", dialog.bdPhoneInput.getText().toString().trim());
                    params.put("channel", "hunter_open");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ApiService request = RequestHub.create().resolve(BindBdRequest.class);
                // The whole JSON object is sent as one string value under the key param, not as
                // separate fields.
                String param = params.toString();
                PatchProxyResult result = PatchProxy.proxy(new Object[]{param}, request,
                        BindBdRequest.changeQuickRedirect, false, 3371, new Class[]{String.class},
                        BindBdRequest.class);
                // A patched result replaces the resolved request. Otherwise, the param is added
                // only when the request has a hub; without one, the request executes without it.
                if (result.isSupported) {
                    request = (BindBdRequest) result.result;
                } else {
                    RequestHub hub = request.hub;
                    if (hub != null) {
                        hub.addParam("param", param);
                    }
                }
                // BindResultCaller keeps a reference to the dialog so it can close it once the
                // server confirms the binding.
                request.execute(null, new BindResultCaller(dialog));
            }
        }
        // Reached on every path except the early return above, and it closes the instrumentation
        // bracket.
        NBSActionInstrumentation.onClickEventExit();
    }
}
