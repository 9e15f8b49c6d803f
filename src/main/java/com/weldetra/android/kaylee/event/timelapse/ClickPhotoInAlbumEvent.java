/*
 * Event carrying the album adapter's PhotoInSection that was clicked, set once in the constructor
 * and read directly by listeners.
 */
package com.weldetra.android.kaylee.event.timelapse;

import com.weldetra.android.kaylee.ui.home.PhotoAlbumActivity;

public class ClickPhotoInAlbumEvent {
  public final PhotoAlbumActivity.AlbumAdapter.PhotoInSection photo;

  public ClickPhotoInAlbumEvent(PhotoAlbumActivity.AlbumAdapter.PhotoInSection photo) {
    this.photo = photo;
  }
}
