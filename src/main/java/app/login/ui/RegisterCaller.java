/*
 * Handles the result of a registration request started from a LoginPhoneFragment. Each callback
 * skips its work when a hotfix redirect handles the call or the fragment has no activity, and
 * otherwise ends the activity's busy state. A success carrying an alert window, a failure and an
 * error each log and post a LoginCaptchaInfo on the bus. A plain success also stores the WeChat
 * info and the account in UserLoginInfo, sets the login type, posts the same event, and then
 * either routes to a fresh task or finishes with RESULT_OK. A null success only shows a toast.
 */
package app.login.ui;

import android.app.Activity;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.hunter.login.fragment.LoginPhoneFragment;
import com.ralsavex.login.vo.AccountVo;
import com.ralsavex.login.vo.UserLoginInfo;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.zzrouter.vo.RouteBus;

import de.greenrobot.dao.AbstractDao;

import app.base.prefs.ServiceRegistry;
import login.base.BusUtils;
import app.login.data.RouteBusProvider;
import app.login.data.WxInfoDaoProvider;
import login.model.LoginCaptchaInfo;
import login.config.AppUrlConfig;
import app.shared.login.core.state.LoginTypeState;
import app.text.StringUtils;
import app.toast.ToastBuilder;
import app.toast.ToastStyle;
import lego.client.ActionLogWriter;
import request.core.ChildTask;
import request.impl.RegistryMarker;

