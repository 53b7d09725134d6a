package com.ralsavex.base.abtest;

import app.abtest.debug.AbTestPreferences;

/**
 * AB实验取值：实验结果按实验key保存在"abtest_sp"中，未下发的实验取值为null
 */
public class AbTestManager {
    private static final AbTestManager INSTANCE = new AbTestManager();

    public static AbTestManager getInstance() {
        return INSTANCE;
    }

    public String getValue(String key) {
        return AbTestPreferences.getInstance().prefs.getString(key, null);
    }
}
