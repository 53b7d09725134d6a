package com.ralsavex.zzrouter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a field: UrlRouter.injectParams fills it from the route extras under {@link #name()} (the
 * field's own name when empty). On a class: checkSuper = true makes injection go on into the
 * superclass's fields.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface RouteParam {
    String name() default "";

    boolean checkSuper() default false;
}
