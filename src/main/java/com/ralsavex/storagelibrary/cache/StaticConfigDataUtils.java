package com.ralsavex.storagelibrary.cache;

import android.content.Context;

import com.google.gson.Gson;

import lib.common.util.helper.AppHelper;

/**
 * Reads the module's static configuration from the local cache (JSON under one preference key);
 * null while none was stored or it cannot be read.
 */
public class StaticConfigDataUtils {
    private static final String PREFS = "module_cache";
    private static final String KEY = "static_config";
    private static final StaticConfigDataUtils INSTANCE = new StaticConfigDataUtils();

    public static StaticConfigDataUtils getInstance() {
        return INSTANCE;
    }

    public ModuleCacheStaticConfigVo getStaticConfigVo() {
        Context context = AppHelper.appUtil().getContext();
        String json = context == null ? null
                : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, ModuleCacheStaticConfigVo.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
