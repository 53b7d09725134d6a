/*
 * Watches the phone-number field and works with PhoneLengthWatcher on the captcha field, through
 * shared fragment flags, to gate the bind button. A phone of 11 or more characters sets
 * fragment.verifying. It enables the button only if fragment.submitting, set by the code watcher,
 * is already true. A shorter phone clears verifying and disables the button.
 */
package app.login.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.login.fragment.ChangeMobilePhoneFragment;

/**
 * 输入手机号监听
 */
public class PhoneInputWatcher implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ChangeMobilePhoneFragment fragment;

    public PhoneInputWatcher(ChangeMobilePhoneFragment fragment) {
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
        // Once fragment.captchaPassed is true, phone edits no longer change the flags or the
        // button.
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 1790, new Class[]{Editable.class}, Void.TYPE).isSupported || fragment.captchaPassed) {
            return;
        }
        // With a complete code, 10 characters still disable the button; the eleventh enables it.
        if (s.length() >= 11) {
            fragment.verifying = true;
            if (fragment.submitting) {
                fragment.bindButton.setEnabled(true);
            }
        } else {
            fragment.bindButton.setEnabled(false);
            fragment.verifying = false;
        }
    }
}
