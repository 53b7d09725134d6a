package lib.kit.login.core.util;

import androidx.fragment.app.FragmentManager;

import java.util.regex.Pattern;

import app.dialog.builder.DialogBuilder;
import app.dialog.model.AlertContentParams;

/**
 * Checks a typed mobile number, and tells the user what to do when no captcha arrives.
 */
public final class PhoneValidator {

    /**
     * Eleven digits starting with 1, as mainland mobile numbers are.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    private PhoneValidator() {
    }

    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    public static boolean isValid(String phone) {
        return isPhoneNumber(phone);
    }

    public static boolean isValidPhone(String phone) {
        return isPhoneNumber(phone);
    }

    /**
     * Shows the "no captcha received" help with one button that closes it.
     */
    public static void showCaptchaHelp(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }
        DialogBuilder builder = DialogBuilder.create();
        builder.dialogType = "titleContentLeftAndRightTwoBtnType";
        AlertContentParams params = new AlertContentParams();
        params.title = "收不到验证码？";
        params.content = "1. 请确认手机号填写正确，且手机信号良好\n2. 请检查短信是否被安全软件拦截\n3. 验证码 60 秒后可重新获取";
        params.buttons = new String[]{"我知道了"};
        builder.contentParams = params;
        builder.show(fragmentManager);
    }

    public static void showCaptchaFailHelp(FragmentManager fragmentManager) {
        showCaptchaHelp(fragmentManager);
    }
}
