/*
 * Method annotation kept at runtime, so code can read it by reflection. By default it is disabled,
 * logs no result and carries an empty tag and message.
 */
package com.weldetra.android.kaylee.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Debug {
  boolean enabled() default false;

  boolean logResult() default false;

  String tag() default "";
  String message() default "";
}
