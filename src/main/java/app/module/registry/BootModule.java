/*
 * Runtime-retained class annotation, readable by reflection from Java and Kotlin, that describes a
 * boot step. It gives the step's name, its process and dispatcher (both MAIN by default), the
 * steps it depends on, and a step it overrides.
 */
package app.module.registry;

import com.ralsavex.module.core.boot.BootDispatcher;
import com.ralsavex.module.core.boot.BootProcess;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.CLASS)
public @interface BootModule {

    String name();

    BootProcess process() default BootProcess.MAIN;

    BootDispatcher dispatcher() default BootDispatcher.MAIN;

    Class<? extends BootStep>[] dependencies() default {};

    /**
     * Defaults to the BootStep interface itself rather than to any implementing class.
     */
    Class<? extends BootStep> override() default BootStep.class;
}
