package com.weldetra.android.auto.pref;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Optional annotation for fields that allows you to set the key name of it
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface KeyName {
  /**
   * Key used in the prefs file instead of the field's own name.
   */
  String value();
}
