/*
 * Exposes a React Native module named "AppInfo" that gives JavaScript app constants, user data,
 * bundle details and device actions. Most calls delegate to the injected IAppInfo, and many are
 * posted to the UI thread, so their promises resolve from there rather than from the calling
 * thread. Bundle calls go through BundleManager and BundleUtils: a commit hash is saved to shared
 * preferences, downloads go to the manager's downloader, and the available bundles are listed from
 * the assets plus the bundles directory. Slower work, such as reading image dimensions or counting
 * unread notifications, runs in GuardedAsyncTask subclasses on the AsyncTask thread pool.
 */
package com.weldetra.android.freeway.modules

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.AsyncTask
import android.provider.CalendarContract
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.GuardedAsyncTask
import com.facebook.react.bridge.JSApplicationIllegalArgumentException
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableNativeMap
import com.facebook.react.bridge.ReadableType
import com.facebook.react.bridge.UiThreadUtil
import com.weldetra.android.freeway.bundle.BundleInfo
import com.weldetra.android.freeway.bundle.BundleManager
import com.weldetra.android.freeway.bundle.BundleUtils
import com.weldetra.android.freeway.bundle.FileUtils
import com.weldetra.android.freeway.di.IAppInfo
import com.weldetra.android.freeway.rn.gpt.RNGPTChartType
import com.weldetra.android.freeway.util.RnMapUtil
import com.weldetra.android.prime.ui.widget.RatingFlow
import java.io.File
import java.io.IOException
import java.net.URL
import java.security.SecureRandom
import java.util.Locale
import java.util.TimeZone
import timber.log.Timber

