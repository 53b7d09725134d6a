package lib.common.login.module.page;

import com.ralsavex.hunter.login.fragment.LoginFragment;

import app.core.widget.dialog.callback.DialogSubscriber;
import app.dialog.res.entity.DialogCallbackEntity;

/**
 * Agreeing in the privacy dialog (result 1003) that the WeChat login opened ticks the privacy
 * box and goes on with the WeChat login.
 */
public class PrivacyDialogCallback extends DialogSubscriber<Object> {

    public final LoginFragment fragment;

    public PrivacyDialogCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCallback(DialogCallbackEntity entity) {
        if (entity == null || entity.code != 1003 || fragment.readTipSelectButton == null) {
            return;
        }
        fragment.readTipSelectButton.setSelected(true);
        if (fragment.wechatIcon != null) {
            fragment.wechatIcon.performClick();
        }
    }
}
