/*
 * Runtime-retained class annotation that gives a page an id and a level. Runtime retention is what
 * lets PageTrackHelper read it through getAnnotation.
 */
package app.tracking2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
@kotlin.annotation.Target(allowedTargets=AnnotationTarget.CLASS)
public @interface TrackPage{
    String id();

    int level();
}
