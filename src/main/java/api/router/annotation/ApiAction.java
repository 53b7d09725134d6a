/*
 * Marks a method, readable at runtime, with the action id it answers and whether it runs on a
 * worker thread or the main thread.
 */
package api.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Description API Action 注解
 */
@Deprecated
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface ApiAction {

    String action();//操作，指单个 API 的方法标识

    /**
     * 是否是工作线程。true-工作在工作线程；false-工作在主线程
     */
    boolean workThread();
}
