package com.ralsavex.page.code;

import java.util.Collections;
import java.util.Map;

/**
 * Lego page codes by activity class name. No page of this app has one, so every lookup gives null
 * and BaseActivity reports the page as ("0", "0").
 */
public final class PageCodes {

    private static final Map<String, String> CODES = Collections.emptyMap();

    private PageCodes() {
    }

    public static String getCode(String className) {
        return CODES.get(className);
    }
}
