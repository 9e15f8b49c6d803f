/*
 * Loads Google Ad Manager native and banner ads for a request config, first gathering optional
 * header bids from Amazon APS and Nimbus and folding them into the Ad Manager request. Both entry
 * points, the callback-based loadAdsInternal and the suspending loadAdsSuspend, fetch the two bids
 * on IO and then call loadDFPAdsInternal on the main thread. That method checks initialization,
 * premium and debug switches, serves a cached ad while it is still fresh, and otherwise builds and
 * runs an AdLoader. Delivered ads stay in loadedAds, keyed by request uuid, until destroyAd
 * removes them or getValidAds expires them, and ad unit ids fetched from AdsApi are memoized per
 * name in adUnitIds.
 */
package com.weldetra.android.ads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.UiThread
import androidx.preference.PreferenceManager
import com.valtator.NimbusAdManager
import com.valtator.NimbusError
import com.valtator.lineitem.GoogleDynamicPrice
import com.valtator.lineitem.LinearPriceGranularity
import com.valtator.lineitem.LinearPriceMapping
import com.valtator.openrtb.request.Banner
import com.valtator.openrtb.request.Format
import com.valtator.request.NimbusRequest
import com.valtator.request.NimbusResponse
import com.valtator.request.RequestManager
import com.amazon.device.ads.AdError
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdUtil
import com.amazon.device.ads.MRAIDPolicy
import com.weldetra.android.ads.debug.ElnoBexConfig
import com.weldetra.android.ads.logging.AppsFlyerAdsLoggingUtils
import com.weldetra.android.ads.logging.describeNativeAd
import com.weldetra.android.ads.rest.AdsApi
import com.weldetra.android.ads.rest.DFPAdUnitIdResponse
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.rest.JsonDataResponse
import com.weldetra.log.Blaster
import com.google.ads.interactivemedia.v3.internal.AppHelpers
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.VersionInfo
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import rx.Observable
import rx.internal.util.ScalarSynchronousObservable
import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Subclasses supply the base custom targeting and the premium flag. Constructing an instance also
 * configures the APS SDK through static calls in the init block.
 */
