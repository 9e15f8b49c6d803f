package com.weldetra.android.kaylee

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.weldetra.android.ads.AdRequestConfig
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.ui.ads.DFPAdsManager
import com.weldetra.android.nurture.R
import com.weldetra.android.prima.utils.PixelUtils
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.base.BaseApplication
import com.google.android.gms.ads.MobileAds
import com.squareup.moshi.Moshi
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Keep this delegate top-level so only one DataStore exists for the "app-open" file. A second
 * instance on the same file throws.
 */
val Context.appOpenStore: DataStore<Preferences> by preferencesDataStore("app-open")

val premiumAccessKeyName = "hasPremiumAccess"
const val landingRoute = "/nurture/landing"

open class AppOpenAdApplication : BaseApplication(), Application.ActivityLifecycleCallbacks {

    @Inject
    lateinit var dfpAdsManager: DFPAdsManager

    @Inject
    lateinit var nurtureAccounts: NurtureAccounts

    @Inject
    lateinit var userManager: UserManager

    private var startTime = 0L
    private var lastTime = 0L

    private val mutex = Mutex()
    private var hasShown = false
    private var isShowing = false

    private var currentActivity: Activity? = null

    private val moshi = Moshi.Builder().build()
    private val cacheAdRequestConfig by lazy { AdRequestConfigCache(this, moshi) }
    private val cacheHasPremiumAccess by lazy { PremiumAccessCache(appOpenStore, premiumAccessKeyName) }

    private suspend fun fetchAdConfig(): AdRequestConfig? {
        // The lock lets only one caller read the caches at a time.
        mutex.withLock {
            if (!isSignedIn()) {
                Timber.d("fetchAdConfig give up, not signed in")
                return null
            }
            val hasPremiumAccess = cacheHasPremiumAccess.get()
            // Only a cached true blocks ads. A null (unknown) premium state still lets the ad
            // load.
            if (hasPremiumAccess == true) {
                Timber.d("fetchAdConfig give up, has premium access")
                return null
            }

            val adRequestConfig = cacheAdRequestConfig.get()
            val used = System.currentTimeMillis() - lastTime
            Timber.d("fetchAdConfig $adRequestConfig, used $used")
            return adRequestConfig
        }
    }

    private fun removeFromParent(view: View) {
        val parent = view.parent
        if (parent is ViewGroup) parent.removeView(view)
    }

    private fun isSignedIn(): Boolean {
        return nurtureAccounts.isLinked && userManager.user != null
    }

    /**
     * Show the ad if one isn't already showing.
     */
    fun showAdIfAvailable(
        activity: AppCompatActivity,
        openTimeout: Long,
        alwaysShow: Boolean
    ): Boolean {
        // Returns false only once an ad has finished or was disabled. A true result means the
        // caller must wait for onAdClosed.
        if (hasShown) {
            Timber.d("showAdIfAvailable hasShown")
            return false
        }

        if (isShowing) {
            Timber.d("showAdIfAvailable isShowing")
            return true
        }

        // Set before any async work, so a call made during loading returns true instead of adding
        // a second overlay.
        isShowing = true

        val contentView = activity.layoutInflater.inflate(R.layout.app_open_ad, null, false)

        activity.addContentView(
            contentView as FrameLayout,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        // The activity must implement AppOpenAdHost and extend BaseActivity, otherwise these casts
        // throw.
        val host = activity as AppOpenAdHost

        val lifecycleJob = activity.lifecycleScope.launch(
            CoroutineExceptionHandler { _, throwable ->
                Timber.tag("AppOpenAd")
                Timber.e(throwable)
            }
        ) {
            val adRequestConfig = fetchAdConfig()
            // Unlike the no-banner case, hasShown is left false here, so a later foreground start
            // checks again.
            if (adRequestConfig == null) {
                removeFromParent(contentView)
                host.onAdClosed()
                isShowing = false
                Timber.d("showAdIfAvailable config null. close. used ${System.currentTimeMillis() - lastTime}")
                return@launch
            }

            val adsResponse = dfpAdsManager.loadAdsSuspend(
                activity as BaseActivity,
                adRequestConfig,
                "app-open"
            )

            val adView = adsResponse?.bannerAd

            if (adView != null) {
                val layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                ).also { it.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL }
                adView.layoutParams = layoutParams
                adView.setBackgroundResource(R.color.app_open_ads_bg)

                val adBottomMargin =
                    PixelUtils.dipToPixels(resources, 64).toInt()
                layoutParams.bottomMargin = adBottomMargin

                // Expects the banner to have a ViewGroup as its first child. Any other layout
                // throws, and the exception handler only logs it.
                val bannerContainerView = (adView.getChildAt(0) as ViewGroup)
                    .getChildAt(0)

                val bannerContainerLayoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                ).also { it.gravity = Gravity.CENTER }
                bannerContainerView.layoutParams = bannerContainerLayoutParams

                val used = System.currentTimeMillis() - lastTime
                Timber.d("showAdIfAvailable banner yes $adView. used:$used")
                // addView throws if the view already has a parent, so the banner is detached
                // first.
                removeFromParent(adView)
                contentView.addView(adView)
                // The 1500 ms delay only runs while the activity is started, so time spent in the
                // background does not count. With alwaysShow the overlay stays, but the host is
                // still released.
                activity.lifecycleScope.launchWhenStarted {
                    delay(1500)
                    if (!alwaysShow) {
                        removeFromParent(contentView)
                    }
                    host.onAdClosed()
                    isShowing = false
                    hasShown = true
                    Timber.d("showAdIfAvailable banner(${adRequestConfig.adUnitId}) displayed enough time. used:${System.currentTimeMillis() - lastTime}")
                }
            } else {
                // A config with no banner sets hasShown, so no further load is tried for the rest
                // of this process.
                removeFromParent(contentView)
                host.onAdClosed()
                isShowing = false
                hasShown = true
                Timber.d("showAdIfAvailable banner(${adRequestConfig.adUnitId}) null. used ${System.currentTimeMillis() - lastTime}. should not load again")
            }
        }

