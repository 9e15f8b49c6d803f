/*
 * Event carrying the album adapter's PhotoInSection that was long-clicked, set once in the
 * constructor and read directly by listeners.
 */
package com.weldetra.android.kaylee.event.timelapse;

import com.weldetra.android.kaylee.ui.home.PhotoAlbumActivity;

public class LongClickPhotoInAlbumEvent {
  public final PhotoAlbumActivity.AlbumAdapter.PhotoInSection photo;

  public LongClickPhotoInAlbumEvent(PhotoAlbumActivity.AlbumAdapter.PhotoInSection photo) {
    this.photo = photo;
  }
}
