/*
 * Runtime-retained type annotation for a bean's request URL, name and encode flag; members left
 * out default to empty strings and true.
 */
package messagedelivery.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 投递 bean 的地址、名称和是否加密；DeliveryParams 在运行时读取
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DeliveryInfo {
    String requestUrl() default "";

    String name() default "";

    boolean isEncode() default true;
}
