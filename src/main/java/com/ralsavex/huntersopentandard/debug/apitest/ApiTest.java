package com.ralsavex.huntersopentandard.debug.apitest;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a WebviewAPI method for the API tester: name is the list button's text, param the
 * "|"-separated argument names, testParam a JSON array of sample argument objects.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ApiTest {
    String name();

    String param();

    String testParam();
}
