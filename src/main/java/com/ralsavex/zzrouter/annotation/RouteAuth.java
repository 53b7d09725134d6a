package com.ralsavex.zzrouter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The jump sources a page accepts (bits of RouteBus.jumpSource). The route table's RouteAuth
 * entries are what the router checks; this marks the page.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface RouteAuth {
    long auth();
}
