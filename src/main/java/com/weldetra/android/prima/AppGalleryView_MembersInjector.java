/*
 * Sets an AppGalleryView's thumbor field to the given Thumbor, replacing any earlier value.
 */
package com.weldetra.android.prima;

import com.squareup.pollexor.Thumbor;

public final class AppGalleryView_MembersInjector {
  public static void injectThumbor(AppGalleryView instance, Thumbor thumbor) {
    instance.thumbor = thumbor;
  }
}
