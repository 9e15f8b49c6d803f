/*
 * Video feed view holder for the top loading row; it wraps a plain view that has no binding.
 */
package com.weldetra.android.video.dailymotion

import android.view.View
import com.weldetra.android.video.videolist.VideoFeedAdapter

class DailyMotionTopLoadingHolder(val view: View)
  : VideoFeedAdapter.BaseVideoFeedItemHolder(view) {

  companion object
}
