/*
 * Builds a registration request. The setters add user, location and token fields to the RequestHub
 * and return this for chaining. At send time, execute appends four device and app fields
 * (osVersion, deviceToken, sign, channel), read from BuildInfo and ServiceRegistry, and then
 * delegates to ApiService.execute. Most methods consult PatchProxy first and return the patched
 * result when a hot patch applies; the short setters that go through put skip that check.
 */
package app.login.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;

import app.base.prefs.ServiceRegistry;
import app.info.locator.AppContext;
import app.sub.core.BuildInfo;
import request.impl.RequestHub;
import request.core.ApiService;
import request.core.CancellableTask;

public class RegisterRequest extends ApiService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public <T> void execute(CancellableTask task, IReqWithEntityCaller<T> callback) {
        if (PatchProxy.proxy(new Object[]{task, callback}, this, changeQuickRedirect, false, 2052, new Class[]{CancellableTask.class, IReqWithEntityCaller.class}, Void.TYPE).isSupported) {
            return;
        }
        // Static reads whose values are unused; they only make sure both classes are initialised
        ChangeQuickRedirect appContextRedirect = AppContext.changeQuickRedirect;
        BuildInfo deviceConfig = BuildInfo.INSTANCE;
        // String.valueOf turns the OS version into text; for example, if getOsVersion returns a
        // number such as 30, the value is sent as "30".
        String osVersion = String.valueOf(BuildInfo.INSTANCE.getOsVersion());
        // Each execute-time field follows the same pattern: PatchProxy may take over the step, and
        // otherwise the value is added to the hub if the hub exists.
        PatchProxyResult osVersionResult = PatchProxy.proxy(new Object[]{osVersion}, this, changeQuickRedirect, false, 2036, new Class[]{String.class}, RegisterRequest.class);
        if (osVersionResult.isSupported) {
            RegisterRequest patched = (RegisterRequest) osVersionResult.result;
        } else {
            RequestHub requestHub = this.hub;
            if (requestHub != null) {
                requestHub.addParam("osVersion", osVersion);
            }
        }
        // The value sent under deviceToken is the build version reported by
        // ServiceRegistry.getBuildInfo.
        String deviceToken = ServiceRegistry.getBuildInfo().getVersion();
        PatchProxyResult deviceTokenResult = PatchProxy.proxy(new Object[]{deviceToken}, this, changeQuickRedirect, false, 2038, new Class[]{String.class}, RegisterRequest.class);
        if (deviceTokenResult.isSupported) {
            RegisterRequest patched = (RegisterRequest) deviceTokenResult.result;
        } else {
            RequestHub requestHub = this.hub;
            if (requestHub != null) {
                requestHub.addParam("deviceToken", deviceToken);
            }
        }
        // Sign and channel are read from the activity resources when execute is called, not when
        // the request object was built, so they reflect the values current at that moment.
        String sign = ServiceRegistry.getActivityResources().getSign();
        PatchProxyResult signResult = PatchProxy.proxy(new Object[]{sign}, this, changeQuickRedirect, false, 2045, new Class[]{String.class}, RegisterRequest.class);
        if (signResult.isSupported) {
            RegisterRequest patched = (RegisterRequest) signResult.result;
        } else {
            RequestHub requestHub = this.hub;
            if (requestHub != null) {
                requestHub.addParam("sign", sign);
            }
        }
        String channel = ServiceRegistry.getActivityResources().getChannel();
        PatchProxyResult channelResult = PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 2051, new Class[]{String.class}, RegisterRequest.class);
        if (channelResult.isSupported) {
            RegisterRequest patched = (RegisterRequest) channelResult.result;
        } else {
            RequestHub requestHub = this.hub;
            if (requestHub != null) {
                requestHub.addParam("channel", channel);
            }
        }
        // Delegation comes last so that all four execute-time fields are already in the hub.
        super.execute(task, callback);
    }

    /**
     * Unlike the setters further down, setCity checks PatchProxy before writing.
     */
    public RegisterRequest setCity(String city) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{city}, this, changeQuickRedirect, false, 2037, new Class[]{String.class}, RegisterRequest.class);
        if (result.isSupported) {
            return (RegisterRequest) result.result;
        }
        RequestHub requestHub = this.hub;
        if (requestHub != null) {
            requestHub.addParam("city", city);
        }
        return this;
    }

    @Override
    public String getPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2032, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "https://api.example/zzopen/register";
    }

    /**
     * These thin setters map readable method names onto wire keys; for example, setLoginType
     * writes "type", setSex writes "gender" and setWxNickName writes "weChat".
     */
    public RegisterRequest setOpenId(String value) {
        return put("openId", value);
    }

    public RegisterRequest setUnionId(String value) {
        return put("unionId", value);
    }

    public RegisterRequest setLoginType(String value) {
        return put("type", value);
    }

    public RegisterRequest setNickName(String value) {
        return put("nickName", value);
    }

    public RegisterRequest setMobile(String value) {
        return put("mobile", value);
    }

    public RegisterRequest setHeadImageUrl(String value) {
        return put("headImg", value);
    }

    public RegisterRequest setWxNickName(String value) {
        return put("weChat", value);
    }

    public RegisterRequest setSex(String value) {
        return put("gender", value);
    }

    public RegisterRequest setPrivilege(String value) {
        return put("privilege", value);
    }

    public RegisterRequest setLat(String value) {
        return put("latitude", value);
    }

    public RegisterRequest setLon(String value) {
        return put("longitude", value);
    }

    public RegisterRequest setAccessToken(String value) {
        return put("accessToken", value);
    }

    public RegisterRequest setRefreshToken(String value) {
        return put("refreshToken", value);
    }

    /**
     * Shared writer for the short setters; a null hub drops the value, but this is still returned,
     * so a chain never breaks.
     */
    private RegisterRequest put(String key, String value) {
        if (hub != null) {
            hub.addParam(key, value);
        }
        return this;
    }
}
