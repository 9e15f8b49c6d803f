/*
 * Groups fifteen public int array constants under one final class.
 */
package com.weldetra.android;

public final class R$styleable {
  /**
   * final fixes only the array reference. The elements stay writable, so a write to any element is
   * seen by every reader of that array.
   */
  public static final int[] attrSet01 = {2130968717};

  public static final int[] attrSet02 = {2130968685, 2130968686, 2130969736};

  public static final int[] attrSet03 = {2130968978, 2130969055, 2130969759, 2130969879, 2130969883, 2130969940};

  public static final int[] attrSet04 = {16842766, 2130968677, 2130968678, 2130968719, 2130968757, 2130968758, 2130969061, 2130969077, 2130969117, 2130969118, 2130969124, 2130969125, 2130969126, 2130969127, 2130969129, 2130969133, 2130969134, 2130969135, 2130969217, 2130969231, 2130969472, 2130969613, 2130969653, 2130969694, 2130969697, 2130969710, 2130969967};

  public static final int[] attrSet05 = {2130969563, 2130969564, 2130969565, 2130969566, 2130969567, 2130969568, 2130969569};

  public static final int[] attrSet06 = {2130969403, 2130969404};

  public static final int[] attrSet07 = {2130969206};

  public static final int[] attrSet08 = {16842901, 16842927, 16842964, 16843087, 16843088, 2130969081};

  public static final int[] attrSet09 = {2130969392};

  public static final int[] attrSet10 = {2130969065, 2130969744, 2130969758, 2130969761};

  public static final int[] attrSet11 = {2130968880, 2130968996, 2130969747};

  public static final int[] attrSet12 = {2130969776, 2130969777};

  public static final int[] attrSet13 = {2130969149, 2130969685};

  public static final int[] attrSet14 = {2130968766, 2130969232};

  public static final int[] attrSet15 = {2130968664, 2130969428, 2130969840};
}
