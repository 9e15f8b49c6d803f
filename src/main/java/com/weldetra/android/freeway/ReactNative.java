/*
 * Initializes SoLoader for the given context, with native exopackage loading turned off.
 */
package com.weldetra.android.freeway;

import android.content.Context;

import com.facebook.soloader.SoLoader;

public class ReactNative {
  public static void init(Context context) {
    SoLoader.init(context, false /* native exopackage */);
  }
}