public class RegisterCaller implements IReqWithEntityCaller {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RegisterCaller(final LoginPhoneFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    public final LoginPhoneFragment loginFragment;

    /**
     * 请求成功
     */
    @Override
    public void onSuccess(final Object o, final ChildTask requestQueue) {
        if (PatchProxy.proxy(new Object[]{o, requestQueue}, this, changeQuickRedirect, false, 1899, new Class[]{Object.class, ChildTask.class}, Void.TYPE).isSupported) {
            return;
        }
        AccountVo accountVo = (AccountVo) o;
        if (PatchProxy.proxy(new Object[]{accountVo, requestQueue}, this, changeQuickRedirect, false, 1896, new Class[]{AccountVo.class, ChildTask.class}, Void.TYPE).isSupported) {
            return;
        }
        if (loginFragment.getActivity() == null) {
            return;
        }
        ((BaseActivity) loginFragment.getActivity()).setOnBusy(false);
        // LoginPhoneFragment 对注册结果的处理
        if (PatchProxy.proxy(new Object[]{loginFragment, accountVo}, null, LoginPhoneFragment.changeQuickRedirect, true, 1884, new Class[]{LoginPhoneFragment.class, AccountVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // This check and the one before it use LoginPhoneFragment's redirect rather than this
        // class's, so a patch installed on the fragment's handling also skips everything below.
        if (PatchProxy.proxy(new Object[]{accountVo}, loginFragment, LoginPhoneFragment.changeQuickRedirect, false, 1875, new Class[]{AccountVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // An alert window in the response stops the flow after the log entry and the event, and no
        // user data is saved.
        if (accountVo != null && accountVo.getAlertWinInfo() != null) {
            ActionLogWriter.logAction(ServiceRegistry.getActivityResources().getContext(), "loginByMobilePage", "registerDialogShow");
            BusUtils.postBus(new LoginCaptchaInfo());
        } else if (accountVo != null) {
            ActionLogWriter.logAction(ServiceRegistry.getActivityResources().getContext(), "loginByMobilePage", "registerUserSuccess");
            // The DAO comes from a provider that may be absent. With no provider or no DAO, the
            // WeChat info is not stored but the login still goes on.
            WxInfoDaoProvider daoProvider = AppUrlConfig.wxInfoProvider;
            AbstractDao dao;
            if (daoProvider == null) {
                dao = null;
            } else {
                dao = daoProvider.getWxInfoDao();
            }
            if (dao != null) {
                // Calling deleteAll before insertOrReplace leaves the fragment's loginViewData
                // WeChat info as the only content of the table.
                dao.deleteAll();
                dao.insertOrReplace(loginFragment.loginViewData.getWxInfo());
            }
            UserLoginInfo.getInstance().setPPU(accountVo.getPpu());
            UserLoginInfo.getInstance().setUID(accountVo.getUid());
            UserLoginInfo.getInstance().setPortrait(accountVo.getHeadImg());
            UserLoginInfo.getInstance().setNickName(accountVo.getNickName());
            UserLoginInfo.getInstance().setIsPay(accountVo.isNeedPay(), accountVo.getNeedPayMoney(), accountVo.getResultPayMoney());
            LoginTypeState.loginType = 7;
            BusUtils.postBus(new LoginCaptchaInfo());
            // A new task is routed when isUidMatch rejects the previous UID and that UID differs
            // from the new one. Otherwise the activity returns RESULT_OK to its caller and
            // finishes.
            if (!ServiceRegistry.getJsonHelper().isUidMatch(UserLoginInfo.getInstance().getPRE_UID(), false)
                    && !UserLoginInfo.getInstance().getPRE_UID().equals(accountVo.getUid())) {
                // The route is followed only while the fragment is still added. When it is not,
                // nothing further happens, and the activity is not finished either.
                if (loginFragment.isAdded()) {
                    RouteBusProvider routeBusProvider = AppUrlConfig.routeProvider;
                    if (routeBusProvider != null && routeBusProvider.getRouteBus() != null) {
                        RouteBus bus = AppUrlConfig.routeProvider.getRouteBus();
                        // NEW_TASK combined with CLEAR_TASK starts the route on a fresh task and
                        // clears the existing one, so the current activity stack is not kept.
                        bus.intentFlags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
                        bus.navigate(loginFragment.getActivity());
                    }
                }
            } else {
                loginFragment.getActivity().setResult(Activity.RESULT_OK, null);
                loginFragment.getActivity().finish();
            }
        } else {
            // A null account shows only this toast, with no log entry and no bus event.
            ToastBuilder.make("请求成功", ToastStyle.DEFAULT).show();
        }
    }

    @Override
    public void onFail(final RegistryMarker reason, final ChildTask requestQueue) {
        if (PatchProxy.proxy(new Object[]{reason, requestQueue}, this, changeQuickRedirect, false, 1897, new Class[]{RegistryMarker.class, ChildTask.class}, Void.TYPE).isSupported) {
            return;
        }
        if (loginFragment.getActivity() == null) {
            return;
        }
        String errMsg = reason == null ? null : reason.getErrMsg();
        // errMsg is the reason's message, or "注册失败" when there is no reason or its message is
        // empty.
        if (reason == null || ServiceRegistry.getJsonHelper().isUidMatch(errMsg, false)) {
            errMsg = "注册失败";
        }
        ((BaseActivity) loginFragment.getActivity()).setOnBusy(false);
        // The errCode field is "0" for any reason, whatever its actual code, and "NO_CODE" when
        // there is none. The context for the log is whatever StringUtils.trackAndGetContext
        // returns for the message.
        ActionLogWriter.logAction(StringUtils.trackAndGetContext(errMsg, ToastStyle.DEFAULT), "loginByMobilePage", "registerUserFail", "errCode", reason == null ? "NO_CODE" : "0", "errMsg", errMsg, "errExp", "onFail");
        // Failures post the same LoginCaptchaInfo event as the success paths that have an account.
        BusUtils.postBus(new LoginCaptchaInfo());
    }

    @Override
    public void onError(final ReqError reqError, final ChildTask requestQueue) {
        if (PatchProxy.proxy(new Object[]{reqError, requestQueue}, this, changeQuickRedirect, false, 1898, new Class[]{ReqError.class, ChildTask.class}, Void.TYPE).isSupported) {
            return;
        }
        if (loginFragment.getActivity() == null) {
            return;
        }
        ((BaseActivity) loginFragment.getActivity()).setOnBusy(false);
        // Errors log the fixed "注册失败" message with "NO_CODE". errExp carries the error's text, or
        // "onError" when reqError is null.
        ActionLogWriter.logAction(StringUtils.trackAndGetContext("注册失败", ToastStyle.DEFAULT), "loginByMobilePage", "registerUserFail", "errCode", "NO_CODE", "errMsg", "注册失败", "errExp", reqError == null ? "onError" : reqError.toString());
        BusUtils.postBus(new LoginCaptchaInfo());
    }
}
