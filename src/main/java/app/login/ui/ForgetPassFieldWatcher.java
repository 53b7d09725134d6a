/*
 * Watches a forgot-password field and sets its clear icon and the confirm button from the text
 * length. Empty text hides the icon and disables the button at once. Non-empty text shows the
 * icon, but enables the button only if phoneReady and passwordReady are both set; the phone and
 * password watchers maintain those flags.
 */
package app.login.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.login.fragment.ForgetPassWordFragment;

public class ForgetPassFieldWatcher implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ForgetPassWordFragment forgetPassFragment;

    public ForgetPassFieldWatcher(ForgetPassWordFragment forgetPassFragment) {
        this.forgetPassFragment = forgetPassFragment;
    }

    @Override

    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 1823, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (s.length() < 1) {
            forgetPassFragment.clearPasswordIcon.setVisibility(View.GONE);
            // 内容为空时置灰提交修改按钮
            forgetPassFragment.confirmButton.setEnabled(false);
        } else {
            forgetPassFragment.clearPasswordIcon.setVisibility(View.VISIBLE);

            // 手机号和密码都满足条件时允许提交修改
            if (forgetPassFragment.phoneReady && forgetPassFragment.passwordReady) {
                forgetPassFragment.confirmButton.setEnabled(true);
            }
        }
    }


    /**
     * Only the final text matters, so the other two TextWatcher callbacks are left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