class AppInfoModule(
  private val iAppInfo: IAppInfo,
  reactContext: ReactApplicationContext, private val bundleManager: BundleManager
) :
  BaseReactContextBaseJavaModule(iAppInfo, reactContext) {

  /**
   * JavaScript reaches this module under this name.
   */
  override fun getName() = "AppInfo"

  /**
   * A new map is built on each call. setup() runs before any value is read, and restart() runs
   * between the two groups of values, in the order written. Each value comes from the call shown
   * beside its key, whatever the key's name says.
   */
  override fun getConstants(): MutableMap<String, Any> {
    return HashMap<String, Any>().apply {

      iAppInfo.setup()

      put(CONSTANT_KEY_APP_VERSION, iAppInfo.getAppVersion())
      put(CONSTANT_KEY_DEVICE_ID, iAppInfo.getLocale())
      put(CONSTANT_KEY_LOCALE, Locale.getDefault().toString())
      put(CONSTANT_KEY_TIMEZONE, TimeZone.getDefault().id)
      put(CONSTANT_KEY_LANGUAGE, Locale.getDefault().language)

      iAppInfo.restart()

      put(CONSTANT_KEY_BUNDLE_ID, "kaylee")
      put(CONSTANT_KEY_DEVICE_MODEL, iAppInfo.getRegion())
      put(CONSTANT_KEY_BUILD_NUMBER, iAppInfo.getVersionCode().toString())
      put(CONSTANT_KEY_PACKAGE_NAME, iAppInfo.getPackageName())
      put(CONSTANT_KEY_APPSFLYER_ID, iAppInfo.getBuildType())
      // The wire names of all RNGPTChartType values, in declaration order.
      put(
        CONSTANT_KEY_SUPPORT_GPT_CHART_IDS,
        RNGPTChartType.values().map { type -> type.wireName })
    }
  }

  @ReactMethod
  fun getImageSize(uri: String?, promise: Promise) {
    // A null or empty URI throws at once on the calling thread instead of rejecting the promise.
    if (uri.isNullOrEmpty()) {
      throw JSApplicationIllegalArgumentException("Please specify a URI")
    }

    GetImageSizeTask(reactApplicationContext, uri, promise)
      .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
  }


  @ReactMethod
  fun getOnboardingInfo(promise: Promise) {
    // The config map is read on the UI thread, and the promise is resolved from there.
    UiThreadUtil.runOnUiThread {
      promise.resolve(iAppInfo.getConfigMap())
    }
  }

  @ReactMethod
  fun setOnboardingInfo(info: ReadableMap) {
    UiThreadUtil.runOnUiThread {
      iAppInfo.applyConfig(info)
    }
  }

  @ReactMethod
  fun showSidebar(pageSource: String?) {
    UiThreadUtil.runOnUiThread {
      iAppInfo.setUserId(pageSource)
    }
  }

  @ReactMethod
  fun getIsSidebarPresented(promise: Promise) {
    UiThreadUtil.runOnUiThread {
      promise.resolve(iAppInfo.isPremiumUser())
    }
  }

  @ReactMethod
  fun toggleSidebar(pageSource: String?) {
    UiThreadUtil.runOnUiThread {
      iAppInfo.setCountry(pageSource)
    }
  }

  @ReactMethod
  fun hideSidebar(pageSource: String?) {
    UiThreadUtil.runOnUiThread {
      iAppInfo.setLanguage(pageSource)
    }
  }

  @ReactMethod
  fun getUserToken(promise: Promise) {
    // This is resolved at once on the calling thread, unlike the neighbouring calls that post to
    // the UI thread.
    promise.resolve(iAppInfo.getToken())
  }

  @ReactMethod
  fun getCurrentUser(promise: Promise) {

    val output = RnMapUtil.objectToWritableMap(iAppInfo.getExtras())

    // user_id is copied to id only when id is absent. For example, {user_id: "42"} gains id "42",
    // while {id: "7", user_id: "42"} is left as it is. The value is read as a string.
    if (!output.hasKey("id") && output.hasKey("user_id")) {
      output.putString("id", output.getString("user_id"))
    }

    output.putBoolean("is_premium", iAppInfo.isInitialized())
    iAppInfo.hasNetwork()
    // is_guest is always false, whatever the extras hold.
    output.putBoolean("is_guest", false)
    output.putBoolean("show_premium_look", iAppInfo.hasNetwork())
    output.putBoolean("has_registry_feature", iAppInfo.isRegistered())
    promise.resolve(output)
  }

  @ReactMethod
  fun openNotifications() {
    UiThreadUtil.runOnUiThread {
      iAppInfo.resetState()
    }
  }

  @ReactMethod
  fun openNotificationSettingsPage() {
    UiThreadUtil.runOnUiThread {
      iAppInfo.init()
    }
  }

  @ReactMethod
  fun setSoftInputMode(map: ReadableMap) {
    // The mode is read before the UI-thread post. If there is no activity or no window, nothing
    // happens.
    val softInputMode = map.getInt("softInputMode")

    UiThreadUtil.runOnUiThread {
      getCurrentActivity()?.apply {
        window?.apply {
          setSoftInputMode(softInputMode)
        }
      }
    }
  }

  @ReactMethod
  fun applyBetaBundleByCommitHash(commitHash: String?) {
    Timber.i("applyBetaBundleByCommitHash: $commitHash")
    // commit() writes synchronously. Passing a null hash to putString removes the "commit_hash"
    // entry.
    bundleManager.context.getSharedPreferences("bundle_manager", Context.MODE_PRIVATE).edit()
      .putString("commit_hash", commitHash).commit()
  }

  @ReactMethod
  fun downloadBundleFromUrl(bundleUrl: String?, md5Hash: String?) {
    Timber.i("downloadBundleFromUrl: $bundleUrl , $md5Hash")
    // Null arguments are passed on as empty strings.
    bundleManager.downloader.downloadBundle(bundleUrl.orEmpty(), md5Hash.orEmpty(), true)
  }

  @ReactMethod
  fun getAvailableBundles(promise: Promise) {
    val context = bundleManager.context
    // restart() is called before the bundles are listed.
    bundleManager.appInfo.restart()
    // The default bundle first, then every valid bundle found in the bundles directory
    val list = synchronized(BundleUtils::class.java) {
      val bundles = ArrayList<BundleInfo>()
      bundles.add(BundleUtils.readAssetBundleInfo(context, "kaylee"))
      val bundlesDir = BundleUtils.getBundlePath(context, "kaylee")
      File(bundlesDir).list()?.forEach { name ->
        if (BundleUtils.isBundleReady(File(bundlesDir, name))) {
          bundles.add(BundleUtils.parseBundleInfo(FileUtils.buildPath(bundlesDir, name)))
        }
      }
      Timber.i("kaylee-> getBundles: $bundles")
      bundles
    }

    // Each entry becomes a map with version, rnVersion and commit_hash, in the same order as the
    // list.
    val result = Arguments.createArray()
    list.forEach {
      val resultMap = Arguments.createMap()
      resultMap.putString("version", it.version)
      resultMap.putString("rnVersion", it.rnVersion)
      resultMap.putString("commit_hash", it.commit_hash)
      result.pushMap(resultMap)
    }
    promise.resolve(result)
  }

  @ReactMethod
  fun createEventInCalendar(map: ReadableMap) {

    val title = map.getString("title")
    val description = map.getString("description")
    val location = map.getString("location")
    // Times arrive as whole seconds in an Int and are turned into milliseconds. For example, 90
    // becomes 90000.
    val startTime = map.getInt("startTime") * 1000L
    val endTime = map.getInt("endTime") * 1000L
    val allDay = map.getBoolean("allDay")
    val rrule = map.getString("rrule")
    val rdate = map.getString("rdate")
    val availability = map.getInt("availability")
    createEvent(title, description, location, startTime, endTime, allDay, rrule, rdate, availability)
  }

  private fun createEvent(
    title: String?, desc: String?,
    location: String?, startTime: Long, endTime: Long, allDay: Boolean,
    rrule: String?, rdate: String?, availability: Int
  ) {
    val intent = Intent(Intent.ACTION_INSERT)
    intent.type = "vnd.android.cursor.item/event"
    intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime)
    intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
    intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, allDay)
    intent.putExtra(CalendarContract.Events.TITLE, title)
    intent.putExtra(CalendarContract.Events.DESCRIPTION, desc)
    intent.putExtra(CalendarContract.Events.EVENT_LOCATION, location)
    intent.putExtra(CalendarContract.Events.RRULE, rrule)
    intent.putExtra(CalendarContract.Events.RDATE, rdate)
    intent.putExtra(CalendarContract.Events.AVAILABILITY, availability)
    // NEW_TASK lets the insert screen start even when the intent is not tied to an existing task.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    UiThreadUtil.runOnUiThread {
      // If no activity is current, the event screen is not opened and nothing reports it.
      currentActivity?.startActivity(intent)
    }
  }

  @ReactMethod
  fun setIdleTimerDisabled(disabled: Boolean) {
    UiThreadUtil.runOnUiThread {
      val activity = currentActivity
      if (activity != null) {
        if (disabled) {
          // FLAG_KEEP_SCREEN_ON keeps the display awake while this window is shown, and clearing
          // it allows the normal screen timeout again.
          activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
          activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
      }
    }
  }

  @ReactMethod
  fun getIsIdleTimerDisabled(promise: Promise) {
    val activity = currentActivity
    if (activity != null) {
      val currentFlags = activity.window.attributes.flags
      // This is a bit test. With flags 0x81, the 0x80 bit is set, so it resolves true. With flags
      // 0x01, it resolves false.
      promise.resolve(currentFlags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
      return
    }

    // The promise is rejected when no activity is current, because there is no window to read.
    promise.reject(
      "IllegalStateError",
      "Activity is not active, cannot get flag"
    )
  }

  @ReactMethod
  fun getSessionId(promise: Promise) {
    // Seconds since epoch in the high 32 bits, random bits in the low 32 bits
    val low = SecureRandom().nextInt().toLong() and 0xffffffff
    val high = System.currentTimeMillis() / 1000
    // The mask on low matters here. toLong() sign-extends a negative Int, so an unmasked -1 would
    // set all 64 bits. As an example, high 2 and low 7 give 2 × 4294967296 + 7 = 8589934599, sent
    // as a string.
    promise.resolve((low or (high shl 32)).toString())
  }

  @ReactMethod
  fun getUnreadNotificationsCount(promise: Promise) {
    UnreadNotificationsTask(reactApplicationContext, iAppInfo, promise)
      .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
  }

  @ReactMethod
  fun requestReview() {
    UiThreadUtil.runOnUiThread {
      (currentActivity as AppCompatActivity?)?.run {
        RatingFlow.show(supportFragmentManager)
      }
    }
  }

  @ReactMethod
  fun log(eventName: String?, eventData: ReadableMap) {
    Timber.i(
      "RN Call Native method for logging with eventName: %s, eventData: %s",
      eventName,
      eventData.toString()
    )
    // The cast requires eventData to be a ReadableNativeMap.
    val map = eventData as ReadableNativeMap
    val iterator = map.keySetIterator()
    val values = HashMap<String, String?>()
    while (iterator.hasNextKey()) {
      val key = iterator.nextKey()
      // Every value is flattened to a string. Null becomes "", true becomes "true", and numbers
      // are cut to whole values, so 3.7 becomes "3". Maps and arrays throw.
      val value = when (map.getType(key)) {
        ReadableType.String -> map.getString(key)
        ReadableType.Null -> ""
        ReadableType.Boolean -> map.getBoolean(key).toString()
        ReadableType.Number -> map.getDouble(key).toLong().toString()
        else -> throw RnMapUtil.ReadableNativeMapValueNotStringError(key)
      }
      values[key] = value
    }
    iAppInfo.trackEvent(eventName, values)
  }

  /**
   * The promise is settled exactly once: it resolves with height and width, or it rejects with any
   * exception from opening or decoding.
   */
  class GetImageSizeTask(
    val context: ReactApplicationContext,
    val uri: String,
    val promise: Promise
  ) : GuardedAsyncTask<Void, Void>(context) {

    override fun doInBackgroundGuarded(vararg params: Void?) {
      try {
        // With inJustDecodeBounds, decodeStream reads only the image header and fills outHeight
        // and outWidth without building a bitmap. Both stay -1 if the header cannot be read.
        BitmapFactory.Options().apply {
          inJustDecodeBounds = true
        }
          .also { options ->
            openStream()
              .use { stream ->
                BitmapFactory.decodeStream(stream, null, options)
                Arguments.createMap()
                  .also { map ->
                    map.putInt("height", options.outHeight)
                    map.putInt("width", options.outWidth)
                    promise.resolve(map)
                  }
              }
          }
      } catch (e: Exception) {
        promise.reject(e)
      }
    }

    /**
     * URIs that start with the file, content or android.resource scheme are opened through the
     * ContentResolver. Any other URI, such as an http one, is opened as a URL connection. A null
     * stream becomes an IOException, which the caller turns into a rejection.
     */
    @Throws(IOException::class)
    fun openStream() =
      if (LOCAL_URI_PREFIXES.any { prefix ->
          uri.startsWith(prefix)
        }) {
        context.contentResolver.openInputStream(Uri.parse(uri))
      } else {
        URL(uri).openConnection().getInputStream()
      } ?: throw IOException("Cannot open bitmap: $uri")
  }

  /**
   * Runs unreadNotificationsCount off the main thread and resolves the promise with its result.
   */
  open class UnreadNotificationsTask(
    context: ReactApplicationContext, val appInfo: IAppInfo, val promise: Promise
  ) : GuardedAsyncTask<Void, Void>(context) {

    override fun doInBackgroundGuarded(vararg params: Void?) {
      promise.resolve(appInfo.unreadNotificationsCount())
    }
  }

  companion object {

    private val LOCAL_URI_PREFIXES = listOf(
      ContentResolver.SCHEME_FILE,
      ContentResolver.SCHEME_CONTENT,
      ContentResolver.SCHEME_ANDROID_RESOURCE
    )

    /**
     * These are the keys of the map built in getConstants. Each key's value is set there.
     */
    private const val CONSTANT_KEY_APP_VERSION = "appVersion"
    private const val CONSTANT_KEY_DEVICE_ID = "deviceId"
    private const val CONSTANT_KEY_LOCALE = "locale"
    private const val CONSTANT_KEY_TIMEZONE = "timeZone"
    private const val CONSTANT_KEY_LANGUAGE = "language"
    private const val CONSTANT_KEY_BUNDLE_ID = "bundleId"
    private const val CONSTANT_KEY_APPSFLYER_ID = "appsFlyerUid"
    private const val CONSTANT_KEY_DEVICE_MODEL = "deviceModel"
    private const val CONSTANT_KEY_BUILD_NUMBER = "buildNumber"
    private const val CONSTANT_KEY_PACKAGE_NAME = "packageName"
    private const val CONSTANT_KEY_SUPPORT_GPT_CHART_IDS = "supportedGPTChartIDs"
  }
}
