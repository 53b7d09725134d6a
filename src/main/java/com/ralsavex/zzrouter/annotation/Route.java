package com.ralsavex.zzrouter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the route (tradeLine/pageType/action) a page or RouteJumper answers to. Nothing reads it at
 * run time: the route table (app.platform.router.RouteTableBase) registers each class itself.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Route {
    String tradeLine();

    String pageType();

    String action();
}
