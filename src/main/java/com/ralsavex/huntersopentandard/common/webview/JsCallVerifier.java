package com.ralsavex.huntersopentandard.common.webview;

/**
 * Checks a page's call before it runs. JSCall runs the call only on onSuccess; the app keeps
 * no rule of its own here, so every call passes.
 */
public class JsCallVerifier {
    private static final JsCallVerifier INSTANCE = new JsCallVerifier();

    public static JsCallVerifier getInstance() {
        return INSTANCE;
    }

    public void verify(VerifyCallback callback) {
        callback.onSuccess();
    }

    public interface VerifyCallback {
        void onError();

        void onFailed();

        void onFrequently();

        void onSuccess();
    }
}
