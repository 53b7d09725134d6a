/*
 * Enables the register button of a UserRegisterFragment once the password reaches the fragment's
 * mode length. It records the result in the fragment's hasPendingRequest flag, which
 * RegisterPhoneWatcher reads before it enables the same button.
 */
package app.login.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.login.fragment.UserRegisterFragment;

public class RegisterPasswordWatcher implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RegisterPasswordWatcher(final UserRegisterFragment userRegisterFragment) {
        this.userRegisterFragment = userRegisterFragment;
    }

    public final UserRegisterFragment userRegisterFragment;

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

    }

    @Override
    public void afterTextChanged(final Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 1923, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        int len = s.length();
        // With mode 6, five characters clear the flag and disable the button, and six set both.
        // Unlike PasswordWatcher, there is no further password check here.
        if (len < userRegisterFragment.mode) {
            userRegisterFragment.hasPendingRequest = false;
            userRegisterFragment.registerButton.setEnabled(false);
        } else {
            userRegisterFragment.hasPendingRequest = true;
            userRegisterFragment.registerButton.setEnabled(true);
        }
    }
}
