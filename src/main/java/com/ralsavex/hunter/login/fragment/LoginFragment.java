/*
 * Login and register screen that hosts a LoginMainView and reacts to taps and event-bus messages.
 * onCreateView registers the fragment on the bus, inflates the layout and, in initView, hands
 * shared state to the main view: loginViewData, the privacy checkbox button, the fragment manager,
 * the inherited tracker and targetPage. onDestroy later unregisters and cancels the main view's
 * countdown. onClick dispatches on view id for WeChat, the agreement links, back and the privacy
 * checkbox. The resumed flag, set in onResume and cleared in onStop, decides whether a
 * slide-captcha success event triggers an SMS code request.
 */
package com.ralsavex.hunter.login.fragment;

import lib.common.util.helper.AppHelper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.hunter.login.common.ZZImageButton;
import com.ralsavex.hunter.login.view.LoginMainView;
import com.ralsavex.login.vo.LoginViewData;
import com.ralsavex.login.vo.UserLoginInfo;
import com.ralsavex.module.privacy.policy.ZZPrivacyPolicy;

import app.info.locator.ServiceLocator;
import app.network.call.NetworkHolder;
import lib.kit.login.core.LoginIdRes;
import lib.kit.login.core.LoginLayoutRes;
import app.login.api.CaptchaApi;
import login.base.BusUtils;
import login.config.AppUrlConfig;
import login.model.LoginStatusInfo;
import login.model.LoginUserInfo;
import lib.common.login.module.page.PrivacyDialogCallback;
import lib.kit.login.core.util.CountDownHelper;
import lib.core.biz.login.listener.CaptchaSendCallback;
import app.router.UrlRouter;
import app.base.prefs.ServiceRegistry;
import app.dialog.builder.DialogBuilder;
import lego.client.ActionLogWriter;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录
 */
