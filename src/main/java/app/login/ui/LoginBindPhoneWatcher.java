/*
 * Phone-number counterpart to LoginBindCodeWatcher on the bind page, skipped entirely while
 * slideVerified is true. Fewer than 11 characters clear phoneReady and disable the bind button.
 * Eleven or more set phoneReady and enable the button only when codeReady is also set.
 */
package app.login.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.login.fragment.LoginBindFragment;

public class LoginBindPhoneWatcher implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final LoginBindFragment loginBindFragment;

    public LoginBindPhoneWatcher(LoginBindFragment loginBindFragment) {
        this.loginBindFragment = loginBindFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 1843, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        // While slideVerified is true, the flag and the button keep their last state whatever is
        // typed.
        if (!loginBindFragment.slideVerified) {
            // Counts characters, so ten characters disable and eleven pass, whatever they contain.
            if (s.length() < 11) {
                // 手机号码长度少于11时，置灰绑定按钮
                loginBindFragment.bindButton.setEnabled(false);
                loginBindFragment.phoneReady = false;
            } else {
                // 手机号码长度满足>=11时，若验证码也满足条件则允许点击
                loginBindFragment.phoneReady = true;
                // This branch only enables; disabling happens in the short-number branch and in
                // the code watcher.
                if (loginBindFragment.codeReady) {
                    loginBindFragment.bindButton.setEnabled(true);
                }
            }
        }
    }
}
