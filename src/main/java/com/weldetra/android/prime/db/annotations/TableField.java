/*
 * Marks a field for Processor: name gives the column, and notNull makes toContentValues reject a
 * null value.
 */
package com.weldetra.android.prime.db.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TableField {

  public String name();
  public boolean notNull() default false;

}
