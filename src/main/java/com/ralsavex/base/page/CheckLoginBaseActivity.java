/*
 * Base activity that asks an API whether the user is logged in and, if not, opens the login page
 * carrying a per-instance token. onCreate registers the activity with ApiDispatcher so the login
 * page's answer can reach it as the notificationLoginResult action; onDestroy unregisters it. Only
 * results whose token equals getLoginToken() are acted on: success leads to clearLoginPending,
 * cancel finishes the page. The token is saved and restored across recreation so a rebuilt page
 * still matches its result, and started plus loginStatePending defer a success that arrives while
 * the page is stopped until onStart.
 */
package com.ralsavex.base.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.router.bean.LoginResultParams;
import com.ralsavex.zzrouter.vo.RouteBus;

import api.router.ApiCallback;
import api.router.ApiDispatcher;
import api.router.annotation.ApiAction;
import api.router.annotation.ApiController;
import api.router.invoke.ApiRequest;
import app.router.UrlRouter;
import app.base.store.CompletionCallback;
import app.util.LogUtil;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Activity的登录验证基类
 * <p>
 * 需要登录验证且未登录时跳转登录页，登录结果通过loginToken匹配当前页面。
 * </p>
 * 不需要登录验证的子类可在init()中将needLoginCheck置为false。
 */
