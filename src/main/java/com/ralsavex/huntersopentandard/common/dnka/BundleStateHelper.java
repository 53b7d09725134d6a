package com.ralsavex.huntersopentandard.common.dnka;

import android.os.Bundle;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;

/**
 * Keeps a page's {@link Inject} fields across recreation: each one is written as JSON into the
 * saved state under its class and field name, and set back from there. {@link ViewInject} fields
 * (and what the page's own exclusion strategy names) are left out.
 */
public final class BundleStateHelper {

    private static final String KEY_PREFIX = "dnka:";

    private BundleStateHelper() {
    }

    public static void saveState(Object page, Bundle outState) {
        if (page == null || outState == null) {
            return;
        }
        Gson gson = gsonFor(page);
        for (Class<?> type = page.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (!field.isAnnotationPresent(Inject.class)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(page);
                    if (value != null) {
                        outState.putString(key(type, field), gson.toJson(value));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A null state (first creation) changes nothing.
     */
    public static void restoreState(Object page, Bundle savedState) {
        if (page == null || savedState == null) {
            return;
        }
        Gson gson = gsonFor(page);
        for (Class<?> type = page.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                String json = field.isAnnotationPresent(Inject.class) ? savedState.getString(key(type, field)) : null;
                if (json == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(page, gson.fromJson(json, field.getGenericType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static String key(Class<?> type, Field field) {
        return KEY_PREFIX + type.getName() + "." + field.getName();
    }

    private static Gson gsonFor(Object page) {
        GsonBuilder builder = new GsonBuilder().addSerializationExclusionStrategy(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                return f.getAnnotation(ViewInject.class) != null;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        });
        ExclusionStrategy own = page instanceof CancelablePage ? ((CancelablePage) page).getExclusionStrategy() : null;
        if (own != null) {
            builder.setExclusionStrategies(own);
        }
        return builder.create();
    }
}
