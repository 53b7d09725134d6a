/*
 * Shows a form dialog with BD name, BD phone, merchant name and merchant phone inputs plus submit
 * and close buttons. initView binds the four inputs and gives SubmitClickListener and
 * CloseClickListener a reference to this instance, and those listeners read the fields set here,
 * so initView has to run before any click can be handled. isValidMobile is the phone check that
 * the submit path calls for both numbers.
 */
package f.k.f.t.a.imei;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.huntersopentandard.R;

import app.core.ui.dialog.base.BaseDialog2;
import lib.common.util.helper.AppHelper;

@NBSInstrumented
public class BindBdDialog extends BaseDialog2<Void> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set in initView. The click listeners read these fields directly, so they stay null until the
     * view has been bound.
     */
    public RelativeLayout submitButton;
    /**
     * 商户手机号
     */
    public EditText merchantPhoneInput;
    public EditText merchantNameInput;
    public EditText bdPhoneInput;
    public EditText bdNameInput;
    public ImageView closeButton;

    @Override
    public int getLayoutId() {
        //   返回弹窗界面
        return R.layout.layotu_bind_bd;
    }

    @Override
    public void initView(final BaseDialog2<Void> dialog, @NonNull final View rootView) {
        // When the patch proxy reports that it handled the call, it replaces the whole body, and
        // none of the fields or listeners are set here.
        if (PatchProxy.proxy(new Object[]{dialog, rootView}, this, changeQuickRedirect, false, 2701,
                new Class[]{BaseDialog2.class, View.class}, void.class).isSupported) {
            return;
        }
        submitButton = rootView.findViewById(R.id.submit_bind);
        merchantPhoneInput = rootView.findViewById(R.id.et_merchant_phone);
        merchantNameInput = rootView.findViewById(R.id.et_merchant_name);
        bdPhoneInput = rootView.findViewById(R.id.et_bd_phone);
        bdNameInput = rootView.findViewById(R.id.ev_bd_name);
        closeButton = rootView.findViewById(R.id.iv_close_dialog);

        submitButton.setOnClickListener(new SubmitClickListener(this));
        closeButton.setOnClickListener(new CloseClickListener(this));
    }

    @Override
    public void initData() {

    }

    /**
     * Accepts only non-empty input that starts with '1' and is exactly 11 characters long. For
     * example, 13812345678 passes, while 23812345678 and 1381234567 fail. The input is not
     * trimmed, so surrounding spaces count toward the length.
     */
    public static boolean isValidMobile(CharSequence input) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 2704,
                new Class[]{CharSequence.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (AppHelper.stringUtil().isEmpty(input == null ? null : input.toString(), true)) {
            return false;
        } else {
            if (!input.toString().startsWith("1")) return false;
            return input.length() == 11;
        }
    }
}
