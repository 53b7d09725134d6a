package app.web.container.callback;

import android.webkit.ValueCallback;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.module.webview.container.widget.WebContainerLayout;

/**
 * 不处理返回结果的回调。
 * <p>
 * Callback that ignores the received value.
 */
public final class ResultIgnoringCallback implements ValueCallback {

    public static final ResultIgnoringCallback INSTANCE = new ResultIgnoringCallback();

    @Override
    public final void onReceiveValue(Object result) {
        // The cast throws ClassCastException for a non-String result, while null passes. The value
        // is then discarded.
        String value = (String) result;
        ChangeQuickRedirect redirect = WebContainerLayout.changeQuickRedirect;
    }
}
