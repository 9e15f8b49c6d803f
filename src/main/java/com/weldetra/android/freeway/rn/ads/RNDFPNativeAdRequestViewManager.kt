/*
 * Bridges a React Native ad-request component to RNDFPNativeAdRequestView by copying each JS prop
 * onto the view, turning size strings into AdSize or GlowAdSize values, sending two numeric
 * commands to view methods and registering the direct event names JS can listen to. The APS, DFP
 * and Nimbus size setters all parse sizes through getAdSizeFromString. That method tries named
 * presets first, then a "WIDTHxHEIGHT" form. The "loadRequest" command is what calls
 * loadDFPAds(true) on the view.
 */
package com.weldetra.android.freeway.rn.ads

import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableNativeArray
import com.facebook.react.bridge.ReadableType
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp
import com.weldetra.android.ads.rest.GlowAdSize
import com.google.android.gms.ads.AdSize
import timber.log.Timber
import java.util.regex.Pattern

class RNDFPNativeAdRequestViewManager : ViewGroupManager<RNDFPNativeAdRequestView>() {

    companion object {
        private const val REACT_CLASS = "RNDFPNativeAdRequest"

        private const val PROP_AD_UNIT_ID = "adUnitID"
        private const val PROP_APS_SIZE = "apsAdSize"
        private const val PROP_APS_SLOT_UUID = "apsSlotUUID"
        private const val PROP_AUTOLOAD = "autoLoad"
        private const val PROP_BANNER_VIEW_TAG = "bannerViewTag"
        private const val PROP_BSA_ACCOUNT_ID = "bsaAccountId"
        private const val PROP_BSA_CONFIG_ID = "bsaConfigId"
        private const val PROP_BSA_SERVER_URL = "bsaServerUrl"
        private const val PROP_CATEGORY_EXCLUSIONS = "categoryExclusions"
        private const val PROP_CONTENT_URL = "contentURL"
        private const val PROP_CUSTOM_TARGETING = "customTargeting"
        private const val PROP_DFP_AD_SIZES = "dfpAdSizes"
        private const val PROP_IS_ACTIVE = "isActive"
        private const val PROP_NATIVE_VIEW_TAG = "nativeAdViewTag"
        private const val PROP_TEST_DEVICES = "testDevices"
        private const val PROP_PAGE_SOURCE = "pageSource"
        private const val PROP_NIMBUS_AD_SIZES = "nimbusAdSizes"
        private const val PROP_NIMBUS_POSITION = "nimbusPosition"

        /**
         * Used with matches(), so the whole string must be digits, one lowercase x, then digits:
         * "300x250" passes, while "300x", "x250", "300X250" and " 300x250" do not.
         */
        private val customAdSizePattern = Pattern.compile("[0-9]+x[0-9]+")

        const val EVENT_NATIVE_AD_LOADED = "onNativeAdLoaded"
        const val EVENT_AD_FAILED_TO_LOAD = "onAdFailedToLoad"
        const val EVENT_BANNER_AD_LOADED = "onBannerViewLoaded"
        const val EVENT_SIZE_CHANGE = "onSizeChange"

        const val EVENT_AD_OPENED = "onAdOpened"
        const val EVENT_AD_CLOSED  = "onAdClosed"
        const val EVENT_AD_LEFT_APPLICATION = "onAdLeftApplication"
        const val EVENT_APP_EVENT  = "onAppEvent"

        /**
         * These ids must equal the values in getCommandsMap, because JS sends the command name and
         * receiveCommand switches on the number it maps to.
         */
        private const val COMMAND_LOAD_REQUEST = 1
        private const val COMMAND_DID_CLICK_MENU = 2
    }

    override fun getName(): String = REACT_CLASS

    override fun createViewInstance(reactContext: ThemedReactContext): RNDFPNativeAdRequestView {
        return RNDFPNativeAdRequestView(reactContext)
    }

    /**
     * Returning true tells React Native that this view group lays out its own children.
     */
    override fun needsCustomLayoutForChildren(): Boolean = true

    /**
     * Any command id other than the two known ones falls through the when and is ignored without
     * an error.
     */
    override fun receiveCommand(root: RNDFPNativeAdRequestView, commandId: Int, args: ReadableArray?) {
        when (commandId) {
            COMMAND_LOAD_REQUEST -> {
                Timber.d("${root.hashCode()} onLoadAdsCommand")
                root.loadDFPAds(true)
            }
            COMMAND_DID_CLICK_MENU -> {
                // The menu command needs a non-null args array with an int at index 0; null args
                // makes !! throw a NullPointerException.
                root.showExternalAdsMenu(args!!.getInt(0))
            }
        }
    }

