/*
 * Wraps a NativoVideoAdsFeed view as the row holder that VideoFeedAdapter creates and binds for ad
 * items.
 */
package com.weldetra.android.video.videolist

import com.weldetra.android.video.ads.NativoVideoAdsFeed

@Suppress("HasPlatformType")
class NativoVideoFeedHolder(val adsFeed: NativoVideoAdsFeed) :
  VideoFeedAdapter.BaseVideoFeedItemHolder(adsFeed) {
  companion object
}
