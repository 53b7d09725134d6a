/*
 * Watches the captcha field as the mirror of PhoneInputWatcher. A code of at least
 * fragment.validateCodeLength characters sets fragment.submitting, and enables the bind button
 * only if verifying is already true. A shorter code clears submitting and disables the button.
 * Unlike the phone watcher, it does not check captchaPassed.
 */
package app.login.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.login.fragment.ChangeMobilePhoneFragment;

/**
 * 输入验证码监听
 */
public class PhoneLengthWatcher implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ChangeMobilePhoneFragment fragment;

    public PhoneLengthWatcher(ChangeMobilePhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 1791, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }

        // For example, with validateCodeLength 6, the sixth digit enables the button only if
        // verifying was already set, which the phone watcher does at 11 characters. Deleting one
        // digit disables the button again.
        if (s.length() >= fragment.validateCodeLength) {
            if (fragment.verifying) {
                fragment.bindButton.setEnabled(true);
            }
            fragment.submitting = true;
        } else {
            fragment.bindButton.setEnabled(false);
            fragment.submitting = false;
        }
    }
}
