package com.ralsavex.uilib.zzplaceholder;

/**
 * Where {@link ZZPlaceholderLayout} puts its placeholder: AUTO picks one of the others from the
 * heights, CENTER centres it, TOP puts it at the top and TOP_MARGIN_20 at 20% of the height.
 */
public enum PlaceMode {
    AUTO, CENTER, TOP, TOP_MARGIN_20
}
