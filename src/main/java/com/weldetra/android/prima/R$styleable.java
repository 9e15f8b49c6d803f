/*
 * Holds two fixed arrays, each of three integer attribute ids.
 */
package com.weldetra.android.prima;

public final class R$styleable {
  public static final int[] firstAttrs = new int[]{2130969207, 2130969208, 2130969210};

  public static final int[] secondAttrs = new int[]{2130969265, 2130969269, 2130969293};
}
