/*
 * Wraps an Android Uri; the static create method builds an instance and assigns the Uri field
 * directly, since no constructor takes it.
 */
package com.weldetra.android.kaylee.event.timelapse;

import android.net.Uri;

public final class GeneratePhotoUriEvent {

  public static GeneratePhotoUriEvent create(Uri uri) {
    GeneratePhotoUriEvent event = new GeneratePhotoUriEvent();
    event.uri = uri;
    return event;
  }

  public Uri getUri() {
    return uri;
  }

  private Uri uri;
}