@ApiController(controller = "notification", module = "main")
public class CheckLoginBaseActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built lazily by getLoginToken and restored from saved state in onCreate, so a recreated
     * activity keeps the token the login page was given.
     */
    public String loginToken;
    /**
     * Set when onNewIntent finds the user logged out; the next onLoginSuccess consumes it and then
     * skips clearLoginPending.
     */
    public boolean pendingRelogin = false;
    /**
     * True only between onStart and onStop; decides whether a login success is applied at once or
     * deferred.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);
    public final AtomicBoolean needLoginCheck = new AtomicBoolean(true);
    /**
     * Set when a login success arrives while the page is stopped; onStart then re-queries the
     * login state.
     */
    public final AtomicBoolean loginStatePending = new AtomicBoolean(false);
    /**
     * When false, onCreate skips setContentView.
     */
    public boolean showContent = true;

    /**
     * 用于匹配登录结果对应的页面
     */
    public final String getLoginToken() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 204, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Example: an instance whose hashCode is 0x1a2b of class com.x.FooActivity gets
        // "com.x.FooActivity@1a2b", which stays fixed for this object's life.
        if (loginToken == null) {
            loginToken = getClass().getName() + "@" + Integer.toHexString(hashCode());
        }
        return loginToken;
    }

    public static void jumpToLoginPage(CheckLoginBaseActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 215,
                new Class[]{CheckLoginBaseActivity.class}, void.class).isSupported) {
            return;
        }
        // A second redirect check, this time as an instance call on the given activity.
        if (PatchProxy.proxy(new Object[0], activity, changeQuickRedirect, false, 203, new Class[0], void.class).isSupported) {
            return;
        }
        String token = activity.getLoginToken();
        LogUtil.logFormat("CheckLoginLog---jumpToLoginPage, loginToken=%s", token);
        // The token goes to the core/login/jump route as LOGIN_TOKEN; onLoginResult later compares
        // it with the token inside the returned LoginResultParams.
        RouteBus bus = UrlRouter.newRoute();
        bus.module = "core";
        bus.page = "login";
        bus.action = "jump";
        bus.putString("LOGIN_TOKEN", token).navigate(activity);
    }

    /**
     * Asks mainApp/loginInfo/isLogin and hands the Boolean, which may be null, to callback; every
     * caller treats null as not logged in, and a null callback drops the answer.
     */
    public void checkLogin(CompletionCallback<Boolean> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 211,
                new Class[]{CompletionCallback.class}, void.class).isSupported) {
            return;
        }
        ApiRequest request = ApiDispatcher.getInstance().newRequest();
        request.module = "mainApp";
        request.controller = "loginInfo";
        request.action = "isLogin";
        request.send(new ApiCallback<Boolean>(Boolean.class) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(int reqCode, Boolean response) {
                if (PatchProxy.proxy(new Object[]{reqCode, response}, this, changeQuickRedirect, false, 222,
                        new Class[]{int.class, Boolean.class}, void.class).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.onComplete(response);
                }
            }
        });
    }

    /**
     * Subclasses override this to act once login is confirmed or not needed;
     * JumpingEntrancePublicActivity loads its fragment here.
     */
    public void clearLoginPending() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 210, new Class[0], void.class).isSupported) {
            return;
        }
        loginStatePending.set(false);
    }

    @Override
    public void onNewIntent(final Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 202, new Class[]{Intent.class},
                void.class).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, including those in subclass overrides of
        // clearLoginPending, see the new extras.
        setIntent(intent);
        if (needLoginCheck.get()) {
            checkLogin(new CompletionCallback<Boolean>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onComplete(final Boolean isLogin) {
                    if (PatchProxy.proxy(new Object[]{isLogin}, this, changeQuickRedirect, false, 216,
                            new Class[]{Boolean.class}, void.class).isSupported) {
                        return;
                    }
                    if (isLogin != null && isLogin) {
                        clearLoginPending();
                        loginStatePending.set(false);
                    } else {
                        // Marks the coming success as the result of this relogin, so
                        // onLoginSuccess consumes the flag instead of calling clearLoginPending
                        // again.
                        pendingRelogin = true;
                        jumpToLoginPage(CheckLoginBaseActivity.this);
                    }
                }
            });
        } else {
            loginStatePending.set(false);
        }
    }

    public void init() {
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 206,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        // Registration comes before anything else so a login result can be delivered to this page
        // for as long as it lives.
        ApiDispatcher.getInstance().register(this);
        // init runs before super.onCreate and before needLoginCheck is read, so a subclass can
        // turn the check off based on its intent.
        init();
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            loginToken = savedInstanceState.getString("loginToken");
        }
        if (showContent) {
            setContentView(getContentLayoutId());
        }
        if (needLoginCheck.get()) {
            checkLogin(new CompletionCallback<Boolean>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onComplete(Boolean isLogin) {
                    if (PatchProxy.proxy(new Object[]{isLogin}, this, changeQuickRedirect, false, 218,
                            new Class[]{Boolean.class}, void.class).isSupported) {
                        return;
                    }
                    if (isLogin != null && isLogin) {
                        clearLoginPending();
                        loginStatePending.set(false);
                    } else {
                        // A fresh start sends a logged-out user to the login page, while a
                        // recreated page (saved state present) finishes instead.
                        if (savedInstanceState == null) {
                            jumpToLoginPage(CheckLoginBaseActivity.this);
                        } else {
                            finish();
                        }
                    }
                }
            });
        } else {
            // With no login check, the content is set up straight away through clearLoginPending.
            clearLoginPending();
            loginStatePending.set(false);
        }
    }

    @ApiAction(action = "notificationLoginResult", workThread = false)
    @Keep
    public void onLoginResult(ApiRequest request) {
        if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 214, new Class[]{ApiRequest.class},
                void.class).isSupported) {
            return;
        }
        // A null request or a request without params is only logged.
        Bundle bundle = request != null ? request.params : null;
        if (bundle != null) {
            LoginResultParams loginResultParams = bundle
                    .getParcelable("loginResultParams");
            String token = getLoginToken();
            String resultLoginToken = loginResultParams == null ? null : loginResultParams
                    .getLoginToken();
            LogUtil.logFormat("CheckLoginLog --- onLoginResult, loginToken=%s , resultLoginToken=%s ", token, resultLoginToken);
            // Results with an empty token or a token for another page are ignored; a page with
            // token "com.x.FooActivity@1a2b" reacts only to a result carrying that exact string.
            if (loginResultParams != null && !TextUtils.isEmpty(loginResultParams.getLoginToken())
                    && loginResultParams.getLoginToken().equals(getLoginToken())) {
                if (loginResultParams.isLoginSuccess()) {
                    onLoginSuccess();
                } else {
                    onLoginCancel();
                }
            }
        } else {
            LogUtil.log("CheckLoginLog --- onLoginResult, req.getParams()=null");
        }
    }

    private void onLoginSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 212, new Class[0],
                void.class).isSupported) {
            return;
        }
        // While started the success is applied now; otherwise loginStatePending makes onStart
        // re-query isLogin and finish the job.
        if (started.get()) {
            if (pendingRelogin) {
                pendingRelogin = false;
            } else {
                clearLoginPending();
            }
            loginStatePending.set(false);
        } else {
            loginStatePending.set(true);
        }
        LogUtil.log("BUGFIXX -> onLoginSuccess");
    }

    private void onLoginCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 213, new Class[0],
                void.class).isSupported) {
            return;
        }
        // A cancelled or failed login closes the page.
        finish();
        LogUtil.log("BUGFIXX -> onLoginCancel");
    }

    /**
     * Subclasses return their layout here; it is used only when showContent is true.
     */
    public int getContentLayoutId() {
        return 0;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 209, new Class[0], void.class).isSupported) {
            return;
        }
        ApiDispatcher.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 205, new Class[]{Bundle.class},
                void.class).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        // Saves the field directly, so a token never generated is stored as null and regenerated
        // after recreation.
        outState.putString("loginToken", loginToken);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 207, new Class[0], void.class).isSupported) {
            return;
        }
        super.onStart();
        started.set(true);
        // Only re-checks when a success arrived while the page was stopped; a logged-out answer
        // here leaves the state unchanged.
        if (needLoginCheck.get() && loginStatePending.get()) {
            checkLogin(new CompletionCallback<Boolean>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onComplete(Boolean isLogin) {
                    if (PatchProxy.proxy(new Object[]{isLogin}, this, changeQuickRedirect, false, 220,
                            new Class[]{Boolean.class}, void.class).isSupported) {
                        return;
                    }
                    if (isLogin != null && isLogin) {
                        clearLoginPending();
                        loginStatePending.set(false);
                    }
                }
            });
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 208, new Class[0], void.class).isSupported) {
            return;
        }
        super.onStop();
        started.set(false);
    }
}
