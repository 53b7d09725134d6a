package lib.modules.auth.callback;

import com.ralsavex.base.share.framework.WxApiHolder;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import app.toast.ToastStyle;
import app.toast.ToastUtil;

/**
 * Starts a WeChat authorization for a page and keeps the page's callback for its answer. Without
 * the WeChat app on the phone nothing is sent and the user is told to install it.
 */
public final class CallbackDispatcher {

    private static final CallbackDispatcher INSTANCE = new CallbackDispatcher();

    /** The answer of the authorization the page started; a page overrides what it handles. */
    public interface Callback {
    }

    private Callback callback;

    public static CallbackDispatcher getInstance() {
        return INSTANCE;
    }

    public void register(Callback callback) {
        this.callback = callback;
        IWXAPI api = WxApiHolder.getWxApi();
        if (api != null && api.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            api.sendReq(req);
        } else {
            ToastUtil.make("请先安装微信客户端", ToastStyle.WARNING).show();
        }
    }
}
