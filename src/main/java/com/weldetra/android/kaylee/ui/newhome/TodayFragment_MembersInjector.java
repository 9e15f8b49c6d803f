/*
 * Sets a TodayFragment's single VideoApi dependency by assigning the given reference straight to
 * its field.
 */
package com.weldetra.android.kaylee.ui.newhome;

import com.weldetra.android.video.rest.VideoApi;

public final class TodayFragment_MembersInjector {
  public static void injectVideoApi(TodayFragment instance, VideoApi videoApi) {
    instance.videoApi = videoApi;
  }
}
