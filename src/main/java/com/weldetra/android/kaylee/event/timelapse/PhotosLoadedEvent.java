/*
 * Holds the Photo array given at construction and returns that same array from getPhotos.
 */
package com.weldetra.android.kaylee.event.timelapse;

import com.weldetra.android.kaylee.model.Photo;

public class PhotosLoadedEvent {

  private Photo[] photos;

  public PhotosLoadedEvent(Photo[] photos) {
    this.photos = photos;
  }

  public Photo[] getPhotos() {
    return photos;
  }
}
