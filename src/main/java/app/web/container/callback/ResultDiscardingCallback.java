package app.web.container.callback;

import android.webkit.ValueCallback;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.module.webview.container.widget.WebContainerLayout;

/**
 * 不处理返回结果的回调。
 * <p>
 * Callback that ignores the received value.
 */
public final class ResultDiscardingCallback implements ValueCallback<String> {

    public static final ResultDiscardingCallback INSTANCE = new ResultDiscardingCallback();

    @Override
    public final void onReceiveValue(String result) {
        // Nothing uses the value.
        String value = result;
        ChangeQuickRedirect redirect = WebContainerLayout.changeQuickRedirect;
    }
}
