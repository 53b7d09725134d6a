/*
 * Checks the verification code on the bind page against the fragment's codeLength, keeps codeReady
 * in step, and toggles the bind button. A short code disables the button. A full-length code
 * enables it only when phoneReady is also set; LoginBindPhoneWatcher maintains that flag.
 */
package app.login.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.login.fragment.LoginBindFragment;

public class LoginBindCodeWatcher implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final LoginBindFragment loginBindFragment;

    public LoginBindCodeWatcher(LoginBindFragment loginBindFragment) {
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
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 1844, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        // For example, with codeLength 6, "12345" disables the button and clears codeReady, while
        // "123456" sets codeReady.
        if (s.length() < loginBindFragment.codeLength) {
            // 验证码长度不足时，置灰提交绑定按钮
            loginBindFragment.bindButton.setEnabled(false);
            loginBindFragment.codeReady = false;
        } else {
            // 验证码长度满足时，若手机号也满足条件则允许绑定手机
            if (loginBindFragment.phoneReady) {
                loginBindFragment.bindButton.setEnabled(true);
            }
            // Set after the button check; the order is harmless, because that check reads only
            // phoneReady.
            loginBindFragment.codeReady = true;
        }
    }
}
