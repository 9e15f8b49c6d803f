package com.weldetra.android.video

import com.weldetra.android.video.rest.Contest

/**
 * Taps on the video contest row: the "add video" card and a contest card.
 */
interface AddVideoListener {
  fun onAddVideo()

  fun addVideoClick() {
    onAddVideo()
  }

  fun onContestClick(contest: Contest, tag: String) {
  }
}
