/*
 * Places the given VideoConfigInterface directly into the view model's videoConfig field, which
 * therefore cannot be private; a null argument is stored without any check.
 */
package com.weldetra.android.video.videoeditor.trimmer;

import com.weldetra.android.video.di.VideoConfigInterface;

public final class TrimVideoViewModel_MembersInjector {

    public static void injectVideoConfig(TrimVideoViewModel trimVideoViewModel, VideoConfigInterface videoConfigInterface) {
        trimVideoViewModel.videoConfig = videoConfigInterface;
    }
}
