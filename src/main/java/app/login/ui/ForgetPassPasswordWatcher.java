/*
 * Checks the password against the minimum length held in the fragment's state field, keeps
 * passwordReady in step, and toggles the confirm button. Below the minimum it disables the button.
 * At or above it, it enables the button only when the password box passes the helper's non-empty
 * check. A null button or edit view skips the button change, but the flag is still updated.
 */
package app.login.ui;

import lib.common.util.helper.AppHelper;

import android.text.Editable;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.login.fragment.ForgetPassWordFragment;
import app.base.prefs.ServiceRegistry;

public class ForgetPassPasswordWatcher implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ForgetPassWordFragment forgetPassFragment;

    public ForgetPassPasswordWatcher(ForgetPassWordFragment forgetPassFragment) {
        this.forgetPassFragment = forgetPassFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 1822, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        // For example, with state 6, five characters set passwordReady false and disable the
        // button, while six characters set it true.
        if (s.length() < this.forgetPassFragment.state) {
            // 长度不足时，置灰提交修改按钮
            forgetPassFragment.passwordReady = false;
            // The flag is already set, so a missing button only skips the visual change.
            if (forgetPassFragment.confirmButton != null) {
                forgetPassFragment.confirmButton.setEnabled(false);
            }
        } else {
            // 长度满足时，若输入框内容不为空则允许提交
            forgetPassFragment.passwordReady = true;
            if (forgetPassFragment.passwordEdit != null && forgetPassFragment.confirmButton != null) {
                // Reads the edit view's current text rather than s and passes it to the helper's
                // emptiness check with true as the second argument.
                boolean hidePassFlag = AppHelper.stringUtil().isEmpty(forgetPassFragment.passwordEdit.getText().toString(), true);
                if (!hidePassFlag) {
                    forgetPassFragment.confirmButton.setEnabled(true);
                }
            }
        }
    }
}
