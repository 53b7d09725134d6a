package lib.core.biz.login.listener;

import android.text.TextUtils;
import android.view.View;

import com.ralsavex.hunter.login.view.LoginMainView;

import lib.kit.login.core.util.PhoneValidator;

/**
 * While the mobile field has focus its clear icon may show; when it loses focus with a number
 * that is not a mobile number, the hint dot beside it shows.
 */
public class PhoneFocusListener implements View.OnFocusChangeListener {

    public final LoginMainView view;

    public PhoneFocusListener(LoginMainView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        String phone = view.mobileInput.getText() == null ? "" : view.mobileInput.getText().toString();
        view.clearAccountIcon.setVisibility(hasFocus && !TextUtils.isEmpty(phone) ? View.VISIBLE : View.GONE);
        if (view.phoneDot != null) {
            view.phoneDot.setVisibility(!hasFocus && !TextUtils.isEmpty(phone) && !PhoneValidator.isPhoneNumber(phone)
                    ? View.VISIBLE : View.GONE);
        }
    }
}
