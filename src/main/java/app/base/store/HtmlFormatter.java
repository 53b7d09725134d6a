package app.base.store;

import android.text.Spanned;

/**
 * ServiceRegistry.getHtmlFormatter returns a proxy implementing only this interface.
 */
@Deprecated
public interface HtmlFormatter {

    String stripHtml(String text);

    Spanned highlight(String color, int started, int ended);

    /**
     * A price in fen shown as "¥" and yuan, the sign at signSize dp and the amount at
     * amountSize dp.
     */
    Spanned formatPrice(String price, int signSize, int amountSize);

    /**
     * A price in fen as yuan text: "1999" gives "19.99".
     */
    String formatText(String price);
}
