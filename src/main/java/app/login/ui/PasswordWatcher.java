/*
 * Gates the OK button of a SetPassWordFragment on the password's length and a JSON helper check
 * after each edit. It also records the length result in the fragment's resumed flag, which
 * PasswordClearWatcher reads. Text shorter than the fragment's mode clears the flag and disables
 * the button. Otherwise the flag is set, and the button is enabled only when checkPassword returns
 * false for the field's current text.
 */
package app.login.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.login.fragment.SetPassWordFragment;

import app.base.prefs.ServiceRegistry;

public class PasswordWatcher implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PasswordWatcher(final SetPassWordFragment passWordFragment) {
        this.passWordFragment = passWordFragment;
    }

    public final SetPassWordFragment passWordFragment;

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

    }

    @Override
    public void afterTextChanged(final Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 1909, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        int len = s.length();
        // mode acts as a minimum length: with mode 6, a 5-character entry disables the button, and
        // 6 characters move on to the check.
        if (len < passWordFragment.mode) {
            passWordFragment.resumed = false;
            if (passWordFragment.okButton != null) {
                passWordFragment.okButton.setEnabled(false);
            }
        } else {
            passWordFragment.resumed = true;
            if (passWordFragment.passwordInput != null && passWordFragment.okButton != null) {
                // The text is read back from the fragment's passwordInput rather than from s, and
                // both views must exist before the check runs.
                String passWord = passWordFragment.passwordInput.getText().toString();
                // A true result from checkPassword leaves the button unchanged rather than
                // disabling it.
                if (!ServiceRegistry.getJsonHelper().checkPassword(passWord, true)) {
                    passWordFragment.okButton.setEnabled(true);
                }
            }
        }
    }
}