@NBSInstrumented
public final class LoginFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Static redirect handle passed to each PatchProxy.proxy call. When PatchProxy reports
     * isSupported, the method body is skipped and the proxied result is used instead; most methods
     * here open with that check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created with the fragment and given to loginMainView in initView, so both read and write the
     * same instance.
     */
    public LoginViewData loginViewData = new LoginViewData();

    /**
     * Privacy-agreement checkbox. Its selected state is flipped in onClick, and the same button is
     * handed to loginMainView as its privacy button.
     */
    public ZZImageButton readTipSelectButton;
    /**
     * Assigned in initView, so it stays null until onCreateView has run; onDestroy and
     * onSwitchMobileLogin check for that.
     */
    public LoginMainView loginMainView;
    /**
     * True from onResume until onStop. It is not cleared in onPause, so a paused but still started
     * fragment keeps acting on captcha events.
     */
    public boolean resumed = false;
    /**
     * Read only once, in initView, so it must be set before onCreateView to have any effect; -1 is
     * what the main view gets when nothing sets it.
     */
    public int targetPage = -1;
    public ImageView wechatIcon;


    /**
     * Adds nothing beyond the patch check; results go straight to the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 1862, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Every exit path below, including the two early returns, calls onClickEventExit to pair
        // with this enter call.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1849, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // The first four ids form an else-if chain and the checkbox id is tested afterwards. A
        // view has one id, so at most one branch runs per click.
        if (v.getId() == LoginIdRes.iv_login_wechat) {
            // WeChat login is blocked until the privacy box is checked. Otherwise the privacy
            // dialog is shown and the click ends here, without the WeChat click log.
            if (!loginMainView.isPrivacyChecked()) {
                showPrivacyDialog();
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            ActionLogWriter.logAction(AppHelper.app().getContext(), "pageLoginAndRegister", "loginByWechatClick");
        } else if (v.getId() == LoginIdRes.tv_agree) {
            UrlRouter.route(AppUrlConfig.userAgreementUrl).open(getActivity());
        } else if (v.getId() == LoginIdRes.tv_privacy_policy) {
            UrlRouter.route(AppUrlConfig.privacyPolicyUrl).open(getActivity());
        } else if (v.getId() == LoginIdRes.back_img) {
            // Stored user info is removed only when the privacy policy has been granted. In both
            // cases the keyboard is hidden before the activity finishes.
            if (ZZPrivacyPolicy.INSTANCE.isGranted()) {
                UserLoginInfo.getInstance().removeUserInfo(false);
            }
            hideSoftKeyboard();
            getActivity().finish();
        }
        // Logs only on the unselected-to-selected change, then flips the state. For example,
        // unselected logs and becomes selected; selected logs nothing and becomes unselected.
        if (v.getId() == LoginIdRes.ib_read_tip_select) {
            if (!readTipSelectButton.isSelected()) {
                ActionLogWriter.logAction(AppHelper.app().getContext(), "pageLoginAndRegister", "protocolButtonSelected");
            }
            readTipSelectButton.setSelected(!readTipSelectButton.isSelected());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Logs that the alert was shown, then shows a "hunterPrivacyDialog" dialog through the
     * fragment manager, with a PrivacyDialogCallback bound to this fragment.
     */
    private void showPrivacyDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1851, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActionLogWriter.logAction(AppHelper.app().getContext(), "pageLoginAndRegister", "protocolAlertShow");
        DialogBuilder dialogBuilder = DialogBuilder.create();
        dialogBuilder.dialogType = "hunterPrivacyDialog";
        dialogBuilder.callback = new PrivacyDialogCallback(this);
        dialogBuilder.show(getFragmentManager());
    }

    /**
     * Static, so it takes the focused view from the app-wide current activity in ServiceLocator
     * rather than from getActivity(). When nothing has focus it does nothing.
     */
    private static void hideSoftKeyboard() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1850, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View currentFocus = ServiceLocator.appContext.getCurrentActivity().getCurrentFocus();
        if (currentFocus != null) {
            // "input_method" is the Context.INPUT_METHOD_SERVICE name. Hiding is skipped when the
            // manager reports it is inactive; otherwise it hides with no flags.
            InputMethodManager inputMethodManager = (InputMethodManager) currentFocus.getContext().getSystemService("input_method");
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(currentFocus.getApplicationWindowToken(), 0);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The trace start and end calls bracket super.onCreate, and the patched early return also
        // calls the end hook so the session stays balanced.
        NBSTraceEngine.startTracingInFragment(LoginFragment.class.getName());
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1857, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentOnCreateEnd(LoginFragment.class.getName());
            return;
        }
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(LoginFragment.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The begin hook runs before the patch check, and both return paths call the matching end
        // hook.
        NBSFragmentSession.fragmentOnCreateViewBegin(LoginFragment.class.getName(), "com.ralsavex.hunter.login.fragment.LoginFragment", container);
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1846, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            View result = (View) proxyResult.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(LoginFragment.class.getName(), "com.ralsavex.hunter.login.fragment.LoginFragment");
            return result;
        }
        // Bus registration happens before inflation and is undone in onDestroy. The page-show
        // event is logged on each view creation.
        BusUtils.registerBus(this);
        ActionLogWriter.logAction(AppHelper.app().getContext(), "pageLoginAndRegister", "loginAndRegisterPageShow");
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        View view = inflater.inflate(LoginLayoutRes.loginlib_fragment_login, container, false);
        initView(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(LoginFragment.class.getName(), "com.ralsavex.hunter.login.fragment.LoginFragment");
        return view;
    }

    private void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1847, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // 返回按钮
        view.findViewById(LoginIdRes.back_img).setOnClickListener(this);
        // 协议地址
        view.findViewById(LoginIdRes.tv_agree).setOnClickListener(this);
        view.findViewById(LoginIdRes.tv_privacy_policy).setOnClickListener(this);
        wechatIcon = view.findViewById(LoginIdRes.iv_login_wechat);
        wechatIcon.setOnClickListener(this);

        readTipSelectButton = view.findViewById(LoginIdRes.ib_read_tip_select);
        readTipSelectButton.setOnClickListener(this);

        loginMainView = view.findViewById(LoginIdRes.loginMainView);
        // readTipSelectButton has to be looked up before this call so the main view receives a
        // non-null button.
        loginMainView.setPrivacyBtn(readTipSelectButton);
        loginMainView.setLoginViewData(loginViewData);
        loginMainView.setFragmentManager(getFragmentManager());
        // tracker is not declared in this class; it comes from BaseFragment.
        loginMainView.setiCancellable(tracker);
        loginMainView.setTargetPage(targetPage);
    }

    /**
     * 注销广播
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1858, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BusUtils.unregisterBus(this);
        if (loginMainView != null) {
            // Reaches into the main view's countdown, gated by the main view's own redirect. A
            // null timer is skipped, so the timer is cancelled only if one exists.
            if (!PatchProxy.proxy(new Object[0], loginMainView, LoginMainView.changeQuickRedirect, false, 2312, new Class[0], Void.TYPE).isSupported) {
                CountDownHelper countDownHelper = loginMainView.countDownTimer;
                if (countDownHelper != null) {
                    countDownHelper.cancel();
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The session pause is reported before the patch check, so it is recorded even when the
        // body is skipped.
        NBSFragmentSession.getInstance().fragmentSessionPause(LoginFragment.class.getName(), this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1860, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(LoginFragment.class.getName(), "com.ralsavex.hunter.login.fragment.LoginFragment");
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1859, new Class[0], Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentSessionResumeEnd(LoginFragment.class.getName(), "com.ralsavex.hunter.login.fragment.LoginFragment");
            return;
        }
        super.onResume();
        // From here, onSlideCaptchaSuccess may send SMS requests.
        resumed = true;
        NBSFragmentSession.fragmentSessionResumeEnd(LoginFragment.class.getName(), "com.ralsavex.hunter.login.fragment.LoginFragment");
    }

    /**
     * Delivered on the main thread by the event bus, and only while this fragment is registered
     * between onCreateView and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onSlideCaptchaSuccess(LoginUserInfo info) { //滑块验证完成后发验证码
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 1852, new Class[]{LoginUserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null info is ignored. Events that arrive while the fragment is not resumed are
        // dropped, not queued.
        if (info == null) {
            return;
        }
        if (resumed) {
            LoginMainView mainView = loginMainView;
            if (!PatchProxy.proxy(new Object[]{info}, mainView, LoginMainView.changeQuickRedirect, false, 2303, new Class[]{LoginUserInfo.class}, Void.TYPE).isSupported) {
                EditText mobileInput = mainView.mobileInput;
                String mobile;
                // The number falls back to "" when the input or its text is null, which then fails
                // the emptiness check below.
                if (mobileInput != null && mobileInput.getText() != null) {
                    mobile = mainView.mobileInput.getText().toString();
                } else {
                    mobile = "";
                }
                // The number, info.title and info.content must all be non-empty. An empty number
                // or an info with an empty title sends nothing. The request is enqueued
                // asynchronously, and CaptchaSendCallback receives the main view and the number.
                if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(info.title) && !TextUtils.isEmpty(info.content)) {
                    NetworkHolder.instance.createService(CaptchaApi.class).getValidationCode(mobile, "smsslg", "2202", info.title, info.content).enqueue(new CaptchaSendCallback(mainView, mobile));
                }
            }
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1861, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        // Cleared here, not in onPause, so captcha events are ignored only once the fragment is
        // stopped.
        resumed = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onSwitchMobileLogin(LoginStatusInfo switchInfo) {
        if (PatchProxy.proxy(new Object[]{switchInfo}, this, changeQuickRedirect, false, 1864, new Class[]{LoginStatusInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (loginMainView != null) {
            if (!PatchProxy.proxy(new Object[0], loginMainView, LoginMainView.changeQuickRedirect, false, 2311, new Class[0], Void.TYPE).isSupported) {
                TextView mobileLoginTab = loginMainView.loginType == 1 ? loginMainView.switchLoginTypeView : null;
                if (mobileLoginTab != null) {
                    mobileLoginTab.performClick();
                }
            }
        }
    }

    @Override
    public void onStart() {
        // Unlike the other lifecycle methods, there is no patch check here; the start hooks
        // bracket super.onStart.
        NBSFragmentSession.getInstance().fragmentSessionStarted(LoginFragment.class.getName(), "com.ralsavex.hunter.login.fragment.LoginFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(LoginFragment.class.getName(), "com.ralsavex.hunter.login.fragment.LoginFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reports the visibility change to the trace session before the base class handles it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, LoginFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
