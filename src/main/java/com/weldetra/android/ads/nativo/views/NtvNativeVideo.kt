package com.weldetra.android.ads.nativo.views

import android.annotation.SuppressLint
import android.content.Context
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.IdRes
import com.weldetra.android.nurture.R
import com.google.android.exoplayer2.ExoPlaybackException
import net.sydalor.sdk.ntvadtype.video.NtvVideoAdInterface
import net.sydalor.sdk.ntvadtype.video.VideoPlaybackError
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * An abstract class for video ad for Native SDK.
 */
abstract class NtvNativeVideo : NtvVideoAdInterface, GlowNtvBaseInterface {

    /**
     * All nullable: a failed lookup stores null and the getters return it as is.
     */
    private var titleLabel: TextView? = null
    private var dateLabel: TextView? = null
    private var authorLabel: TextView? = null
    private var bodyLabel: TextView? = null
    private var authorImage: ImageView? = null
    private var mainImage: ImageView? = null
    private var adContainerView: View? = null
    private var adBadge: ImageView? = null
    private var adBadgeLabel: TextView? = null
    private var iconImage: ImageView? = null
    private var videoTexture: TextureView? = null
    private var playButton: ImageView? = null
    private var restartButton:  ImageView? = null
    private var progressBar: ProgressBar? = null
    private  var soundToggle: ImageView? = null

    override fun pausePlayback() {
    }

    override fun resumePlayback() {
    }

    override fun showControls() {
    }

    /**
     * Each setup hook runs right after its own view is bound. Hooks reach views only through the
     * getters, so a getter for a later view still returns the previous bind's value (null on the
     * first bind). The video views use fixed R.id ids, so the layout must contain videoTexture,
     * playButton, restartButton and videoProgressBar.
     */
    override fun bindViews(v: View) {

        adContainerView = v
        titleLabel = v.findViewById(getTitleViewId())
        dateLabel = v.findViewById(getDateViewId())
        mainImage = v.findViewById(getMainImageViewId())
        bodyLabel = v.findViewById(getBodyViewId())
        authorLabel = v.findViewById(getAuthorLabelViewId())
        authorImage = v.findViewById(getAuthorImageViewId())

        // Runs after the six main views are bound, but before the badge label and the video views
        // are bound.
        prepareViews()

        // -1 is no view id, so the lookup gives null
        adBadge = v.findViewById(-1)
        adBadgeLabel = v.findViewById(getAdBadgeLabelViewId())
        // Here the getters of the six main views and the badge label are current, but
        // getVideoTextureView(), getPlayButton() and getLoadingImage() are not yet rebound.
        setupAdBadgeLabel()

        videoTexture = v.findViewById(R.id.videoTexture)
        setupVideoTexture()

        playButton = v.findViewById(R.id.playButton)
        setupPlayButton()

        restartButton = v.findViewById(R.id.restartButton)
        setupRestartButton()

        // The progress bar has no setup hook; configure it in prepareViews or a later hook.
        progressBar = v.findViewById(R.id.videoProgressBar)

        // Same -1 lookup as above, so getAdChoicesIcon() and getMuteButton() return null after
        // every bindViews.
        iconImage = v.findViewById(-1)
        soundToggle = v.findViewById(-1)
    }

