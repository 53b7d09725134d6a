package com.ralsavex.uilib.dialog.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A field filled by {@link ViewInjector#inject} with the view of this id.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectView {
    int id();

    /**
     * When set, the view's click listener is the target (which must be a View.OnClickListener).
     */
    boolean needClickListener() default false;
}
