/*
 * Holds the footer binding so VideoFeedAdapter can switch between the progress bar and the
 * end-of-list text.
 */
package com.weldetra.android.video.videolist

import com.weldetra.android.prime.databinding.VideoListFooterBinding

@Suppress("HasPlatformType")
class VideoFooterViewHolder(val binding: VideoListFooterBinding) :
    VideoFeedAdapter.BaseVideoFeedItemHolder(binding.root) {
  companion object
}
