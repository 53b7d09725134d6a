package lib.module.login.util;

import android.content.Context;
import android.os.Bundle;

import com.ralsavex.login.vo.AccountVo;
import com.ralsavex.login.vo.LoginViewData;
import com.ralsavex.login.vo.UserLoginInfo;
import com.ralsavex.login.vo.WxAndUserInfoVo;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.storagelibrary.dao.WXInfo;
import com.ralsavex.zzrouter.vo.RouteBus;

import java.io.Serializable;

import app.login.request.GetWxUserInfoRequest;
import app.login.request.WxLoginRequest;
import app.router.RouteBusProvider;
import app.toast.ToastBuilder;
import app.toast.ToastStyle;
import request.core.ChildTask;
import request.impl.RegistryMarker;
import request.impl.RequestHub;

/**
 * WeChat login from a login page: the auth code WeChat gave is exchanged for the WeChat user, who
 * is then logged in. A WeChat user bound to a phone is kept as the logged-in user; one not bound
 * yet goes on to the bind page with the page's settings. The callback hears when it starts, ends
 * and whether the user was bound.
 */
public class WxLoginHelper {

    public interface WxLoginCallback {
        void onStart();

        void onEnd();

        void onBound(boolean wxBoundUser);
    }

    private final Context context;
    private final WxLoginCallback callback;
    private int pageMode;
    private boolean showFlag = true;
    private Serializable extra;
    private String token;
    private int loginSource;

    public WxLoginHelper(Context context, WxLoginCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setPageMode(int pageMode) {
        this.pageMode = pageMode;
    }

    public void setShowFlag(boolean showFlag) {
        this.showFlag = showFlag;
    }

    public void setExtra(Serializable extra) {
        this.extra = extra;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setLoginSource(int loginSource) {
        this.loginSource = loginSource;
    }

    public void loginWithCode(String code) {
        callback.onStart();
        GetWxUserInfoRequest request = RequestHub.create().resolve(GetWxUserInfoRequest.class);
        request.setCode(code);
        request.execute(null, new IReqWithEntityCaller<WxAndUserInfoVo>() {
            @Override
            public void onSuccess(WxAndUserInfoVo wxUser, ChildTask task) {
                if (wxUser == null) {
                    fail("数据异常");
                } else {
                    login(wxUser);
                }
            }

            @Override
            public void onError(ReqError error, ChildTask task) {
                fail("登录失败");
            }

            @Override
            public void onFail(RegistryMarker marker, ChildTask task) {
                fail(marker == null ? "登录失败" : marker.getErrMsg());
            }
        });
    }

    private void login(final WxAndUserInfoVo wxUser) {
        WxLoginRequest request = RequestHub.create().resolve(WxLoginRequest.class);
        request.setOpenId(wxUser.getOpenId());
        request.setUnionId(wxUser.getUnionId());
        request.setLoginType("2");
        request.setCity(wxUser.getCity());
        request.setPrivilege(wxUser.getPrivilege() == null ? "" : wxUser.getPrivilege().toString());
        request.setAccessToken(wxUser.getAccessToken());
        request.setRefreshToken(wxUser.getRefreshToken());
        request.execute(null, new IReqWithEntityCaller<AccountVo>() {
            @Override
            public void onSuccess(AccountVo account, ChildTask task) {
                if (account == null) {
                    fail("登录失败");
                    return;
                }
                callback.onEnd();
                if (account.isBind()) {
                    UserLoginInfo info = UserLoginInfo.getInstance();
                    info.setPPU(account.getPpu());
                    info.setUID(account.getUid());
                    info.setPortrait(account.getHeadImg());
                    info.setNickName(account.getNickName());
                    info.setMobile(account.getMobile());
                    callback.onBound(true);
                } else {
                    openBindPage(wxUser, account);
                    callback.onBound(false);
                }
            }

            @Override
            public void onError(ReqError error, ChildTask task) {
                fail("客户端错误，登录失败。");
            }

            @Override
            public void onFail(RegistryMarker marker, ChildTask task) {
                fail(marker == null || marker.getErrMsg() == null ? "登录失败" : marker.getErrMsg());
            }
        });
    }

    private void openBindPage(WxAndUserInfoVo wxUser, AccountVo account) {
        WXInfo wxInfo = new WXInfo();
        wxInfo.setOpenID(wxUser.getOpenId());
        wxInfo.setUnionID(wxUser.getUnionId());
        wxInfo.setAccessToken(wxUser.getAccessToken());
        wxInfo.setRefreshToken(wxUser.getRefreshToken());
        wxInfo.setNickName(wxUser.getNickName());
        wxInfo.setHeadImageUrl(wxUser.getHeadImgUrl());
        LoginViewData data = new LoginViewData();
        data.setWxInfo(wxInfo);
        data.setPPU(account.getPpu());
        data.setUID(account.getUid());
        data.setNickName(account.getNickName());
        data.setHeaderImage(account.getHeadImg());
        data.setIsBind(0);
        data.setIsRegister(account.isRegister() ? 1 : 0);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        bundle.putString("bindType", "1");
        bundle.putSerializable("TARGET", extra);
        bundle.putString("LOGIN_TOKEN", token);
        bundle.putInt("OPERATE_TYPE", pageMode);
        bundle.putInt("LOGIN_SOURCE", loginSource);
        bundle.putBoolean("isNeedRealLogin", showFlag);
        RouteBus bus = RouteBusProvider.create();
        bus.setTradeLine("core");
        bus.setPageType("loginBind");
        bus.setAction("jump");
        bus.setExtras(bundle);
        bus.navigate(context);
    }

    private void fail(String message) {
        callback.onEnd();
        ToastBuilder.makeText(message, ToastStyle.ERROR).show();
    }
}
