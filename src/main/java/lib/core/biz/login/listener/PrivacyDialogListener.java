package lib.core.biz.login.listener;

import com.ralsavex.hunter.login.view.LoginMainView;

import app.core.widget.dialog.callback.DialogSubscriber;
import app.dialog.res.entity.DialogCallbackEntity;

/**
 * Agreeing in the privacy dialog (result 1003) ticks the privacy box and goes on with the login
 * the user asked for.
 */
public class PrivacyDialogListener extends DialogSubscriber<Object> {

    public final LoginMainView view;

    public PrivacyDialogListener(LoginMainView view) {
        this.view = view;
    }

    @Override
    public void onCallback(DialogCallbackEntity entity) {
        if (entity == null || entity.code != 1003) {
            return;
        }
        if (view.privacyButton != null) {
            view.privacyButton.setSelected(true);
        }
        view.loginButton.performClick();
    }
}
