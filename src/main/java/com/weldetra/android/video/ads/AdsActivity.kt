/*
 * Plays one IMA video ad full screen, then finishes with a result that tells the caller which way
 * to move next. onCreate wires the IMA factory, display container and loader, and the loaded
 * AdsManager is initialised with no built-in UI elements. requestAds must run after that setup,
 * because it dereferences the factory and the loader. Ad events start playback and log analytics,
 * while a CountDownTimer started in onResume draws the countdown and progress bar. Errors,
 * completion of all ads and a fling all lead to endAds, which reports play length once and closes
 * the activity.
 */
package com.weldetra.android.video.ads

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GestureDetectorCompat
import com.weldetra.android.freeway.premium.`Constants$FeatureTag`
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.prime.R
import com.weldetra.log.Blaster
import com.google.ads.interactivemedia.v3.api.Ad
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory

class AdsActivity : AppCompatActivity(), AdErrorEvent.AdErrorListener, AdEvent.AdEventListener {
    private val TAG = "AdsActivity"

    private var sdkFactory: ImaSdkFactory? = null
    private var adsLoader: AdsLoader? = null
    private var adsManager: AdsManager? = null
    private var progressTimer: CountDownTimer? = null
    /**
     * Caller's direction flag; endAds compares it with the swipe direction to pick the next-action
     * code.
     */
    private var toPrevious = false
    private var currentAd: Ad? = null
    /**
     * Last playback position in seconds seen by the progress timer; endAds falls back to it once
     * the manager or its progress info is gone.
     */
    private var currentTime: Double = 0.0
    lateinit var gestureDetector: GestureDetectorCompat
    /**
     * Both ids are sent with every analytics event; adId stays empty until the LOADED event, so
     * events logged before that carry an empty id.
     */
    private var flowId: String = ""
    private var adId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a)
        flowId = intent.getStringExtra("flowId") ?: ""
        toPrevious = intent.getBooleanExtra("toPrevious", false)

        findViewById<ImageView>(R.id.V4).setOnClickListener {
            showOverflowMenu()
        }

        gestureDetector = GestureDetectorCompat(this, SwipeDismissGestureListener())
        findViewById<View>(R.id.i4).setOnTouchListener { view, motionEvent ->
            gestureDetector.onTouchEvent(motionEvent)
        }

        sdkFactory = ImaSdkFactory.getInstance().also {
            val adDisplayContainer: AdDisplayContainer = it.createAdDisplayContainer()
            adDisplayContainer.adContainer = findViewById<FrameLayout>(R.id.t)
            val settings = it.createImaSdkSettings()
            val renderSettings = it.createAdsRenderingSettings().apply {
                // An empty set hides the SDK's own ad UI elements, so the countdown shown comes
                // from this activity's timer.
                this.uiElements = setOf()
            }

            adsLoader = it.createAdsLoader(this, settings, adDisplayContainer).also { loader ->
                loader.addAdErrorListener(this)
                // The manager exists only once the loader reports ads loaded; it is initialised
                // here and started later, on the LOADED event.
                loader.addAdsLoadedListener { event ->
                    adsManager = event.adsManager.also { manager ->
                        manager.addAdErrorListener(this)
                        manager.addAdEventListener(this)
                        manager.init(renderSettings)
                    }
                }
            }
        }

        (intent.getStringExtra("tagUrl") ?: "").let { tagUrl ->
            when {
                tagUrl.isNotBlank() -> {
                    requestAds(tagUrl)
                }
                else -> {
                    // Without a tag there is nothing to play, so the activity closes at once with
                    // a non-forward result.
                    endAds(false)
                }
            }
        }
    }

    override fun onPause() {
        // Cancelling the timer stops UI updates while paused; onResume creates a fresh one.
        progressTimer?.cancel()
        adsManager?.pause()
        super.onPause()
    }

    override fun onResume() {
        adsManager?.resume()
        super.onResume()
        var lastText = ""
        // Polls the ad's progress every 50 ms for at most 30 seconds per resume; onFinish does
        // nothing, so updates stop after that until the next resume. Example: duration 15.0 and
        // current time 4.3 give the text 10 (10.7 truncated) and a progress of 28.
        progressTimer = object : CountDownTimer(3_000L * 10, 50) {
            override fun onTick(millisUntilFinished: Long) {
                adsManager?.adProgressInfo?.also {
                    currentTime = it.currentTime
                    val timeText = (it.duration - currentTime).toInt().toString()
                    // The text is reset only when the whole-second value changes, not on every
                    // tick.
                    if (lastText != timeText) {
                        findViewById<TextView>(R.id.j1).text = timeText
                        lastText = timeText
                    }

                    findViewById<FrameLayout>(R.id.g1).visibility = View.VISIBLE
                    findViewById<ProgressBar>(R.id.h1).progress = (currentTime * 100 / it.duration).toInt()
                } ?: findViewById<FrameLayout>(R.id.g1).apply {
                    visibility = View.INVISIBLE
                }
            }

            override fun onFinish() {
            }
        }.start()

        // Logged on every resume, not only the first.
        logEvent("page_impression_ugc_video_ads")
    }

    override fun onDestroy() {
        adsManager?.destroy()
        adsManager = null
        super.onDestroy()
    }

    override fun onAdError(event: AdErrorEvent?) {
        Log.e(TAG, "On ad error $event")
        // Any error from the loader or the manager ends the ad as a non-forward exit.
        endAds(false)
    }

    override fun onAdEvent(event: AdEvent?) {
        event ?: return
        event.type ?: return

        when (event.type) {
            AdEvent.AdEventType.LOADED -> {
                currentAd = event.ad
                adId = event.ad.adId
                // Playback starts only on LOADED, after the ad and its id are recorded for later
                // logging and for endAds.
                adsManager?.start()
                logEvent("forum_video_ads_play_start")
            }
            AdEvent.AdEventType.SKIPPED -> {
                logEvent("forum_video_ads_skip")
            }
            AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                endAds(false)
            }
            AdEvent.AdEventType.CLICKED -> {
                logEvent("button_click_video_ads_learn_more")
            }
            else -> {
                // ignored
            }
        }
    }

    private fun requestAds(url: String) {
        val adsRequest = sdkFactory!!.createAdsRequest()
        adsRequest.adTagUrl = url
        adsLoader!!.requestAds(adsRequest)
    }

    private fun endAds(forward: Boolean) {
        // After finish(), isFinishing is true, so only the first of several triggers (fling,
        // error, completion) dispatches the end event and sets the result.
        if (!isFinishing) {
            val currentTime: Double = adsManager?.adProgressInfo?.currentTime ?: currentTime
            val duration: Double = adsManager?.adProgressInfo?.duration ?: currentAd?.duration ?: 0.0
            // The ad counts as complete when playback is within 0.1 s of the end: 14.95 of 15.0
            // gives 1, and a position of 0.0 always gives 0, including when no ad loaded.
            val complete = currentTime > 0 && currentTime >= duration - 0.1
            Blaster.dispatch(
                "forum_video_ads_play_end",
                mapOf(
                    "flow_id" to flowId,
                    "ads_id" to adId,
                    "play_length" to "$currentTime",
                    "complete" to "${if (complete) 1 else 0}"
                )
            )
            val out = Intent()
            // The code is 0 when the exit direction matches toPrevious (both true or both false).
            // It is 1 when toPrevious is true and the exit is not forward, and -1 when toPrevious
            // is false and the exit is forward.
            out.putExtra("resultKeyNextAction", when {
                toPrevious == forward -> {
                    0
                }
                toPrevious -> {
                    1
                }
                else -> {
                    -1
                }
            })
            setResult(Activity.RESULT_OK, out)
            finish()
            // Passing zero for both animations makes the activity disappear without a transition.
            overridePendingTransition(0, 0)

            // The manager is destroyed here as well as in onDestroy; setting it to null makes the
            // later call do nothing.
            adsManager?.destroy()
            adsManager = null
        }
    }

    /**
     * Shows a menu anchored on the same image that opens it. One item opens a web page with
     * ACTION_VIEW and the other opens the premium ad-free screen, each after logging a click.
     */
    fun showOverflowMenu() {
        PopupMenu(this, findViewById<ImageView>(R.id.V4)).also { menu ->
            menu.menuInflater.inflate(R.menu.e, menu.menu)
            menu.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.P1 -> {
                        logEvent("button_click_video_ads_about_glow_ads")
                        startActivity(Intent(Intent.ACTION_VIEW).also { viewIntent ->
                            viewIntent.data = Uri.parse(
                                "https://company.example/about_ads"
                            )
                        })
                    }
                    R.id.Y1 -> {
                        logEvent("button_click_video_ads_remove_ads_premium")
                        NativeNavigatorUtil.openPremiumHashtag(this, `Constants$FeatureTag`.AD_FREE.value, "video-ads")
                    }
                }
                menu.dismiss()
                // Any item click, known or not, dismisses the menu and counts as handled.
                true
            }
            menu.show()
        }
    }

    private fun logEvent(event: String) {
        Blaster.dispatch(
            event,
            mapOf(
                "flow_id" to flowId,
                "ads_id" to adId
            )
        )
    }

    /**
     * Turns any fling on the touch surface into a call to endAds. onDown must return true so that
     * the detector keeps receiving the rest of the gesture and can see the fling.
     */
    private inner class SwipeDismissGestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent?,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            // Forward means a positive horizontal velocity. Any fling ends the ad, even a mostly
            // vertical one, and only the sign of velocityX decides the direction.
            endAds(velocityX > 0)
            return true
        }
    }

    companion object {
        /**
         * Builds the launch intent; its extra keys must match the ones onCreate reads.
         */
        fun newIntent(context: Context, tagUrl: String, flowId: String, toPrevious: Boolean): Intent {
            return Intent(context, AdsActivity::class.java).apply {
                putExtra("tagUrl", tagUrl)
                putExtra("flowId", flowId)
                putExtra("toPrevious", toPrevious)
            }
        }
    }
}
