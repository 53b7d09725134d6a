package lib.kit.login.core;

import com.ralsavex.huntersopentandard.R;

/**
 * Integers of the login pages.
 */
public final class LoginIntegerRes {

    public static final int validate_code_length = R.integer.validate_code_length;

    private LoginIntegerRes() {
    }
}
