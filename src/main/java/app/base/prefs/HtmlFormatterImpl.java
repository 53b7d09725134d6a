package app.base.prefs;

import android.text.Html;
import android.text.Spanned;

import app.base.store.HtmlFormatter;
import lib.common.util.helper.PriceUtil;

/**
 * Html text and prices, over Html and PriceUtil.
 */
@Deprecated
public final class HtmlFormatterImpl implements HtmlFormatter {

    /**
     * The text with its html tags removed and entities decoded; null for null.
     */
    @Override
    public String stripHtml(String text) {
        return text == null ? null : Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString();
    }

    /**
     * The same price text as formatPrice: the first argument is the price in fen and the two
     * sizes are those of the sign and of the amount.
     */
    @Override
    public Spanned highlight(String color, int started, int ended) {
        return formatPrice(color, started, ended);
    }

    @Override
    public Spanned formatPrice(String price, int signSize, int amountSize) {
        return PriceUtil.get().getPriceSpanned(price, signSize, amountSize);
    }

    @Override
    public String formatText(String price) {
        return PriceUtil.get().fenToYuan(price);
    }
}