abstract class BaseDFPAdsManager constructor(
    val adsApi: AdsApi,
    val applicationContext: Context
) {
    /**
     * Nothing in this class sets this flag. While it is false, loadDFPAdsInternal logs and returns
     * without calling any callback method, and loadAdsSuspend returns null.
     */
    var initialized: Boolean = false
    /**
     * Cache of delivered ads keyed by request uuid. Entries are written by the AdLoader handlers
     * and removed only by destroyAd, which getValidAds calls when an entry expires.
     */
    val loadedAds = ConcurrentHashMap<String, LoadedAds>()
    /**
     * Memo of getUnitId results keyed by ad unit name. It is filled when the API response is
     * mapped and is never cleared in this class.
     */
    val adUnitIds = HashMap<String, DFPAdUnitIdResponse>()
    /**
     * Base key/value targeting. Request-level entries from AdRequestConfig.targetingMap are laid
     * over it, and a null result counts as an empty map.
     */
    abstract fun getCustomTargeting(): Map<String, String>?
    abstract fun isPremium(): Boolean

    /**
     * Enables APS logging and test mode only when the debug config turns Amazon on. It declares
     * MRAID 1.0 to 3.0 support with the CUSTOM policy before this instance can make any bid
     * request.
     */
    init {
        AdRegistration.c(applicationContext)
        if (ElnoBexConfig.isAmazonEnabled(applicationContext)) {
            AdRegistration.enableLogging(true)
            AdRegistration.enableTesting(true)
        }
        AdRegistration.setMRAIDSupportedVersions(arrayOf("1.0", "2.0", "3.0"))
        AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)

        // clear static cache
        DTBAdRequest.k = null
        DTBAdRequest.j = false
        AdRegistration.e = false
    }

    /**
     * Returns the cached ad for uuid, or null when none is stored or it has aged out; a
     * refreshInterval of zero or less means cached ads never expire. Age is measured in seconds
     * against LoadedAds.timestamp. With refreshInterval 60 and an ad stamped at 1000, a check at
     * 1059 keeps it, while one at 1060 destroys it through destroyAd and returns null. unitId is
     * used only for logging.
     */
    fun getValidAds(refreshInterval: Int, uuid: String, unitId: String): LoadedAds? {
        var loaded = loadedAds[uuid]
        if (loaded != null) {
            if (refreshInterval > 0) {
                val currentTs = System.currentTimeMillis() / 1000L
                if (currentTs - loaded.timestamp >= refreshInterval) {
                    Timber.d("[GMS] loadDFPAdsInternal, our cache hit: expired\n" +
                            "uuid     :$uuid \n" +
                            "adUnitId :$unitId\n" +
                            "nativeAds:${loaded.nativeAd}\n" +
                            "bannerAd :${loaded.bannerAd}")
                    destroyAd(uuid)
                    loaded = null
                }
            }
        }
        return loaded
    }

    /**
     * Forwards Ad Manager lifecycle events for one load to the caller's callback and logs clicks
     * and impressions under the placement id. Successful ads reach the callback through the
     * AdLoader's native and banner handlers, not through this listener.
     */
    private inner class DfpAdListener(
        private val manager: BaseDFPAdsManager,
        private val unitId: String,
        private val pageSource: String?,
        private val callback: LoadAdsCallback,
        private val uuid: String,
        private val startTime: Long
    ) : AdListener() {
        /**
         * Only logs. The lookup by uuid describes the native ad if a handler has already stored
         * one, and gives null for a banner.
         */
        override fun onAdLoaded() {
            val loadedAd = manager.loadedAds[uuid]
            val ad = loadedAd?.nativeAd?.describeNativeAd()
            Timber.d("[GMS] loadDFPAdsInternal: onAdLoaded\n" +
                    "uuid  :$uuid \n" +
                    "unitId:$unitId \n" +
                    "ad    :$ad\n" +
                    "use    :${System.currentTimeMillis() - startTime}")
        }

        /**
         * Passes the SDK's error code and message to the callback. With the default
         * LoadAdsCallback this throws unless onError is overridden.
         */
        override fun onAdFailedToLoad(error: LoadAdError) {
            val message = error.message
            val code = error.code
            callback.onError(code, message, uuid)

            Timber.d("[GMS] loadDFPAdsInternal: onAdFailedToLoad\n" +
                    "uuid   :$uuid \n" +
                    "unitId :$unitId \n" +
                    "code   :$code\n" +
                    "message:$message\n" +
                    "use    :${System.currentTimeMillis() - startTime}")
        }

        /**
         * Clicks and impressions both log an AppsFlyer event named dfp- followed by the unit id,
         * but only clicks reach the callback.
         */
        override fun onAdClicked() {
            AppsFlyerAdsLoggingUtils.logAdEvent(manager.applicationContext,
                "dfp-$unitId")
            Blaster.logWithThreeParams("button_click_external_ads",
                "placement_id", unitId,
                "channel", "dfp",
                "page_source", pageSource
            )
            callback.onAdClicked()
        }

        override fun onAdClosed() {
            callback.onAdClosed()
        }

        /**
         * Impressions are logged only; no callback method is notified.
         */
        override fun onAdImpression() {
            AppsFlyerAdsLoggingUtils.logAdEvent(manager.applicationContext,
                "dfp-$unitId")
            Blaster.logWithThreeParams("page_impression_external_ads",
                "placement_id", unitId,
                "channel", "dfp",
                "page_source", pageSource
            )
        }
    }

    /**
     * Receives load results. onBannerLoaded, onAdClicked and onAdClosed default to doing nothing,
     * while onNativeLoaded and onError throw NullPointerException, so a subclass must override
     * those two whenever native ads or failures can reach it.
     */
    open class LoadAdsCallback {
        open fun onAdClicked() {}
        open fun onBannerLoaded(publisherAdView: AdManagerAdView,
                                uuid: String?
        ) {}
        open fun onNativeLoaded(ad: NativeAd, uuid: String?) {
            throw NullPointerException()
        }
        open fun onAdClosed() {}
        open fun onError(errCode: Int,
                         errMessage: String?,
                         uuid: String
        ) {
            throw NullPointerException()
        }
    }


    // must be called on ui thread
    private fun loadDFPAdsInternal(
        manager: BaseDFPAdsManager,
        activity: Activity,
        requestConfig: AdRequestConfig,
        pageSource: String,
        apsBids: DTBAdResponse?,
        nimbusResponse: NimbusResponse?,
        callback: LoadAdsCallback
    ) {
        // Returning here calls no callback method, so a caller that waits on the callback must
        // check initialized first, as loadAdsSuspend does.
        if (!manager.initialized) {
            Timber.e("not initialized. check gdpr")
            return
        }
        val uuid = requestConfig.uuid
        var unitId: String = requestConfig.adUnitId
        // Error code -1 marks a missing uuid or unit id; the uuid passed back may itself be the
        // empty string.
        if (TextUtils.isEmpty(uuid) || TextUtils.isEmpty(unitId)) {
            Timber.d("[GMS] loadDFPAdsInternal:give up: no uuid or unitId\n" +
                    "uuid  : \$$uuid\n" +
                    "unitId: $unitId")
            callback.onError(-1, "no uuid or unitId", uuid)
            return
        }
        // no need show ads to subscriber
        var dfpEnabled = false
        // Premium users skip the config lookup, so dfpEnabled stays false and they get error -2,
        // the same code as when the debug config disables DFP.
        if (!manager.isPremium()) {
            dfpEnabled = ElnoBexConfig.isDfpEnabled(manager.applicationContext)
        }
        if (!dfpEnabled) {
            Timber.d("[GMS] loadDFPAdsInternal, give up: isPremium or !ElnoBexConfig.dfpEnabled\n" +
                    "uuid  : \$$uuid\n" +
                    "unitId: $unitId")
            callback.onError(-2, "is premium or debug dfp disabled", uuid)
            return
        }
        // The debug test unit id replaces the configured one for this load. The cache below is
        // still keyed by uuid, so a fresh ad cached under the real unit is served unchanged.
        if (ElnoBexConfig.isDfpTestUnitIdEnabled(manager.applicationContext)) {
            unitId = ElnoBexConfig.getDfpUnitId(manager.applicationContext)
            Timber.d(
                "[GMS] loadDFPAdsInternal, force test unitId $unitId\n" +
                        "uuid  : $uuid\n" +
                        "unitId: ${requestConfig.adUnitId}")
        }

        // check cache
        val loaded = manager.getValidAds(requestConfig.refreshInterval, uuid, unitId)
        // A fresh cached banner is checked before a cached native ad, and either is handed back
        // without a network request. The handlers below store only one of the two in each
        // LoadedAds.
        if (loaded != null) {
            if (loaded.bannerAd != null) {
                Timber.d("[GMS] loadDFPAdsInternal, our cache hit: banner\n" +
                        "uuid     :$uuid \n" +
                        "adUnitId :$unitId\n" +
                        "bannerAd :${loaded.bannerAd}")
                callback.onBannerLoaded(loaded.bannerAd, uuid)
                return
            } else if (loaded.nativeAd != null) {
                val nativeSAd = loaded.nativeAd?.describeNativeAd()
                Timber.d("[GMS] loadDFPAdsInternal, our cache hit: native\n" +
                        "uuid     :$uuid \n" +
                        "adUnitId :$unitId\n" +
                        "nativeSAd:$nativeSAd")
                callback.onNativeLoaded(loaded.nativeAd, uuid)
                return
            }
        }
        // Declared before the handlers so their lambdas capture the variable and read the value
        // set just before the listener is built; the listener gets a copy of that value.
        var startTime = 0L
        // cache no hit, will load new
        val builder = AdLoader.Builder(manager.applicationContext, unitId)
        // native ad listener
        run {
            // Each delivered native ad replaces any cached entry for uuid before the callback
            // runs, so destroyAd can later find and destroy it. The entry it replaces is not
            // destroyed here.
            builder.forNativeAd { nativeAd ->
                val loadedAd = LoadedAds(uuid, nativeAd, null)
                manager.loadedAds[uuid] = loadedAd
                callback.onNativeLoaded(nativeAd, uuid)
                val ts = System.currentTimeMillis() - startTime
                Timber.d("[GMS] loadDFPAdsInternal: success\n" +
                        "uuid     :$uuid \n" +
                        "unitId   :$unitId \n" +
                        "nativeAd :${nativeAd?.describeNativeAd()}\n" +
                        "use    :$ts")
            }
        }

        // Native-only requests register no banner handler, so the loader can only return native
        // ads.
        if (!requestConfig.nativeAdsOnly) {
            // a nimbus bid fixes the banner size
            val adSizes = if (nimbusResponse != null) {
                arrayOf(AdSize(nimbusResponse.bid.width, nimbusResponse.bid.height))
            } else {
                requestConfig.adSize
            }
            for (size in adSizes) {
                Timber.d("[GMS] loadDFPAdsInternal: forAdManagerAdView: uuid:$uuid adSize:${size.width}x${size.height}")
            }
            // An empty size list throws here, on the main thread, before any request is sent. A
            // Nimbus bid always yields exactly one size.
            if (adSizes.isEmpty()) {
                throw IllegalArgumentException("The supported ad sizes must contain at least one valid ad size.")
            }
            run {
                // Cached the same way as native ads, with the view stored as bannerAd. The sizes
                // array is spread as the supported banner sizes.
                builder.forAdManagerAdView({ adView ->
                    val loadedAd = LoadedAds(uuid, null, adView)
                    manager.loadedAds[uuid] = loadedAd
                    callback.onBannerLoaded(adView, uuid)
                    val ts = System.currentTimeMillis() - startTime
                    Timber.d("[GMS] loadDFPAdsInternal: success\n" +
                            "uuid     :$uuid \n" +
                            "unitId   :$unitId \n" +
                            "bannerAd :$adView\n" +
                            "use    :$ts")
                }, *adSizes)
            }
        }
        // Set after the handlers are registered and before the listener is constructed, so the
        // elapsed times logged by both start from here.
        startTime = System.currentTimeMillis()
        builder.withAdListener(DfpAdListener(manager, unitId, pageSource, callback, uuid, startTime))
        builder.withNativeAdOptions(NativeAdOptions.Builder().build())
        val adLoader = builder.build()
        val customTargeting = requestConfig.targetingMap
        // With an APS bid, DTBAdUtil creates the builder so the bid becomes part of the Ad Manager
        // request; otherwise a plain builder is used.
        val adManagerAdRequestBuilder = if (apsBids == null) {
            AdManagerAdRequest.Builder()
        } else {
            DTBAdUtil.INSTANCE.createAdManagerAdRequestBuilder(apsBids)
        }
        if (nimbusResponse != null) {
            // Applies the Nimbus bid to the request through three consecutive bands, 1–500,
            // 505–2000 and 2050–5000, whose last argument grows 1, 5, 50 as the values rise.
            GoogleDynamicPrice.applyDynamicPrice(adManagerAdRequestBuilder, nimbusResponse, LinearPriceMapping(
                LinearPriceGranularity(1, 500, 1),
                LinearPriceGranularity(505, 2000, 5),
                LinearPriceGranularity(2050, 5000, 50),
            ))
        }
        val bundle = Bundle()
        // The US privacy string is read from default shared preferences. Only the exact value 1YYY
        // sets npa to 1 and skips all custom targeting; any other value, or none, lets targeting
        // through.
        val privacyString = PreferenceManager.getDefaultSharedPreferences(manager.applicationContext)
            .getString("IABUSPrivacy_String", null)
        if (privacyString == "1YYY") {
            bundle.putString("npa", "1")
        } else {
            // Request targeting is laid over the subclass map, so request keys win: base {a=1}
            // with request {a=2, b=3} sends a=2 and b=3. LinkedHashMap keeps insertion order for
            // addCustomTargeting.
            val customTargets = LinkedHashMap<String, String>(manager.getCustomTargeting() ?: mapOf())
            if (customTargeting != null && customTargeting.isNotEmpty()) {
                customTargets.putAll(customTargeting)
            }
            for (entry in customTargets.entries) {
                adManagerAdRequestBuilder.addCustomTargeting(entry.key, entry.value)
            }
        }
        // Any non-empty privacy string, including 1YYY, is forwarded in the AdMob extras bundle
        // under its preference key.
        if (!privacyString.isNullOrEmpty()) {
            bundle.putString("IABUSPrivacy_String", privacyString)
        }
        // The bundle is always attached, even when it is empty.
        adManagerAdRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, bundle)
        val request: AdRequest = adManagerAdRequestBuilder.build()
        Timber.d("ads custom targeting: ${request.getCustomTargeting()}")
        adLoader.loadAd(request)
    }

    /**
     * On a memo hit, returns an observable that emits the stored value synchronously. Presence is
     * tested with containsKey, so a null data field stored earlier is emitted as null on later
     * calls.
     */
    fun getUnitId(adunitName: String): Observable<DFPAdUnitIdResponse> {
        if (adUnitIds.containsKey(adunitName)) {
            val dfpAdUnitId = adUnitIds[adunitName]
            @Suppress("UNCHECKED_CAST")
            return ScalarSynchronousObservable.create(dfpAdUnitId) as Observable<DFPAdUnitIdResponse>
        }

        val dfpAdUnitId = adsApi.getDFPAdUnitId(adunitName)
        @Suppress("UNCHECKED_CAST")
        val observable = AppHelpers.ioToMainThread(dfpAdUnitId, dfpAdUnitId) as Observable<JsonDataResponse<DFPAdUnitIdResponse>>
        // On a miss, the AdsApi call passes through AppHelpers.ioToMainThread, and each mapped
        // result stores its data in the memo before emitting it.
        return observable.map { t ->
            val response = t.data
            adUnitIds[adunitName] = response
            response
        }
    }

    @UiThread
    fun loadAds(
        activity: Activity,
        adRequestConfig: AdRequestConfig,
        pageSource: String,
        callback: LoadAdsCallback) {
        // Thin @UiThread entry that delegates to loadAdsInternal.
        loadAdsInternal(activity, adRequestConfig, pageSource, callback)
    }

    /**
     * Runs the APS and Nimbus bids one after the other on IO, then loads on Main. It resumes with
     * a new LoadedAds built from the delivered ad, or with null on any error or when not
     * initialized. The returned object is separate from the entry in loadedAds, so its timestamp
     * may differ slightly.
     */
    suspend fun loadAdsSuspend(
        activity: BaseActivity,
        requestConfig: AdRequestConfig,
        pageSource: String
    ): LoadedAds? {
        val apsBids = withContext(Dispatchers.IO) {
            loadAPSBids(requestConfig.apsSlotUUID, requestConfig)
        }
        val nimbusResponse = withContext(Dispatchers.IO) {
            loadNimbusAds(requestConfig)
        }
        return withContext(Dispatchers.Main) {
            // Checked before suspending because loadDFPAdsInternal calls no callback when not
            // initialized, and the continuation would otherwise never resume.
            if (!initialized) {
                return@withContext null
            }
            // The anonymous callback overrides both throwing defaults and resumes on a delivered
            // ad or an error. Clicks and closes fall to the no-op defaults.
            suspendCancellableCoroutine<LoadedAds?> { continuation ->
                loadDFPAdsInternal(this@BaseDFPAdsManager,
                    activity,
                    requestConfig,
                    pageSource,
                    apsBids,
                    nimbusResponse,
                    object : LoadAdsCallback() {
                        override fun onError(errCode: Int, errMessage: String?, uuid: String) {
                            continuation.resume(null)
                        }

                        override fun onBannerLoaded(publisherAdView: AdManagerAdView, uuid: String?) {
                            continuation.resume(LoadedAds(uuid, null, publisherAdView))
                        }

                        override fun onNativeLoaded(ad: NativeAd, uuid: String?) {
                            continuation.resume(LoadedAds(uuid, ad, null))
                        }
                    }
                )
            }
        }
    }

    @UiThread
    fun loadAdsInternal(
        activity: Activity,
        requestConfig: AdRequestConfig,
        pageSource: String,
        callback: LoadAdsCallback
    ) {
        // Launched in GlobalScope on Main, so the load is not tied to the activity's lifecycle.
        // The APS and Nimbus requests run concurrently on IO, and both are awaited before
        // loadDFPAdsInternal runs back on Main.
        GlobalScope.launch(Dispatchers.Main) {
            val apsDeferred = async(Dispatchers.IO) {
                loadAPSBids(requestConfig.apsSlotUUID, requestConfig)
            }
            val nimbusDeferred = async(Dispatchers.IO) {
                loadNimbusAds(requestConfig)
            }
            val apsBids = apsDeferred.await()
            val nimbusResponse = nimbusDeferred.await()
            loadDFPAdsInternal(this@BaseDFPAdsManager,
                activity,
                requestConfig,
                pageSource,
                apsBids,
                nimbusResponse,
                callback
            )
        }
    }

    /**
     * Resolves to a Nimbus bid or to null. It gives null when the request is native-only, the unit
     * id contains blackhole, the position is empty or the auction fails, so Nimbus problems never
     * stop the Ad Manager load.
     */
    private suspend fun loadNimbusAds(requestConfig: AdRequestConfig): NimbusResponse?
        = suspendCoroutine { continuation ->
        if (requestConfig.nativeAdsOnly) {
            continuation.resume(null)
            return@suspendCoroutine
        }
        if (requestConfig.adUnitId.contains("blackhole")) {
            continuation.resume(null)
            return@suspendCoroutine
        }
        if (TextUtils.isEmpty(requestConfig.nimbusPosition)) {
            Timber.d("nimbus no need load, for position empty ${requestConfig.nimbusPosition}, id: ${requestConfig.uuid}")
            continuation.resume(null)
        } else {
            Timber.d("nimbus need request, position: ${requestConfig.nimbusPosition}")
            val nimbusAdManager = NimbusAdManager()
            // Nimbus-specific sizes take precedence over the general size list.
            val adSizes = requestConfig.nimbusAdsSizes ?: requestConfig.adSizes
            val placementId = requestConfig.nimbusPosition
            val request = NimbusRequest(placementId ?: "GAM banner")
            val impression = request.request.imp[0]
            // The first size becomes the banner's main size and the rest become extra formats:
            // [320x50, 300x250] gives 320x50 with one Format of 300x250. An empty list falls back
            // to 300x250 with no formats.
            impression.banner = Banner(adSizes.getOrNull(0)?.width ?: 300, adSizes.getOrNull(0)?.height ?: 250,
                if (adSizes.size > 1) adSizes.subList(1, adSizes.size)
                    .map { Format(it.width, it.height) }.toTypedArray()
                    else arrayOf(),
                pos = 5.toByte()
            )
            // report the Google Mobile Ads SDK version to Nimbus
            val versionInfo = MobileAds.getVersion()
            val adapterVersion = versionInfo.toString()
            // Viewability is declared with the Google Mobile Ads SDK version string from
            // MobileAds.getVersion.
            request.configureViewability("Google", adapterVersion)
            val startTime = System.currentTimeMillis()
            val testMode = false
            Timber.d("nimbus request test mode: $testMode")
            nimbusAdManager.makeRequest(applicationContext, request, object : RequestManager.Listener {
                override fun onAdResponse(nimbusResponse: NimbusResponse) {
                    val uuid = requestConfig.uuid
                    val unitId = requestConfig.adUnitId
                    val bid = nimbusResponse.bid
                    val ts = System.currentTimeMillis() - startTime
                    Timber.d("[Nimbus] loadAd: onSuccess:\n" +
                            "uuid           : $uuid\n" +
                            "adUnitId       : $unitId\n" +
                            "bidId          : ${bid.auction_id}\n" +
                            "bidType        : ${bid.type}\n" +
                            "bid            : ${bid.bid_in_cents}\n" +
                            "size           : ${bid.width}, ${bid.height}\n" +
                            "placement_id   : ${bid.placement_id}\n" +
                            "crid           : ${bid.crid}\n" +
                            "use            :$ts")
                    // The whole response is passed on; loadDFPAdsInternal reads its bid width and
                    // height for the banner size and uses it for dynamic pricing.
                    continuation.resume(nimbusResponse)
                }

                override fun onError(error: NimbusError) {
                    val uuid = requestConfig.uuid
                    val unitId = requestConfig.adUnitId
                    val errMessage = error.message
                    val ts = System.currentTimeMillis() - startTime
                    Timber.d("[Nimbus] loadAd: onFailure:\n" +
                            "uuid           : $uuid\n" +
                            "adUnitId       : $unitId\n" +
                            "adError.type   : ${error.errorType}\n" +
                            "adError.message: $errMessage\n" +
                            "use            : $ts")
                    continuation.resume(null)
                }
            })
        }
    }

    /**
     * Resolves to an APS bid or to null. It is skipped when there is no slot uuid or the request
     * is native-only, and failures also give null, so the Ad Manager load still goes ahead.
     */
    private suspend fun loadAPSBids(apsSlotUUID: String?, requestConfig: AdRequestConfig): DTBAdResponse?
            = suspendCoroutine { continuation ->
        if (TextUtils.isEmpty(apsSlotUUID) || requestConfig.nativeAdsOnly) {
            Timber.d("[APS] loadAd: give up because not necessary, either no slotUuid or nativeOnly\n" +
                    "uuid         : ${requestConfig.uuid}\n" +
                    "adUnitId     : ${requestConfig.adUnitId}\n" +
                    "apsSlotUUID  : ${requestConfig.apsSlotUUID}\n" +
                    "nativeAdsOnly: ${requestConfig.nativeAdsOnly}")
            continuation.resume(null)
            return@suspendCoroutine
        }
        // aps
        val dtbAdRequest = DTBAdRequest()
        // Slot sizes come from requestConfig.dtbAdSizes() and are spread into the request.
        dtbAdRequest.setSizes(*requestConfig.dtbAdSizes())
        val startTime = System.currentTimeMillis()
        dtbAdRequest.loadAd(object : DTBAdCallback {
            override fun onSuccess(adResponse: DTBAdResponse) {
                val uuid = requestConfig.uuid
                val unitId = requestConfig.adUnitId
                val slotUUID = requestConfig.apsSlotUUID
                val ts = System.currentTimeMillis() - startTime
                Timber.d("[APS] loadAd: onSuccess:\n" +
                                "uuid           : $uuid\n" +
                                "adUnitId       : $unitId\n" +
                                "apsSlotUUID    : $slotUUID\n" +
                                "impressionUrl  : ${adResponse.impressionUrl}\n" +
                                "bidId          : ${adResponse.bidId}\n" +
                                "crid           : ${adResponse.crid}\n" +
                                "use            :$ts")
                continuation.resume(adResponse)
            }

            override fun onFailure(adError: AdError) {
                val uuid = requestConfig.uuid
                val unitId = requestConfig.adUnitId
                val slotUUID = requestConfig.apsSlotUUID
                val ts = System.currentTimeMillis() - startTime
                Timber.d("[APS] loadAd: onFailure:\n" +
                                "uuid           : $uuid\n" +
                                "adUnitId       : $unitId\n" +
                                "apsSlotUUID    : $slotUUID\n" +
                                "adError.message: ${adError.message}\n" +
                                "use            : $ts")
                continuation.resume(null)
            }
        })
        // Logged once loadAd has been called; the coroutine stays suspended until one of the two
        // callbacks resumes it.
        Timber.d("[APS] loadAd:\n" +
                "uuid           : ${requestConfig.uuid}\n" +
                "adUnitId       : ${requestConfig.adUnitId}\n" +
                "apsSlotUUID    : ${requestConfig.apsSlotUUID}")
    }

    /**
     * Removes the entry before destroying it. ConcurrentHashMap.remove hands an entry to only one
     * caller, so an ad is destroyed at most once through this path, and an unknown uuid does
     * nothing.
     */
    fun destroyAd(uuid: String) {
        val ad = loadedAds.remove(uuid)
        if (ad != null) {
            Timber.d("destroyAd: " + ad.uuid)
            val nativeAd = ad.nativeAd
            if (nativeAd != null) {
                nativeAd.destroy()
            }
            ad.bannerAd?.destroy()
        }
    }

    /**
     * Holds one load result for a uuid. timestamp is in whole seconds since the epoch at
     * construction and is compared against refreshInterval in getValidAds.
     */
    class LoadedAds(val uuid: String?, val nativeAd: NativeAd?, val bannerAd: AdManagerAdView?) {
        val timestamp = System.currentTimeMillis() / 1000L
    }
}
