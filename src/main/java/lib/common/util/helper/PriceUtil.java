package lib.common.util.helper;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import app.format.price.PriceFormatter;

/**
 * Prices that arrive in fen (cents), shown in yuan.
 */
public final class PriceUtil {
    private static final PriceUtil INSTANCE = new PriceUtil();
    private final PriceFormatter formatter = new PriceFormatter();

    public static PriceUtil get() {
        return INSTANCE;
    }

    /** "1999" gives "19.99", "1200" gives "12". */
    public String fenToYuan(String fen) {
        return formatter.format(fen);
    }

    public String convertPrice(String fen) {
        return formatter.format(fen);
    }

    /** "¥" and the yuan amount, the sign at signSize dp and the amount at amountSize dp. */
    public Spanned getPriceSpanned(String fen, int signSize, int amountSize) {
        String amount = fenToYuan(fen);
        SpannableString text = new SpannableString("¥" + amount);
        text.setSpan(new AbsoluteSizeSpan(signSize, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new AbsoluteSizeSpan(amountSize, true), 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
