package com.weldetra.android.prime.utils;

/**
 * Hands out the name splitter the sign-up screens use to store first and last name.
 */
public final class SimpleNameFormatter {
  private static final NameSplitter SPLITTER = new NameSplitter();

  private SimpleNameFormatter() {
  }

  public static NameSplitter create() {
    return new NameSplitter();
  }

  public static NameSplitter getNameSplitter() {
    return SPLITTER;
  }
}
