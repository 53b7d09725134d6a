package app.web.container.callback;

import android.webkit.ValueCallback;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.module.webview.container.widget.WebContainerLayout;

/**
 * 不处理返回结果的回调。
 * <p>
 * Callback that ignores the received value.
 */
public final class ResultIgnoringCallback implements ValueCallback<String> {

    public static final ResultIgnoringCallback INSTANCE = new ResultIgnoringCallback();

    @Override
    public final void onReceiveValue(String result) {
        // The value is discarded.
        String value = result;
        ChangeQuickRedirect redirect = WebContainerLayout.changeQuickRedirect;
    }
}
