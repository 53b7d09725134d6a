/*
 * Runtime-retained annotation that BaseKit's constructor reads to fill a kit's name, type, group
 * class and sort number.
 */
package f.k.debugkit.annotation;

import com.ralsavex.zzkit.core.kit.KitType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于记录Kit的注解
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface KitInfo {

    String name() default "";//Kit的描述文字

    KitType type() default KitType.MORE;//Kit的类型

    Class<?> group() default Void.class;//Kit的分组

    // Group lists sort ascending, so the default -1 puts unnumbered kits first.
    int sortNum() default -1;//Kit的排序编号
}
