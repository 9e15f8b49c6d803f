/*
 * Stores the given VideoApi into the VideoContestCard's field directly, with no null check.
 */
package com.weldetra.android.kaylee.ui.newhome.cards;

import com.weldetra.android.video.rest.VideoApi;

public final class VideoContestCard_MembersInjector {
  public static void injectVideoApi(VideoContestCard instance, VideoApi videoApi) {
    instance.videoApi = videoApi;
  }
}
