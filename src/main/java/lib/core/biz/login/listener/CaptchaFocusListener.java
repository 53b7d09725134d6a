package lib.core.biz.login.listener;

import android.text.TextUtils;
import android.view.View;

import com.ralsavex.hunter.login.view.LoginMainView;

/**
 * When the captcha/password field loses focus while empty, the hint dot beside it shows; it
 * hides again on focus.
 */
public class CaptchaFocusListener implements View.OnFocusChangeListener {

    public final LoginMainView view;

    public CaptchaFocusListener(LoginMainView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (view.captchaDot != null) {
            view.captchaDot.setVisibility(!hasFocus && TextUtils.isEmpty(view.captchaInput.getText())
                    && !TextUtils.isEmpty(view.mobileInput.getText()) ? View.VISIBLE : View.GONE);
        }
    }
}
