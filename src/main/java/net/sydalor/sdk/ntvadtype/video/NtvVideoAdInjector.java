/*
 * Fills a video ad layout from NtvAdData through an NtvVideoAdInterface and ties it to the
 * section's VideoManager. injectView binds the holder to adView and, only when a TextureView
 * exists, registers the ad with the manager and runs setupVideo; it then sets text, icon, date,
 * progress bar, AdChoices and a whole-view click listener. setupVideo picks between autoplay,
 * which starts playback at once, and click-to-play, which waits for a cover tap. Clicks reset the
 * ad's video, restart playback and swap the cover for the TextureView.
 */
package net.sydalor.sdk.ntvadtype.video;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Locale;

import net.sydalor.sdk.ntvadtype.NtvBaseInterface;
import net.sydalor.sdk.ntvcore.NtvAdData;
import net.sydalor.sdk.ntvcore.NtvSectionConfig;
import net.sydalor.sdk.ntvinjector.NtvInjector;
import net.sydalor.sdk.ntvlog.Logger;
import net.sydalor.sdk.ntvlog.LoggerFactory;
import net.sydalor.sdk.ntvutils.AppUtils;

/**
 * NtvVideoAdInjector view binder, initializes video manager and attaches view listener
 */
public class NtvVideoAdInjector implements NtvInjector {

    private static final Logger logger = LoggerFactory.createLogger(NtvVideoAdInjector.class.getName());

    private NtvVideoAdInterface videoAdInterface;

    public NtvVideoAdInjector(NtvVideoAdInterface videoAdViewHolder) {
        this.videoAdInterface = videoAdViewHolder;
    }

