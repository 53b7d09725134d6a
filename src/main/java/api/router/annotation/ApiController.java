/*
 * Marks a class, readable at runtime, with the module and controller names it belongs to, the same
 * two names an ApiRequest carries before its action.
 */
package api.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Description API Controller 注解
 */
@Deprecated
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface ApiController {

    String module();//模块

    String controller();//控制器
}
