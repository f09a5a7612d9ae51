/*
 * Runtime-visible, inherited class annotation that marks a type for reporting, carrying a name, a
 * request URL and an encode flag that defaults to true.
 */
package app.crash.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于添加需要上报的实体类
 */
@Inherited
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ReportTarget {
  String name() default "";

  String requestUrl() default "";

  boolean isEncode() default true;
}
