/*
 * Phone-number watcher for the login page, inactive while captchaSending is true. Fewer than 11
 * characters disable bindButton and clear verifyPending. Eleven or more set verifyPending and
 * enable the button only when agreementChecked is also true; LoginPhoneCodeWatcher sets that flag
 * from the code length.
 */
package app.login.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.login.fragment.LoginPhoneFragment;

public class LoginPhoneWatcher implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final LoginPhoneFragment loginPhoneFragment;

    public LoginPhoneWatcher(LoginPhoneFragment loginPhoneFragment) {
        this.loginPhoneFragment = loginPhoneFragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 1885, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        // While captchaSending is true, the flag and the button keep their last state whatever is
        // typed.
        if (!loginPhoneFragment.captchaSending) {
            // Counts characters: ten disable the button, and eleven set verifyPending whatever
            // they contain.
            if (s.length() < 11) {
                loginPhoneFragment.bindButton.setEnabled(false);
                loginPhoneFragment.verifyPending = false;
            } else {
                // 手机号码长度满足>=11时，若验证码也满足条件则允许点击
                loginPhoneFragment.verifyPending = true;
                // This branch only enables; disabling is left to the short-number branch and the
                // code watcher.
                if (loginPhoneFragment.agreementChecked) {
                    loginPhoneFragment.bindButton.setEnabled(true);
                }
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
