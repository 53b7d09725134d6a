/*
 * Base activity that opens LoginActivity when login checking is on and the user is not logged in.
 * It registers on the event bus in onCreate and unregisters in onDestroy. On the main thread it
 * receives LoginTypeHolder events, where a success runs onLoginSuccess and a cancel finishes the
 * activity. A success that arrives while the activity is stopped is stored in loginPending, and
 * onStart completes it once the user is logged in. onNewIntent repeats the login check and sets
 * pendingRestart so that the next started success skips clearLoginPending. Subclasses supply the
 * layout through getContentLayoutId and extend clearLoginPending.
 */
package com.ralsavex.hunter.login.page;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.hunter.login.activity.LoginActivity;

import login.base.BusUtils;
import login.model.LoginTypeHolder;
import app.login.LoginManager;
import sdk.core.login.module.util.LoginStateTracker;
import app.log.Logger2;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CheckLoginBaseActivity extends BaseActivity {

    /**
     * Set when onNewIntent opens login; the next success on a started activity resets it instead
     * of calling clearLoginPending.
     */
    public boolean pendingRestart = false;
    /**
     * True between onStart and onStop; decides whether a login success is handled now or deferred.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * When false, onCreate and onNewIntent skip the login screen and onStart skips the deferred
     * check.
     */
    public final AtomicBoolean checkLoginEnabled = new AtomicBoolean(true);
    /**
     * Set when a success arrives while the activity is stopped, so onStart can finish the work.
     */
    public final AtomicBoolean loginPending = new AtomicBoolean(false);
    public boolean shouldSetContentView = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusUtils.registerBus(this);
        // Subclasses can clear this before super.onCreate to set their own content view.
        if (shouldSetContentView) {
            setContentView(getContentLayoutId());
        }
        if (!checkLoginEnabled.get() || isLoggedIn()) {
            clearLoginPending();
            loginPending.set(false);
        } else {
            // A fresh launch opens the login screen; an activity recreated from saved state
            // finishes instead.
            if (savedInstanceState == null) {
                LoginStateTracker.markLoginStart(TAG);
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            } else {
                finish();
            }
        }
    }

    /**
     * Subclasses return their layout resource; the base returns 0.
     */
    public int getContentLayoutId() {
        return 0;
    }

    public boolean isLoggedIn() {
        return LoginManager.getInstance().isLoggedIn();
    }

    /**
     * Hook run once login is not needed or is confirmed; overrides should call super.
     */
    public void clearLoginPending() {
        loginPending.set(false);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it.
        setIntent(intent);
        if (checkLoginEnabled.get() && !isLoggedIn()) {
            pendingRestart = true;
            LoginStateTracker.markLoginStart(TAG);
            Intent intent2 = new Intent(this, LoginActivity.class);
            startActivity(intent2);
        } else {
            loginPending.set(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        started.set(true);
        // Example: a success arrives while stopped and sets loginPending; on the next onStart the
        // user is logged in, so clearLoginPending runs.
        if (checkLoginEnabled.get() && loginPending.get() && isLoggedIn()) {
            clearLoginPending();
            loginPending.set(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        started.set(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusUtils.unregisterBus(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onEventMainThread(LoginTypeHolder loginTypeHolder) {
        // Events with no holder or no login info are ignored.
        if (loginTypeHolder == null || loginTypeHolder.loginTypeInfo == null) {
            return;
        }

        // Both outcomes mark the end of the login flow tracked under this TAG.
        if (loginTypeHolder.loginTypeInfo.isLoginSuccess()) {
            onLoginSuccess();
            LoginStateTracker.markLoginEnd(TAG);
        } else {
            onLoginCancel();
            LoginStateTracker.markLoginEnd(TAG);
        }

    }

    protected void onLoginSuccess() {
        // When stopped, only loginPending is set, and the UI work waits for onStart.
        if (started.get()) {
            if (pendingRestart) {
                pendingRestart = false;
            } else {
                clearLoginPending();
            }

            loginPending.set(false);
        } else {
            loginPending.set(true);
        }

        Logger2.debug("BUGFIXX", "onLoginSuccess");
    }

    protected void onLoginCancel() {
        // Cancelling login closes this activity.
        finish();
        Logger2.debug("BUGFIXX", "onLoginCancel");
    }
}