        // countdown
        activity.lifecycleScope.launch {
            Timber.d("start count down")
            withContext(Dispatchers.Unconfined) {
                delay(openTimeout)
            }
            // If the load is still running when the timeout ends, it is cancelled and the host is
            // released. hasShown stays false, so the next foreground start tries again.
            if (!lifecycleJob.isCompleted) {
                lifecycleJob.cancel()
                removeFromParent(contentView)
                host.onAdClosed()
                isShowing = false
                val used = System.currentTimeMillis() - lastTime
                Timber.d("showAdIfAvailable timeout($openTimeout). give up. used  $used")
            }
        }
        return true
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Timber.d("onActivityCreated $activity")
    }

    override fun onActivityStarted(activity: Activity) {
        Timber.d("onActivityStarted $activity")
        // A zero lastTime marks the first activity start. Every later start resets it, so "used"
        // logs measure from the latest start.
        if (lastTime == 0L) {
            lastTime = System.currentTimeMillis()
            Timber.d("first frame, used ${lastTime - startTime}ms")
        } else {
            lastTime = System.currentTimeMillis()
        }
        // Only hosts are tracked, so the foreground observer never passes a non-host activity.
        if (activity is AppOpenAdHost) {
            currentActivity = activity
        }
    }

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) {
        Timber.d("onActivityStopped $activity")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit

    override fun onCreate() {
        if (!dfpAdsManager.initialized) {
            dfpAdsManager.initialized = true
            MobileAds.initialize(dfpAdsManager.applicationContext) { }
        }

        // Recorded before super.onCreate so the first-frame log includes the rest of startup.
        startTime = System.currentTimeMillis()
        super.onCreate()

        // Decided once at launch. Signing in later in the same process does not enable the ad.
        if (!isSignedIn()) {
            Timber.d("do not show if not signed in")
            hasShown = true
        }

        registerActivityLifecycleCallbacks(this)
        val lifecycleOwner: LifecycleOwner = ProcessLifecycleOwner.get()
        lifecycleOwner.lifecycleScope.launch {
            cacheAdRequestConfig.refresh()
            cacheHasPremiumAccess.refresh()
        }

        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                // open ad on application started
                Timber.d("onMoveToForeground")

                // A host that is not an AppCompatActivity would throw on this cast.
                currentActivity?.run {
                    showAdIfAvailable(
                        activity = this as AppCompatActivity,
                        openTimeout = 3000,
                        alwaysShow = false,
                    )
                }
            }
        })
    }

    interface AppOpenAdHost {
        fun onAdClosed()
    }
}
