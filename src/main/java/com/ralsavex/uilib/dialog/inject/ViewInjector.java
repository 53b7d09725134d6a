package com.ralsavex.uilib.dialog.inject;

import android.view.View;

import java.lang.reflect.Field;

/**
 * Fills the {@link InjectView} fields of a target, its class and superclasses, from a root view.
 */
public class ViewInjector {

    public static void inject(Object target, View root) {
        if (target == null || root == null) {
            return;
        }
        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                InjectView annotation = field.getAnnotation(InjectView.class);
                if (annotation == null) {
                    continue;
                }
                View view = root.findViewById(annotation.id());
                try {
                    field.setAccessible(true);
                    field.set(target, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("cannot inject " + field.getName(), e);
                }
                if (view != null && annotation.needClickListener() && target instanceof View.OnClickListener) {
                    view.setOnClickListener((View.OnClickListener) target);
                }
            }
        }
    }
}
