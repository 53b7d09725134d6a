/*
 * Turns a digit string into a display price whose last two characters are the fraction. Null or
 * empty input gives an empty string and "0" is returned as is. A value ending in "00" loses those
 * two digits and gets no decimal point. Anything else gets a point before its last two characters.
 * If a Robust patch handles a call, its result is returned instead.
 */
package app.format.price;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 价格格式化管理
 */
public final class PriceFormatter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String format(String originalPrice) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originalPrice}, this, changeQuickRedirect, false, 9354, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (isEmptyValue(originalPrice)) {
            return "";
        }
        if ("0".equals(originalPrice)) {
            return originalPrice;
        }
        // 以00结尾时直接去掉末尾两位
        if (originalPrice.endsWith("00")) {
            // "1200" becomes "12", and "00" becomes an empty string.
            return originalPrice.substring(0, originalPrice.length() - 2);
        }

        // A second patch hook can take over just the fraction step, after the "0" and "00" cases
        // are settled.
        PatchProxyResult innerResult = PatchProxy.proxy(new Object[]{originalPrice}, this, changeQuickRedirect, false, 9353, new Class[]{String.class}, String.class);
        if (innerResult.isSupported) {
            return (String) innerResult.result;
        }
        if (isEmptyValue(originalPrice)) {
            return "";
        }
        int length = originalPrice.length();
        if (length <= 2) {
            // One character is padded to two, so "5" gives "0.05" and "50" gives "0.50".
            String zero = originalPrice.length() != 2 ? "0" + originalPrice
                    : originalPrice;
            return new StringBuilder("0.")
                    .append(zero)
                    .toString();
        }
        // "1250" gives "12.50".
        return originalPrice.substring(0, length - 2) + "." + originalPrice.substring(length - 2);
    }

    public final boolean isEmptyValue(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 9357, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A string of spaces counts as non-empty.
        return value == null || "".equals(value);
    }
}
