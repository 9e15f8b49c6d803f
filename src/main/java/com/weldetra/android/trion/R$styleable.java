/*
 * Declares two public static final int arrays, of three and six values, and nothing else.
 */
package com.weldetra.android.trion;

public final class R$styleable {
  public static final int[] attrIdsA = new int[]{2130968997, 2130969470, 2130969483};
  public static final int[] attrIdsB = new int[]{16842901, 16842927, 16842964, 16843087, 16843088, 2130969081};
}
