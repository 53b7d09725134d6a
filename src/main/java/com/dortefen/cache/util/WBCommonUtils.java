package com.dortefen.cache.util;

import android.content.Context;

/**
 * The recorder module's hold on the application context, set by the record page when it opens.
 */
public class WBCommonUtils {
    public static Context mContext;
}
