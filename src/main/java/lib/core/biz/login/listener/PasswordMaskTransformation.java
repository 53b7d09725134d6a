package lib.core.biz.login.listener;

import android.text.method.PasswordTransformationMethod;

/**
 * Shows each typed password character as a dot.
 */
public class PasswordMaskTransformation extends PasswordTransformationMethod {
}
