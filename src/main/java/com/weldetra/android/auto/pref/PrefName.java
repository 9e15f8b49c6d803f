package com.weldetra.android.auto.pref;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Optional annotation for classes that allows you to set the preference name
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PrefName {
  /**
   * Prefs file name used instead of the class's simple name.
   */
  String value();
}