    /**
     * Runs only after registerVideoAd and only when a TextureView is bound, so the TextureView
     * calls in the autoplay branch need no null check.
     */
    @TargetApi(23)
    private void setupVideo(final NtvSectionConfig sectionConfig, final NtvAdData adData) {
        final VideoManager videoManager = sectionConfig.getVideoManager();

        if (videoAdInterface.getLoadingImage() != null) videoAdInterface.getLoadingImage().setVisibility(View.GONE);
        // The holder is handed to the manager before any playback call below.
        sectionConfig.getVideoManager().setVideoAdInterface(videoAdInterface);
        if (videoAdInterface.getCoverImage() != null)
            AppUtils.getInstance().loadResizedImage(adData.getPreviewImage(), videoAdInterface.getCoverImage(), NtvAdData.NtvCropMode.ASPECT_FIT, false);
        // Autoplay ads hide the play button and show the TextureView at once; every other ad type
        // takes the click-to-play branch.
        if (adData.getAdType() == NtvAdData.NtvAdType.IN_FEED_AUTO_PLAY_VIDEO) {
            if (videoAdInterface.getPlayButton() != null)
                videoAdInterface.getPlayButton().setVisibility(View.GONE);
            if (videoAdInterface.getVideoTextureView() != null)
                videoAdInterface.getVideoTextureView().setVisibility(View.VISIBLE);

            // If the surface already exists, it is passed straight to the video state's inline
            // surface listener with the view's current width and height, so playback gets a
            // surface that appeared before this bind.
            if (videoAdInterface.getVideoTextureView()
                    .isAvailable()) {
                videoManager.getVideoState(adData)
                        .getInlineSurfaceListener()
                        .onSurfaceTextureAvailable(videoAdInterface.getVideoTextureView().getSurfaceTexture(),
                                videoAdInterface.getVideoTextureView().getWidth(), videoAdInterface.getVideoTextureView().getHeight());
            }
            // Playback starts with false only when this ad's state is not already playing, so
            // binding again while it plays does not call startPlayback a second time.
            if (!videoManager.getVideoState(adData)
                    .isPlaying()) {
                videoManager.startPlayback(adData, false);
            }

        } else {
            AppUtils.getInstance().loadResizedImage(adData.getPreviewImage(), videoAdInterface.getCoverImage(), NtvAdData.NtvCropMode.ASPECT_FIT, false);

            if (videoAdInterface.getPlayButton() != null)
                videoAdInterface.getPlayButton().setVisibility(View.VISIBLE);
            // A cover tap resets the video, starts playback with true, hides the play button and
            // shows the TextureView; the cover becomes INVISIBLE, which, unlike GONE, keeps its
            // layout space.
            videoAdInterface.getCoverImage()
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            videoManager.resetVideo(adData);
                            videoManager.startPlayback(adData, true);
                            if (videoAdInterface.getPlayButton() != null)
                                videoAdInterface.getPlayButton().setVisibility(View.GONE);
                            if (videoAdInterface.getVideoTextureView() != null)
                                videoAdInterface.getVideoTextureView().setVisibility(View.VISIBLE);
                            videoAdInterface.getCoverImage().setVisibility(View.INVISIBLE);
                        }
                    });
        }
    }

    @Override
    public void injectView(View adView, final NtvAdData adData, final NtvSectionConfig sectionConfig) {
        if (adView == null) {
            logger.error("Error inflating view for NtvVideoAdInjector!");
            return;
        }
        // Everything after the null check runs in one try, so the first exception stops the rest
        // of the binding and is logged with an ERROR prefix.
        try {
            videoAdInterface.bindViews(adView);
            final VideoManager videoManager = sectionConfig.getVideoManager();

            // Without a TextureView the ad is neither registered nor set up, so only the static
            // fields and click listener are bound.
            if (videoAdInterface.getVideoTextureView() != null) {
                // Registration comes before setupVideo, which reads this ad's video state from the
                // same manager.
                videoManager.registerVideoAd(adData, videoAdInterface, false, adView);
                setupVideo(sectionConfig, adData);
            }
            if (videoAdInterface.getTitle() != null)
                videoAdInterface.getTitle().setText(adData.getTitle());
            if (videoAdInterface.getSponsor() != null)
                videoAdInterface.getSponsor().setText(String.format("%s %s", "By", adData.getAuthor()));
            if (videoAdInterface.getBody() != null)
                videoAdInterface.getBody().setText(adData.getPreviewText());
            if (videoAdInterface.getIcon() != null)
                AppUtils.getInstance().loadResizedImage(adData.getAuthorImg(), videoAdInterface.getIcon(), NtvAdData.NtvCropMode.ASPECT_FIT, false);
            if (videoAdInterface.getDate() != null) {
                // A null formatDate result falls back to yyyy-MM-dd with Locale.US, as in the
                // native injector.
                String dateString = videoAdInterface.formatDate(adData.getDate());
                if (dateString == null) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    dateString = simpleDateFormat.format(adData.getDate());
                }
                videoAdInterface.getDate().setText(dateString);
            }
            // The progress bar shows only for autoplay ads and is GONE otherwise; the if-else is
            // the body of the outer null check.
            if (videoAdInterface.getProgressBar() != null)
                if (adData.getAdType() == NtvAdData.NtvAdType.IN_FEED_AUTO_PLAY_VIDEO)
                    videoAdInterface.getProgressBar().setVisibility(View.VISIBLE);
                else videoAdInterface.getProgressBar().setVisibility(View.GONE);

            videoAdInterface.setAdShown(true);

            // As in the native injector, the icon shows only with an AdChoices URL, loads a fixed
            // image and opens the URL with ACTION_VIEW on tap; otherwise it is GONE.
            if (videoAdInterface.getAdChoicesIcon() != null) {
                if (adData.getAdChoicesUrl() != null) {
                    videoAdInterface.getAdChoicesIcon().setVisibility(View.VISIBLE);
                    AppUtils.getInstance().loadResizedImage("https://cdn-assets.example/adChoices.png", videoAdInterface.getAdChoicesIcon(), NtvAdData.NtvCropMode.ASPECT_FIT, false);
                    videoAdInterface.getAdChoicesIcon().setClickable(true);
                    videoAdInterface.getAdChoicesIcon().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adData.getAdChoicesUrl()));
                            adView.getContext().startActivity(intent);
                        }
                    });
                } else {
                    videoAdInterface.getAdChoicesIcon().setVisibility(View.GONE);
                }
            }

            // A tap anywhere on the ad replays the video like a cover tap and also reports a
            // headline click. This listener is set even without a TextureView, and it skips a
            // missing cover image.
            adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoManager.resetVideo(adData);
                    videoManager.startPlayback(adData, true);
                    if (videoAdInterface.getPlayButton() != null)
                        videoAdInterface.getPlayButton().setVisibility(View.GONE);
                    videoManager.onAdHeadlineClick(adData, videoAdInterface);
                    if (videoAdInterface.getVideoTextureView() != null)
                        videoAdInterface.getVideoTextureView().setVisibility(View.VISIBLE);
                    if (videoAdInterface.getCoverImage() != null)
                        videoAdInterface.getCoverImage().setVisibility(View.INVISIBLE);
                }
            });
        } catch (Exception e) {
            logger.errorWithThrowable("ERROR in NtvAdInjector injectView: " + e.getMessage(), e);
        }
    }

    @Override
    public NtvBaseInterface getBaseInterface() {
        return videoAdInterface;
    }
}
