package app.base.store;

import android.text.Spanned;

/**
 * ServiceRegistry.getHtmlFormatter returns a proxy implementing only this interface.
 */
@Deprecated
public interface HtmlFormatter {

    String stripHtml(String text);

    Spanned highlight(String color, int started, int ended);
}
