package f.k.f.t.a.imei;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ralsavex.huntersopentandard.business.check.dialog.ImeiDialog;

/**
 * Enables the IMEI dialog's submit button only while the input holds text.
 */
public class InputTextWatcher implements TextWatcher {
    public final ImeiDialog dialog;

    public InputTextWatcher(ImeiDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (dialog.submitView != null) {
            dialog.submitView.setEnabled(!TextUtils.isEmpty(s));
        }
    }
}
