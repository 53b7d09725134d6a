/*
 * Declares an empty marker annotation for classes that is kept at runtime, so code can find it on
 * a class through reflection.
 */
package app.bridge.kraken;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

/**
 * The Kotlin retention and target annotations repeat the Java ones, so Kotlin code sees the same
 * rules.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.CLASS)
public @interface TypeMarker {
}
