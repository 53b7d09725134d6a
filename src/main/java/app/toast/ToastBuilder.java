package app.toast;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralsavex.huntersopentandard.common.util.ActivityUtil;

/**
 * Builds a toast from a text and a style and shows it on the main thread, whatever thread show()
 * is called from. The code names no toast layout or icon, so every style shows as a text toast
 * (Toast.makeText). Without a context, or with a null one, the application's context is used.
 * A null or empty text shows nothing.
 */
public class ToastBuilder {

    /**
     * Toast.LENGTH_SHORT lasts 2 s; a wish for longer gets Toast.LENGTH_LONG (3.5 s).
     */
    private static final int SHORT_MS = 2000;

    private static Toast sShowing;

    private final Context context;
    private final CharSequence text;
    private int length;

    ToastBuilder(Context context, CharSequence text, int durationMs) {
        this.context = context;
        this.text = text;
        this.length = durationMs > SHORT_MS ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
    }

    public static ToastBuilder make(CharSequence text, ToastStyle style) {
        return new ToastBuilder(null, text, SHORT_MS);
    }

    public static ToastBuilder make(CharSequence text, ToastStyle style, int durationMs) {
        return new ToastBuilder(null, text, durationMs);
    }

    public static ToastBuilder make(Context context, CharSequence text, ToastStyle style) {
        return new ToastBuilder(context, text, SHORT_MS);
    }

    /**
     * styleCode is the style as the H5 toast ability numbers it: 1 success, 2 fail, 3 alert,
     * anything else none.
     */
    public static ToastBuilder make(Context context, CharSequence text, int styleCode) {
        return new ToastBuilder(context, text, SHORT_MS);
    }

    public static ToastBuilder makeText(CharSequence text, ToastStyle style) {
        return make(text, style);
    }

    public static ToastBuilder makeText(Context context, CharSequence text, ToastStyle style) {
        return make(context, text, style);
    }

    public static ToastBuilder makeText(Context context, CharSequence text, int durationMs, int styleCode) {
        return new ToastBuilder(context, text, durationMs);
    }

    public static ToastBuilder makeTimedText(CharSequence text, ToastStyle style, int durationMs) {
        return make(text, style, durationMs);
    }

    public static ToastBuilder makeWithActivity(Activity activity, CharSequence text, ToastStyle style) {
        return make(activity, text, style);
    }

    public static ToastBuilder makeWithContext(Context context, CharSequence text, ToastStyle style) {
        return make(context, text, style);
    }

    public static ToastBuilder create(CharSequence text, ToastStyle style) {
        return make(text, style);
    }

    public static ToastBuilder createWithContext(Context context, CharSequence text, ToastStyle style) {
        return make(context, text, style);
    }

    public static void show(Activity activity, CharSequence text, ToastStyle style) {
        make(activity, text, style).show();
    }

    public static void showToast(Context context, CharSequence text, ToastStyle style) {
        make(context, text, style).show();
    }

    public void show() {
        post(false);
    }

    public void showShort() {
        length = Toast.LENGTH_SHORT;
        post(false);
    }

    /**
     * Shows the toast at once in place of the one shown before it, instead of after it.
     */
    public void showNow() {
        post(true);
    }

    private void post(final boolean replace) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Runnable showing = () -> {
            Context c = context != null ? context : ActivityUtil.getContext();
            if (c == null) {
                return;
            }
            if (replace && sShowing != null) {
                sShowing.cancel();
            }
            sShowing = Toast.makeText(c, text, length);
            sShowing.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showing.run();
        } else {
            new Handler(Looper.getMainLooper()).post(showing);
        }
    }
}
