/*
 * Reacts to phone-number edits on the forgot-password page while no captcha send is in progress. A
 * number shorter than 11 characters clears phoneReady and disables confirm. Eleven or more sets
 * phoneReady and enables confirm only when passwordReady is also set. The clear-phone icon follows
 * whether the field holds any text.
 */
package app.login.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.login.fragment.ForgetPassWordFragment;

public class ForgetPassPhoneWatcher implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ForgetPassWordFragment forgetPassFragment;

    public ForgetPassPhoneWatcher(ForgetPassWordFragment forgetPassFragment) {
        this.forgetPassFragment = forgetPassFragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 1821, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        // While sendingCaptcha is true, edits change neither the flag, the button nor the icon.
        if (!forgetPassFragment.sendingCaptcha) {
            // Counts characters, not digits: ten characters disable the button, while eleven set
            // phoneReady whatever they are.
            if (s.length() < 11) {
                // 手机号码长度少于11时，置灰按钮
                forgetPassFragment.confirmButton.setEnabled(false);
                forgetPassFragment.phoneReady = false;
            } else {
                // 手机号码长度满足>=11时，若密码也满足条件则允许点击
                forgetPassFragment.phoneReady = true;
                // This branch only enables the button; disabling happens in the short-number
                // branch.
                if (forgetPassFragment.passwordReady) {
                    forgetPassFragment.confirmButton.setEnabled(true);
                }
            }
            // Independent of the 11 threshold: a single character already shows the clear icon.
            if (s.length() > 0) {
                // 手机号码长度大于0，显示清空按钮
                forgetPassFragment.clearPhoneIcon.setVisibility(View.VISIBLE);
            } else {
                // 隐藏清空按钮
                forgetPassFragment.clearPhoneIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
