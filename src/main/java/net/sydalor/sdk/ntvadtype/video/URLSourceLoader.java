/*
 * Builds an ExoPlayer progressive media source for the video URL that the VideoState picks for its
 * ad, and stores it back on that state. The data source factory uses the state's context and a
 * user agent built from that context and a fixed app name.
 */
package net.sydalor.sdk.ntvadtype.video;

import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

/**
 * Builds the media source for the ad's video URL and hands it to the video state.
 */
public class URLSourceLoader implements AdPreparationInterface {

    VideoState videoState;

    public URLSourceLoader(VideoState videoState) {
        this.videoState = videoState;
    }

    @Override
    public void prepare() {
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(videoState.getContext(),
                Util.getUserAgent(videoState.getContext(), "VendorSDK"));
        ProgressiveMediaSource mediaSource = null;

        String sourceUrl = videoState.selectVideoSource(videoState.getAdData());
        // With no selected URL, null is passed to setMediaSource.
        if (sourceUrl != null) {
            mediaSource = new ProgressiveMediaSource
                    .Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(sourceUrl));
        }
        videoState.setMediaSource(mediaSource);
    }
}