    /**
     * Formats the date shown on the ad.
     * @return formatted String
     */
    @SuppressLint("SimpleDateFormat")
    override fun formatDate(date: Date): String {
        // Day first with numeric month, matching the in-feed ad format.
        val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.US)
        return sdf.format(date)
    }

    /**
     * Makes the ad badge and its label visible.
     */
    override fun setAdShown(adShown: Boolean) {
        adBadge?. let {
            it.visibility = View.VISIBLE
        }
        adBadgeLabel?.let {
            it.visibility = View.VISIBLE
        }
    }

    /**
     *
     * Authors imag view that you have created in your view
     * the view must be casted in to ImageView
     */
    override fun getIcon(): ImageView? {
        return authorImage
    }

    /**
     *
     * Main image view that you have created in your view
     */
    override fun getCoverImage(): ImageView? {
        return mainImage
    }

    /**
     *
     * A view that to which some layout param are changed using this interface
     */
    override fun getAdContainerView(): View? {
        return adContainerView
    }

    /**
     * The ad container view.
     */
    override fun getOverlayView(): View? {
        // Returns the same root view as getAdContainerView().
        return adContainerView
    }

    /**
     *
     * A TextView that stores the title of an Ad
     */
    override fun getTitle(): TextView? {
        return titleLabel
    }

    /**
     *
     * A TextView that stores the name of an author
     */
    override fun getSponsor(): TextView? {
        return authorLabel
    }

    /**
     *
     * A TextView that stores the main body text
     */
    override fun getBody(): TextView? {
        return bodyLabel
    }

    /**
     *
     * A TextView that stores the date
     */
    override fun getDate(): TextView? {
        return dateLabel
    }

    /**
     *
     * Logo image view that you have created in your view
     * the view must be casted in to ImageView
     */
    override fun getAdChoicesIcon(): ImageView? {
        return iconImage
    }

    /**
     *
     * A button that is used to restart a video
     */
    override fun getLoadingImage(): ImageView? {
        return restartButton
    }
    /**
     *
     * The sound toggle image view
     */
    override fun getMuteButton(): ImageView? {
        return soundToggle
    }

    /**
     * The play button of the video.
     */
    override fun getPlayButton(): ImageView? {
        return playButton
    }

    /**
     * A simple player view that will be used to display the content of video.
     */
    override fun getVideoTextureView(): TextureView? {
        return videoTexture
    }

    /**
     * A View that will show you a progressBar
     */
    override fun getProgressBar(): ProgressBar? {
        return progressBar
    }

    override fun hideControls() {
    }

    override fun onVideoEnded() {
        postPlayNext()
    }

    /**
     * Called when the inline video has ended, so a feed can move on.
     */
    open fun postPlayNext() {
    }

    override fun onEnterFullscreen() {
    }

    /**
     * Id of the date Text view.
     */
    @IdRes
    abstract fun getDateViewId(): Int

    /**
     * Id of the main Image view.
     */
    @IdRes
    abstract fun getMainImageViewId(): Int

    /**
     * Id of the Icon.
     */
    @IdRes
    open fun getIconViewId(): Int = -1

    /**
     * Called after the main views are looked up, to set up further views.
     */
    abstract fun prepareViews()

    /**
     * Id of AdBadgeView.
     */
    @IdRes
    open fun getAdBadgeViewId(): Int = -1

    /**
     * Id of AdBadgeLabelView.
     */
    @IdRes
    abstract fun getAdBadgeLabelViewId(): Int

    /**
     * Sets up the ad badge label.
     */
    abstract fun setupAdBadgeLabel()
    /**
     * Id of AuthorLabelView.
     */
    @IdRes
    abstract fun getAuthorLabelViewId(): Int

    /**
     * Id of AuthorImageView.
     */
    @IdRes
    abstract fun getAuthorImageViewId(): Int

    /**
     * Id of Title TextView.
     */
    @IdRes
    abstract fun getTitleViewId(): Int

    /**
     * Id of Body TextView.
     */
    @IdRes
    abstract fun getBodyViewId(): Int

    /**
     * Sets up the TextureView that displays the inline video.
     */
    abstract fun setupVideoTexture()

    /**
     * Sets up the play button used for the inline video.
     */
    abstract fun setupPlayButton()

    /**
     * Sets up the restart button used for the inline video.
     */
    abstract fun setupRestartButton()

    /**
     * Layout of the template, handed to the SDK as its layout resource.
     */
    abstract fun getProgressBarId(): Int

    override fun getLayoutResId(context: Context): Int = getProgressBarId()

    /**
     * Called when the inline player fails.
     */
    open fun onPlayerError(error: ExoPlaybackException?) {
    }

    override fun reportError(videoPlaybackError: VideoPlaybackError?) {
    }

    /**
     * Ids of the optional "more" and ad-label views; -1 when the template has none.
     */
    @IdRes
    open fun getAdsMoreViewId(): Int = -1

    @IdRes
    open fun getButtonMoreViewId(): Int = -1

    @IdRes
    open fun getAdLabelViewId(): Int = -1

    /**
     * Set up the mute toggle in its muted and unmuted states.
     */
    open fun setupStartMutedButton() {
    }

    open fun setupUnmuteButton() {
    }
}
