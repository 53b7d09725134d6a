package lib.core.biz.login.listener;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.hunter.login.view.LoginMainView;
import com.ralsavex.login.vo.AccountVo;
import com.ralsavex.login.vo.UserLoginInfo;
import com.ralsavex.module.network.retrofitzz.ZZCallback;

import app.base.prefs.PrefsEditor;
import app.base.prefs.ServiceRegistry;
import app.login.LoginManager;
import app.toast.ToastBuilder;
import app.toast.ToastStyle;
import lego.client.ActionLogWriter;

/**
 * Answer of the captcha login. A returned account is kept as the logged-in user, the number is
 * remembered for the next login and the login page finishes, which reports the result to its
 * caller and posts it on the bus.
 */
public class LoginCallback extends ZZCallback<AccountVo> {

    public final LoginMainView view;

    public LoginCallback(LoginMainView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(@Nullable AccountVo vo) {
        clearBusy();
        if (vo == null) {
            ToastBuilder.make("登录失败，请重试～", ToastStyle.ERROR).show();
            return;
        }
        ActionLogWriter.logAction(ServiceRegistry.getActivityResources().getContext(), "loginByMobilePage", "LOGININVOKELOGINSUCCESS", "loginVo", vo.toString());
        // A banned account comes back with alert info and is not logged in.
        if (vo.getAlertWinInfo() != null) {
            ActionLogWriter.logAction(ServiceRegistry.getActivityResources().getContext(), "loginByMobilePage", "loginDialogShow");
            return;
        }
        ((PrefsEditor) ServiceRegistry.strictMarker).putString("preLoginMobile", view.phone);
        saveLogin(vo);
        Activity activity = ServiceRegistry.getActivityResources().getTopActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onFail(int errCode, @Nullable String msg) {
        clearBusy();
        ToastBuilder.make(msg == null || msg.isEmpty() ? "登录失败，请重试～" : msg, ToastStyle.ERROR).show();
    }

    @Override
    public void onError(@NonNull Throwable throwable) {
        clearBusy();
        ToastBuilder.make("客户端错误，登录失败。", ToastStyle.ERROR).show();
    }

    /**
     * Keeps the account as the logged-in user (uid, ppu, nickname, portrait, mobile).
     */
    public static void saveLogin(AccountVo vo) {
        UserLoginInfo info = UserLoginInfo.getInstance();
        info.setPPU(vo.getPpu(), true);
        info.setUID(vo.getUid());
        info.setNickName(vo.getNickName());
        info.setPortrait(vo.getHeadImg());
        info.setMobile(vo.getMobile());
        info.setIsPay(vo.isNeedPay(), vo.getNeedPayMoney(), vo.getResultPayMoney());
        LoginManager.getInstance().refresh();
    }

    static void clearBusy() {
        if (ServiceRegistry.getActivityResources().getTopActivity() instanceof BaseActivity) {
            ((BaseActivity) ServiceRegistry.getActivityResources().getTopActivity()).setOnBusy(false);
        }
    }
}
