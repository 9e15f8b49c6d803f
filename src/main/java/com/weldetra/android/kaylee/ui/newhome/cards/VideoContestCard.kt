/*
 * Card whose only own member is an injected VideoApi.
 */
package com.weldetra.android.kaylee.ui.newhome.cards

import com.weldetra.android.video.rest.VideoApi
import javax.inject.Inject

class VideoContestCard : BaseCard() {
  @Inject lateinit var videoApi: VideoApi
}
