package app.login.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import request.impl.RequestHub;
import request.core.ApiService;
import app.text.StringUtils;

public class SendCaptchaRequest extends ApiService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1968, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The path is built from two literals through StringUtils.concatTwoStrings. A patch on
        // index 1968 replaces it.
        return StringUtils.concatTwoStrings("https://api.example/zzopen/", "getvalidationcode");
    }

    /**
     * Each setter first lets a patch for its own index take over. Otherwise it adds one param,
     * dropping it when hub is null. It returns this, or the patch result, for chaining.
     */
    public SendCaptchaRequest setAction(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 1971, new Class[]{String.class}, SendCaptchaRequest.class);
        if (result.isSupported) {
            return (SendCaptchaRequest) result.result;
        }
        RequestHub requestHub = this.hub;
        if (requestHub != null) {
            requestHub.addParam("action", str);
        }
        return this;
    }

    public SendCaptchaRequest setChannel(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 1970, new Class[]{String.class}, SendCaptchaRequest.class);
        if (result.isSupported) {
            return (SendCaptchaRequest) result.result;
        }
        RequestHub requestHub = this.hub;
        if (requestHub != null) {
            requestHub.addParam("channel", str);
        }
        return this;
    }

    public SendCaptchaRequest setTel(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 1969, new Class[]{String.class}, SendCaptchaRequest.class);
        if (result.isSupported) {
            return (SendCaptchaRequest) result.result;
        }
        RequestHub requestHub = this.hub;
        if (requestHub != null) {
            requestHub.addParam("tel", str);
        }
        return this;
    }

    /**
     * Uses the same "type" param name as CaptchaRequest.setType but its own patch index, 1974.
     */
    public SendCaptchaRequest setType(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 1974, new Class[]{String.class}, SendCaptchaRequest.class);
        if (result.isSupported) {
            return (SendCaptchaRequest) result.result;
        }
        RequestHub requestHub = this.hub;
        if (requestHub != null) {
            requestHub.addParam("type", str);
        }
        return this;
    }
}