    override fun getCommandsMap(): MutableMap<String, Int> {
        return MapBuilder.of("loadRequest", COMMAND_LOAD_REQUEST, "didClickMenu", COMMAND_DID_CLICK_MENU)
    }

    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> {
        return MapBuilder.builder<String, Any>()
            .apply {
                // Every event is exported under a registrationName equal to its own name, so the
                // JS prop that handles, for example, "onAdOpened" is also named onAdOpened.
                listOf(EVENT_SIZE_CHANGE,
                    EVENT_BANNER_AD_LOADED,
                    EVENT_NATIVE_AD_LOADED,
                    EVENT_AD_FAILED_TO_LOAD,
                    EVENT_AD_OPENED,
                    EVENT_AD_CLOSED,
                    EVENT_AD_LEFT_APPLICATION,
                    EVENT_APP_EVENT)
                    .forEach {
                        put(it, MapBuilder.of("registrationName", it))
                    }
            }
                .build()
    }

    @ReactProp(name = PROP_BSA_ACCOUNT_ID)
    fun setBsaPropAccountId(view: RNDFPNativeAdRequestView, accountId: String?) {
        view.bsaAccountId = accountId
    }

    @ReactProp(name = PROP_BSA_CONFIG_ID)
    fun setBsaPropConfigId(view: RNDFPNativeAdRequestView, bsaConfigId: String?) {
        view.bsaConfigId = bsaConfigId
    }

    @ReactProp(name = PROP_BSA_SERVER_URL)
    fun setBsaPropServerUrl(view: RNDFPNativeAdRequestView, serverUrl: String?) {
        view.bsaServerUrl = serverUrl
    }

    @ReactProp(name = PROP_CATEGORY_EXCLUSIONS)
    fun setContentUrl(view: RNDFPNativeAdRequestView, array: ReadableArray?) {
    }

    @ReactProp(name = PROP_AD_UNIT_ID)
    fun setPropAdUnitID(view: RNDFPNativeAdRequestView, adUnitID: String) {
        view.adUnitID = adUnitID
    }

    @ReactProp(name = PROP_APS_SIZE)
    fun setPropApsAdSize(view: RNDFPNativeAdRequestView, sizeString: String) {
        // Unknown strings fall back to BANNER, so this setter never assigns null to apsAdSize.
        view.apsAdSize = getAdSizeFromString(sizeString)
    }

    @ReactProp(name = PROP_APS_SLOT_UUID)
    fun setPropApsSlotUUID(view: RNDFPNativeAdRequestView, apsSlotUUID: String?) {
        view.apsSlotUUID = apsSlotUUID
    }

    @ReactProp(name = PROP_AUTOLOAD)
    fun setPropAutoLoad(view: RNDFPNativeAdRequestView, autoLoad: Boolean) {
        view.setIsAutoLoad(autoLoad)
    }

    @ReactProp(name = PROP_BANNER_VIEW_TAG)
    fun setPropBannerViewTag(view: RNDFPNativeAdRequestView, viewTag: Int?) {
        // A null tag returns early, so the container set by an earlier tag stays in place.
        viewTag ?: return
        view.setBannerViewContainer(viewTag)
    }

    @ReactProp(name = PROP_CONTENT_URL)
    fun setContentUrl(view: RNDFPNativeAdRequestView, url: String?) {
    }

    @ReactProp(name = PROP_CUSTOM_TARGETING)
    fun setPropCustomTargeting(view: RNDFPNativeAdRequestView, customTargeting: ReadableMap?) {
        // Only string-valued entries are kept, and numbers, booleans, maps and arrays are dropped;
        // { "pos": "top", "n": 3 } becomes { pos=top }. A null map leaves the previous
        // customTargetMap unchanged.
        customTargeting?.let {
            val it = customTargeting.keySetIterator()
            val map = HashMap<String, String>()
            while (it.hasNextKey()) {
                val key = it.nextKey()
                if (customTargeting.getType(key) == ReadableType.String) {
                    customTargeting.getString(key)?.also {
                        map[key] = it
                    }
                }
            }
            // The whole map is replaced, so keys missing from the new prop do not carry over from
            // an earlier value.
            view.customTargetMap = map
        }
    }

    @ReactProp(name = PROP_DFP_AD_SIZES)
    fun setPropDfpAdSizes(view: RNDFPNativeAdRequestView, adSizeStrings: ReadableArray) {
        // Assumes the bridge passes a ReadableNativeArray. Every element is cast to String, so a
        // non-string entry throws ClassCastException.
        val adSizeList = (adSizeStrings as ReadableNativeArray).toArrayList()
        // getAdSizeFromString never returns null, so mapNotNull drops nothing: ["mediumRectangle",
        // "foo"] gives [MEDIUM_RECTANGLE, BANNER], and the list is never shorter than the prop
        // array.
        val adSizes: Array<AdSize>? = adSizeList.toArray()?.mapNotNull {
            getAdSizeFromString(it as String)
        }?.toTypedArray()
        view.validAdSizes = adSizes
    }

