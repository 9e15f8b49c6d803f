/*
 * Hosts an ExoPlayer PlayerView together with containers for IMA ad content and companion ads,
 * inflating its layout into itself at construction. It serves PlayerControllerV2 through the
 * AdsPlayerViewImpl interface. The controller hands in the player, reads the containers and
 * overlay views, and pushes ad progress either as IMA AdProgressInfo or as a (current, duration)
 * pair. Every accessor looks its view up by id on each call, so nothing is cached.
 */
package com.weldetra.android.video.ads

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.weldetra.android.prime.R
import com.weldetra.android.video.utils.findActivity
import com.google.ads.interactivemedia.v3.api.AdProgressInfo
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView

open class AdsPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), PlayerControllerV2.AdsPlayerViewImpl {

    init {
        // With attachToRoot set to true, the inflated views become children of this view, so the
        // ids used below resolve here.
        LayoutInflater.from(context).inflate(R.layout.S, this, true)
    }

    fun getAdsContainer(): ViewGroup {
        return findViewById<FrameLayout>(R.id.t)
    }

    fun getAdsOverlayViews(): Array<View> {
        // Collects the views the PlayerView registered as ad overlays; if the PlayerView is
        // absent, the result is an empty array.
        val uiElements = findViewById<PlayerView>(R.id.m3)?.adOverlayInfos?.map { it.view }?.toTypedArray() ?: emptyArray()
        return uiElements
    }

    fun getApplicationContext(): Context? {
        val activity: Activity? = findActivity(context)
        // Returns null when no activity can be found for this view's context.
        return activity?.applicationContext
    }

    override fun getCompanionAdsContainer(): ViewGroup {
        return findViewById<FrameLayout>(R.id.I0)
    }

    val expandButton: ImageView?
        get() = findViewById<ImageView>(R.id.I1)

    open val muteButton: ImageView
        get() = findViewById<ImageView>(R.id.J1)

    fun onAdProgress(adProgressInfo: AdProgressInfo?) {
        // Every progress update hides this text view, whether or not progress info is present.
        findViewById<TextView>(R.id.q3).visibility = View.GONE
        adProgressInfo?.also {
            val currentTime = it.currentTime
            val timeText = (it.duration - currentTime).toInt().toString()
            findViewById<TextView>(R.id.j1).text = timeText
            findViewById<ConstraintLayout>(R.id.g1).visibility = View.VISIBLE
            // Example: current 4.0 of 20.0 seconds shows 16 and a progress of 20.
            findViewById<ProgressBar>(R.id.h1).progress = (currentTime * 100 / it.duration).toInt()
        } ?: findViewById<ConstraintLayout>(R.id.g1).apply {
            visibility = View.INVISIBLE
        }
    }

    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        // Focus always goes to the PlayerView; the direction and the previous rect are ignored.
        return findViewById<PlayerView>(R.id.m3).requestFocus()
    }

    override fun setPlayer(player: ExoPlayer?) {
        findViewById<PlayerView>(R.id.m3).setPlayer(player)
    }

    override fun getAdsPlayerView(): PlayerView = findViewById(R.id.m3)

    override fun getPlayer(): Player? = findViewById<PlayerView>(R.id.m3).player

    /**
     * Same countdown as onAdProgress, from (current, duration) in seconds; null hides it.
     */
    override fun setAdProgress(progress: Pair<Float, Float>?) {
        progress?.also { (currentTime, duration) ->
            findViewById<TextView>(R.id.j1).text = (duration - currentTime).toInt().toString()
            findViewById<ConstraintLayout>(R.id.g1).visibility = View.VISIBLE
            // With a zero or negative duration the text still updates, but the bar keeps its last
            // value. Example: (3.5, 10.0) shows 6 and a progress of 35.
            if (duration > 0) {
                findViewById<ProgressBar>(R.id.h1).progress = (currentTime * 100 / duration).toInt()
            }
        } ?: findViewById<ConstraintLayout>(R.id.g1).apply {
            visibility = View.INVISIBLE
        }
    }

    fun setAdRatio(ratio: String) {
        (findViewById<FrameLayout>(R.id.t).layoutParams as? ConstraintLayout.LayoutParams)?.let {
            it.dimensionRatio = ratio
            // Setting the params back makes the layout apply the new ratio, such as "16:9". Params
            // of any other type leave the view unchanged.
            findViewById<FrameLayout>(R.id.t).layoutParams = it
        }
    }

    override fun getPlayerViewSize(): Pair<Int, Int> {
        // Both values are measured sizes, so they are 0 before the first measure pass.
        return Pair(findViewById<PlayerView>(R.id.m3).measuredWidth, findViewById<PlayerView>(R.id.m3).measuredHeight)
    }
}
