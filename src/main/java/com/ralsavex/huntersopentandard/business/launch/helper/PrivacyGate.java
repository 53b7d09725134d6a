package com.ralsavex.huntersopentandard.business.launch.helper;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.privacy.AuthStateHandler;
import com.ralsavex.huntersopentandard.privacy.GrantedCallback;
import com.ralsavex.huntersopentandard.privacy.PrivacyPolicySecondDialogContentAction;
import com.ralsavex.huntersopentandard.privacy.RefusedCallback;
import com.ralsavex.huntersopentandard.privacy.RefusedSpannableFirstAction;
import com.ralsavex.huntersopentandard.privacy.RefusedSpannableSecondAction;
import com.ralsavex.huntersopentandard.privacy.UndeteRemindFirstAction;
import com.ralsavex.huntersopentandard.privacy.UndeteRemindSecondAction;
import com.ralsavex.huntersopentandard.privacy.UndeteRemindThirdAction;
import com.ralsavex.huntersopentandard.privacy.dialog.PrivacyPolicyDialog;
import com.ralsavex.module.privacy.policy.AuthState;
import com.ralsavex.module.privacy.policy.ZZPrivacyPolicy;

import app.dialog.model.AlertContentParams;
import app.privacy.PrivacyCallback;
import app.privacy.PrivacyEventListener;
import app.privacy.PrivacyLinkUtil;
import app.privacy.PrivacyState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import lib.common.util.helper.AppHelper;

/**
 * Joins the launch page to the privacy code: whether the privacy policy is agreed, and, when it
 * is not, the policy dialog and, after a "disagree", its reminder.
 */
public final class PrivacyGate {

    private static final String TAG = "privacyPolicyDialog";

    private static boolean loaded;

    private PrivacyGate() {
    }

    public interface Callback {

        void onAgree();

        void onDisagree();
    }

    public static boolean isAgreed() {
        load();
        return ZZPrivacyPolicy.INSTANCE.isGranted();
    }

    /**
     * Shows the policy dialog. Agree ends in onAgree. Disagree shows the reminder: agree there
     * ends in onAgree, disagree records the refusal and ends in onDisagree.
     */
    public static void show(FragmentManager fragmentManager, Callback callback) {
        load();
        // One privacy dialog at a time.
        if (!PrivacyState.dialogShown.compareAndSet(false, true)) {
            return;
        }
        Context context = AppHelper.getAppUtil().getContext();
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog();
        AlertContentParams<Object> params = new AlertContentParams<>();
        params.title = context.getString(R.string.privacy_policy_dialog_title);
        // After an earlier refusal the text says so; otherwise it is the first-time text.
        if (ZZPrivacyPolicy.INSTANCE.getAuthState() == AuthState.REFUSED) {
            params.contentSpanned = linked(context.getString(R.string.privacy_policy_dialog_refused_content), dialog,
                    RefusedSpannableFirstAction::new, RefusedSpannableSecondAction::new);
        } else {
            params.contentSpanned = linked(context.getString(R.string.privacy_policy_dialog_content), dialog,
                    UndeteRemindFirstAction::new, UndeteRemindSecondAction::new, UndeteRemindThirdAction::new);
        }
        params.buttons = new String[]{context.getString(R.string.privacy_policy_dialog_agree),
                context.getString(R.string.privacy_policy_dialog_disagree)};
        show(fragmentManager, dialog, params, new PrivacyCallback() {
            @Override
            public void onAgreed() {
                PrivacyState.dialogShown.set(false);
                callback.onAgree();
            }

            @Override
            public void onRejected() {
                showReminder(fragmentManager, callback);
            }
        });
    }

    private static void showReminder(FragmentManager fragmentManager, Callback callback) {
        Context context = AppHelper.getAppUtil().getContext();
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog();
        AlertContentParams<Object> params = new AlertContentParams<>();
        params.title = context.getString(R.string.privacy_policy_second_dialog_title);
        params.contentSpanned = linked(context.getString(R.string.privacy_policy_second_dialog_content), dialog,
                PrivacyPolicySecondDialogContentAction::new);
        params.buttons = new String[]{context.getString(R.string.privacy_policy_second_dialog_agree),
                context.getString(R.string.privacy_policy_second_dialog_disagree)};
        show(fragmentManager, dialog, params, new PrivacyCallback() {
            @Override
            public void onAgreed() {
                PrivacyState.dialogShown.set(false);
                callback.onAgree();
            }

            @Override
            public void onRejected() {
                // RefusedCallback records only a refusal that was already recorded; this is the
                // first one.
                if (ZZPrivacyPolicy.INSTANCE.getAuthState() != AuthState.REFUSED) {
                    ZZPrivacyPolicy.INSTANCE.refuse();
                }
                PrivacyState.dialogShown.set(false);
                callback.onDisagree();
            }
        });
    }

    private static void show(FragmentManager fragmentManager, PrivacyPolicyDialog dialog,
                             AlertContentParams<Object> params, PrivacyCallback privacyCallback) {
        dialog.params = params;
        // An empty transit intent: a restart after an earlier refusal opens the launcher page.
        dialog.callback = new PrivacyEventListener(new GrantedCallback(new Intent(), privacyCallback),
                new RefusedCallback(privacyCallback));
        // Only the two buttons close it.
        dialog.setCancelable(false);
        dialog.show(fragmentManager, TAG);
    }

    /**
     * Reads the stored answer into the policy once, and stores every later change.
     */
    private static synchronized void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        ZZPrivacyPolicy.INSTANCE.setAuthState(AuthStateHandler.INSTANCE.getAuthState());
        ZZPrivacyPolicy.INSTANCE.addListener(AuthStateHandler.INSTANCE.getAuthStateListener());
    }

    private interface LinkAction {
        Function0<Unit> create(FragmentActivity activity);
    }

    /**
     * Makes the i-th 《…》 of {@code text} a link that runs the i-th action on the dialog's
     * activity.
     */
    private static SpannableString linked(String text, PrivacyPolicyDialog dialog, LinkAction... actions) {
        SpannableString string = new SpannableString(text);
        int from = 0;
        for (LinkAction action : actions) {
            int start = text.indexOf('《', from);
            int end = text.indexOf('》', start) + 1;
            PrivacyLinkUtil.instance.addClickableSpan(string, start, end, () -> {
                action.create(dialog.requireActivity()).invoke();
                return Unit.INSTANCE;
            });
            from = end;
        }
        return string;
    }
}
