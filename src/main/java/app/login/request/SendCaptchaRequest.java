/*
 * Builds the request that sends a validation code. getPath joins a base URL with the
 * getvalidationcode segment, and four chainable setters put action, channel, tel and type into the
 * RequestHub. Each method lets a Robust patch replace it first; otherwise a setter writes only
 * when the hub exists and always returns this. The keys tel, channel and action match the form
 * fields of the getValidationCode Retrofit call, but this class adds type where that call has
 * codeid and codetoken.
 */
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
        // The path is built by StringUtils.concatTwoStrings from a base ending in a slash and the
        // getvalidationcode segment.
        return StringUtils.concatTwoStrings("https://api.example/zzopen/", "getvalidationcode");
    }

    public SendCaptchaRequest setAction(String action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 1971, new Class[]{String.class}, SendCaptchaRequest.class);
        if (result.isSupported) {
            return (SendCaptchaRequest) result.result;
        }
        RequestHub requestHub = this.hub;
        if (requestHub != null) {
            requestHub.addParam("action", action);
        }
        return this;
    }

    public SendCaptchaRequest setChannel(String channel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 1970, new Class[]{String.class}, SendCaptchaRequest.class);
        if (result.isSupported) {
            return (SendCaptchaRequest) result.result;
        }
        RequestHub requestHub = this.hub;
        if (requestHub != null) {
            requestHub.addParam("channel", channel);
        }
        return this;
    }

    public SendCaptchaRequest setTel(String tel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tel}, this, changeQuickRedirect, false, 1969, new Class[]{String.class}, SendCaptchaRequest.class);
        if (result.isSupported) {
            return (SendCaptchaRequest) result.result;
        }
        RequestHub requestHub = this.hub;
        if (requestHub != null) {
            requestHub.addParam("tel", tel);
        }
        return this;
    }

    /**
     * Type is a key separate from action, and both may be set on the same request.
     */
    public SendCaptchaRequest setType(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 1974, new Class[]{String.class}, SendCaptchaRequest.class);
        if (result.isSupported) {
            return (SendCaptchaRequest) result.result;
        }
        RequestHub requestHub = this.hub;
        if (requestHub != null) {
            requestHub.addParam("type", type);
        }
        return this;
    }
}