    @ReactProp(name = PROP_NIMBUS_AD_SIZES)
    fun setPropNimbusAdSizes(view: RNDFPNativeAdRequestView, nimbusAdSizes: ReadableArray) {
        val adSizeList = (nimbusAdSizes as ReadableNativeArray).toArrayList()
        // Each string is parsed like the DFP sizes and then copied into a GlowAdSize by width and
        // height; "320x50" becomes GlowAdSize(320, 50), and an unknown name gives the width and
        // height of AdSize.BANNER.
        val adSizes: List<GlowAdSize> = adSizeList.mapNotNull {
            val size = getAdSizeFromString(it as String)
            if (size != null)
                GlowAdSize(size.width, size.height)
            else null
        }
        Timber.d("set prop nimbus ad sizes$adSizes")
        view.nimbusAdSizes = adSizes.toTypedArray()
    }

    @ReactProp(name = PROP_NIMBUS_POSITION)
    fun setPropsNimbusPosition(view: RNDFPNativeAdRequestView, nimbusPosition: String) {
        Timber.d("set prop nimbus position${nimbusPosition}")
        view.nimbusPosition = nimbusPosition
    }

    @ReactProp(name = PROP_IS_ACTIVE)
    fun setPropIsActive(view: RNDFPNativeAdRequestView, isActive: Boolean) {
        view.setIsAdActive(isActive)
    }

    @ReactProp(name = PROP_NATIVE_VIEW_TAG)
    fun setPropNativeViewTag(view: RNDFPNativeAdRequestView, viewTag: Int?) {
        viewTag ?: return
        view.setNativeAdsView(viewTag)
    }

    @ReactProp(name = PROP_TEST_DEVICES)
    fun setPropTestDevices(view: RNDFPNativeAdRequestView, testDevices: ReadableArray?) {
        // A null prop becomes an empty list, so testDevices is set to an empty array, never null;
        // each element is cast to String.
        val testDeviceList = (testDevices as ReadableNativeArray?)?.toArrayList().orEmpty().mapTo(arrayListOf()) {
            it as String
        }
        view.testDevices = testDeviceList.toTypedArray()
    }

    @ReactProp(name = PROP_PAGE_SOURCE)
    fun setPropPageSource(view: RNDFPNativeAdRequestView, pageSource: String) {
        view.pageSource = pageSource
    }

    /**
     * Matching is exact and case-sensitive. All three smart-banner names map to the same
     * AdSize.SMART_BANNER, so portrait and landscape are not told apart.
     */
    private fun getAdSizeFromString(adSize: String): AdSize = when (adSize) {
        "banner" -> AdSize.BANNER
        "largeBanner" -> AdSize.LARGE_BANNER
        "mediumRectangle" -> AdSize.MEDIUM_RECTANGLE
        "fullBanner" -> AdSize.FULL_BANNER
        "leaderBoard" ->  AdSize.LEADERBOARD
        "smartBannerPortrait" -> AdSize.SMART_BANNER
        "smartBannerLandscape" -> AdSize.SMART_BANNER
        "smartBanner" -> AdSize.SMART_BANNER
        else -> {
            // A string that is neither a preset nor a valid "WxH" size falls back to BANNER and
            // does not fail.
            getCustomAdSizeFromString(adSize) ?: AdSize.BANNER
        }
    }

    /**
     * Returns null when the string fails the pattern check, and in that case getAdSizeFromString
     * uses BANNER.
     */
    private fun getCustomAdSizeFromString(adSize: String): AdSize? {
        if(customAdSizePattern.matcher(adSize).matches()) {
            // Since the pattern has already required digits on both sides of a single x, the split
            // always gives exactly two parts, and dropLastWhile has no trailing empty pieces to
            // remove.
            val strings = adSize.split("x").dropLastWhile {
                it.isEmpty()
            }.toTypedArray()

            if (strings.size == 2) {
                // Both parts are digits only, but a value past Int range, such as
                // "99999999999x50", makes Integer.valueOf throw NumberFormatException, and nothing
                // here catches it.
                val width = Integer.valueOf(strings[0])
                val height = Integer.valueOf(strings[1])
                // Leading zeros are accepted: "0300x050" becomes AdSize(300, 50).
                return AdSize(width, height)
            }
        }
        return null
    }
}
