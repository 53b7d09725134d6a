package app.shared.login.core.state;

/**
 * The way the last login went, reported to the caller when the login page finishes.
 */
public final class LoginTypeState {

    public static int loginType;

    private LoginTypeState() {
    }
}
