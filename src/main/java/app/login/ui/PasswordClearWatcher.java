/*
 * Keeps the clear-password icon and the OK button of a SetPassWordFragment in step with the
 * password text after each edit. Empty text hides the icon and disables the button. Any text shows
 * the icon, but the button is enabled only while the fragment's resumed flag is set, and
 * PasswordWatcher sets that flag once the text reaches the fragment's mode length.
 */
package app.login.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.login.fragment.SetPassWordFragment;

public class PasswordClearWatcher implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PasswordClearWatcher(final SetPassWordFragment passWordFragment) {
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
        // When the hotfix redirect reports the call handled, the patched code has already run and
        // the body below is skipped.
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 1910, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        int len = s.length();
        if (len < 1) {
            passWordFragment.clearPasswordIcon.setVisibility(View.GONE);
            passWordFragment.okButton.setEnabled(false);
        } else {
            passWordFragment.clearPasswordIcon.setVisibility(View.VISIBLE);
            // If the flag is false the button is left as it is rather than disabled, so the state
            // PasswordWatcher last set stays.
            if (passWordFragment.resumed) {
                passWordFragment.okButton.setEnabled(true);
            }
        }
    }
}
