/*
 * Updates the register button and the clear-phone view of a UserRegisterFragment as the phone
 * field changes. Nothing is done while the fragment's captchaCounting flag is set. The button is
 * disabled below 11 characters and enabled at 11 or more only if RegisterPasswordWatcher has set
 * hasPendingRequest. The clear view is shown for any non-empty text.
 */
package app.login.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.login.fragment.UserRegisterFragment;

public class RegisterPhoneWatcher implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RegisterPhoneWatcher(final UserRegisterFragment userRegisterFragment) {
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
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 1922, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        // While captchaCounting is true, neither the button nor the clear view changes, even if
        // the field is emptied.
        if (!userRegisterFragment.captchaCounting) {
            int len = s.length();
            if (len < 11) {
                userRegisterFragment.registerButton.setEnabled(false);
            } else {
                // If the password is still too short, the button keeps its current state rather
                // than being disabled.
                if (userRegisterFragment.hasPendingRequest) {
                    userRegisterFragment.registerButton.setEnabled(true);
                }
            }
            if (s.length() > 0) {
                userRegisterFragment.clearPhoneView.setVisibility(View.VISIBLE);
            } else {
                userRegisterFragment.clearPhoneView.setVisibility(View.GONE);
            }
        }
    }
}
