package app.framework.core.base.delivery.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a statistics bean with where the deliver module sends it: the url, the name it is
 * logged under, and whether its parameters are encoded.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DeliveryInfo {
    String requestUrl();

    String name();

    boolean isEncode() default false;
}
