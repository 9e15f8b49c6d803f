/*
 * Video feed view holder for a Dailymotion title row; it keeps the title item binding and uses the
 * binding's root as the holder's item view.
 */
package com.weldetra.android.video.dailymotion

import com.weldetra.android.prime.databinding.DailyMotionTitleItemBinding
import com.weldetra.android.video.videolist.VideoFeedAdapter

class DailyMotionTitleHolder(val binding: DailyMotionTitleItemBinding)
  : VideoFeedAdapter.BaseVideoFeedItemHolder(binding.root) {

  companion object
}
