/*
 * Builds a captcha request on the ApiService base. The setters put level, mobile and type into the
 * shared RequestHub and return this for chaining, getPath names the absolute endpoint, and execute
 * adds a len parameter read from an integer resource before handing off to the base execute. Each
 * method first asks the Robust PatchProxy whether a hot patch replaces it, and returns early when
 * one does. Call the setters before execute so that their params are already in the hub when
 * super.execute runs.
 */
package app.login.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;

import app.base.prefs.ServiceRegistry;
import app.login.R;
import request.impl.RequestHub;
import request.core.ApiService;
import request.core.CancellableTask;

public class CaptchaRequest extends ApiService {
    /**
     * This is the Robust patch hook; while it is null, every PatchProxy.proxy call reports
     * unsupported and the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public <T> void execute(CancellableTask task, IReqWithEntityCaller<T> callback) {
        if (PatchProxy.proxy(new Object[]{task, callback}, this, changeQuickRedirect, false, 1962, new Class[]{CancellableTask.class, IReqWithEntityCaller.class}, Void.TYPE).isSupported) {
            return;
        }
        // The length comes from the validate_code_length integer resource and is sent as text, so
        // a resource value of 6 becomes "6".
        String len = String.valueOf(ServiceRegistry.getActivityResources().getContext().getResources().getInteger(R.integer.validate_code_length));
        PatchProxyResult lenResult = PatchProxy.proxy(new Object[]{len}, this, changeQuickRedirect, false, 1960, new Class[]{String.class}, CaptchaRequest.class);
        if (lenResult.isSupported) {
            CaptchaRequest patched = (CaptchaRequest) lenResult.result;
        } else {
            // When the hub is null, len is not added, but the request still goes on to
            // super.execute.
            RequestHub requestHub = this.hub;
            if (requestHub != null) {
                requestHub.addParam("len", len);
            }
        }
        super.execute(task, callback);
    }

    public CaptchaRequest setLevel(String level) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{level}, this, changeQuickRedirect, false, 1959, new Class[]{String.class}, CaptchaRequest.class);
        if (result.isSupported) {
            return (CaptchaRequest) result.result;
        }
        RequestHub requestHub = this.hub;
        if (requestHub != null) {
            requestHub.addParam("level", level);
        }
        return this;
    }

    public CaptchaRequest setMobile(String mobile) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mobile}, this, changeQuickRedirect, false, 1961, new Class[]{String.class}, CaptchaRequest.class);
        if (result.isSupported) {
            return (CaptchaRequest) result.result;
        }
        RequestHub requestHub = this.hub;
        if (requestHub != null) {
            requestHub.addParam("mobile", mobile);
        }
        return this;
    }

    public CaptchaRequest setType(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 1958, new Class[]{String.class}, CaptchaRequest.class);
        if (result.isSupported) {
            return (CaptchaRequest) result.result;
        }
        RequestHub requestHub = this.hub;
        if (requestHub != null) {
            requestHub.addParam("type", type);
        }
        return this;
    }

    @Override
    public String getPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1957, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "https://api.example/zzopen/getCaptcha";
    }
}
