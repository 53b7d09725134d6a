package app.shared.ui.image.loader.config;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * What the original-picture loader is made with: the application's context.
 */
public class LoaderConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final Context context;

    public LoaderConfig(Context context) {
        this.context = context.getApplicationContext();
    }
}
