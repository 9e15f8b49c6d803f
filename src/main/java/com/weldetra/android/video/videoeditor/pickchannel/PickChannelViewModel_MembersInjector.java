/*
 * Assigns the given VideoApi directly to the view model's videoApi field, which therefore cannot
 * be private; a null argument is stored unchecked.
 */
package com.weldetra.android.video.videoeditor.pickchannel;

import com.weldetra.android.video.rest.VideoApi;

public final class PickChannelViewModel_MembersInjector {

    public static void injectVideoApi(PickChannelViewModel pickChannelViewModel, VideoApi videoApi) {
        pickChannelViewModel.videoApi = videoApi;
    }
}
