/*
 * Exposes the host app's accounts, database, user manager, onboarding preferences and plan state
 * through the AbstractAppInfo overrides. Reads go straight to collaborators: notification counts
 * through DbModel, the user through UserManager, profile fields through OnboardingPref, and plan
 * flags through Swerve and UserPlanPrefs. Several setters store nothing and instead post a
 * ChangeSideBarStatusEvent or GoInboxTabEvent on the Train bus, so the handling happens in
 * subscribers. getConfigMap and applyConfig use the same five onboarding keys, and many lifecycle
 * hooks are empty.
 */
package com.weldetra.android.kaylee.di

import android.content.Context
import android.content.Intent
import android.database.DatabaseUtils
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.appsflyer.AppsFlyerLib
import com.brentvatne.react.ReactVideoPackage
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.weldetra.android.freeway.di.AbstractAppInfo
import com.weldetra.android.freeway.premium.prefs.UserPlanPrefs
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.kaylee.NurtureAccounts
import com.weldetra.android.kaylee.db.DbModel
import com.weldetra.android.kaylee.event.ChangeSideBarStatusEvent
import com.weldetra.android.kaylee.event.GoInboxTabEvent
import com.weldetra.android.kaylee.model.User
import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.prefs.OnboardingPref
import com.weldetra.android.kaylee.ui.home.HomeActivity
import com.weldetra.android.kaylee.utils.DeviceUtil
import com.weldetra.android.nurture.R
import com.weldetra.android.swerve.Swerve
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import com.google.gson.Gson
import javax.inject.Provider
import timber.log.Timber

/**
 * Holds its five collaborators as constructor properties and has no other state, so every override
 * reads them fresh on each call.
 */
class FreewayAppInfo(
  val context: Context,
  val accounts: NurtureAccounts,
  val model: DbModel,
  val manager: UserManager,
  val provider: Provider<ReactPackage>
) : AbstractAppInfo() {
  override fun setup() {
    // nothing needed here
  }

  override fun init() {
    // nothing needed here
  }

  /**
   * True only when all three hold: UserManager reports not before miscarriage for today, a user
   * exists, and that user's isMajor is set; a null user yields false without reading isMajor.
   */
  override fun isFirstLaunch(): Boolean {
    val user = manager.user
    return !manager.isBeforeMiscarriage(SimpleDate.now()) &&
        user != null &&
        user.isMajor
  }

  override fun unreadNotificationsCount(): Int {
    // Counts notification rows that are unread and not hidden with a count query using this WHERE
    // clause; the Long result is narrowed to Int.
    return DatabaseUtils.queryNumEntries(
      model.getDatabase(),
      "notification",
      "unread!=0 AND hidden=0"
    ).toInt()
  }

  /** The build number, as the request interceptor sends it. */
  override fun getVersionCode(): Int {
    return 61100
  }

  /** The version name, as the request interceptor sends it. */
  override fun getAppVersion(): String {
    return "6.11.0"
  }

  override fun getPackageName(): String {
    return context.packageName
  }

  /** The signed-in user's auth token. */
  override fun getToken(): String {
    return accounts.authToken
  }

  override fun getRegion(): String {
    return DeviceUtil.getRegion()
  }

  override fun getBuildType(): String {
    // Returns the AppsFlyer UID for this context, or an empty string when the SDK returns null.
    return AppsFlyerLib.getInstance().getAppsFlyerUID(context) ?: ""
  }

  override fun setUserId(s: String) {
    // Nothing is stored here; the id travels on a ChangeSideBarStatusEvent with the flag true, and
    // Train subscribers decide what to do with it.
    Train.getInstance().postEvent(ChangeSideBarStatusEvent(true, s))
  }

  override fun getChannel(): String {
    return manager.user!!.id
  }

  override fun getLocale(): String {
    return DeviceUtil.getLocale(context)
  }

  override fun setLanguage(s: String) {
    // Posts the same event type as setUserId, but with the flag fixed at false.
    Train.getInstance().postEvent(ChangeSideBarStatusEvent(false, s))
  }

  override fun clearCache() {
  }

  override fun setCountry(s: String) {
    // The flag is the negation of isPremiumUser, so it is true whenever
    // HomeActivity.sHasPendingNavigation is false.
    Train.getInstance().postEvent(ChangeSideBarStatusEvent(!isPremiumUser(), s))
  }

  override fun trackEvent(s: String, properties: HashMap<*, *>) {
    // Kotlin checks only that properties is a Map here; entry types are not checked, so non-string
    // keys or values reach Blaster unchanged.
    Blaster.dispatch(s, properties as Map<String, String>)
  }

  override fun dismissSplash() {
  }

  override fun reloadBundle() {
  }

  override fun resetState() {
    // Resetting only posts a GoInboxTabEvent on the Train bus; nothing is cleared in this class.
    Train.getInstance().postEvent(GoInboxTabEvent())
  }

  override fun isInitialized(): Boolean {
    val userPlanManager = Swerve.getUserPlanManager()
    // Reports the premium flag of Swerve's user plan manager, and hasNetwork depends on this
    // result.
    return userPlanManager.isPremium
  }

  override fun getExtras(): Any {
    // Round-tripping through JSON yields a separate User instance rather than the one UserManager
    // holds; with no user, toJson gives the JSON null literal, fromJson returns null, and a bare
    // Any is returned.
    val gson = Gson()
    val user = manager.user
    val string = gson.toJson(user)

    return gson.fromJson(string, User::class.java) ?: Any()
  }

  override fun start() {
  }

  override fun restart() {
  }

  override fun getConfigMap(): WritableMap {
    val onboardingPref = OnboardingPref(context)
    // Builds a React bridge map of five string keys; applyConfig reads exactly these keys back, so
    // a key renamed in one method must be renamed in the other.
    val writableMap = Arguments.createMap()
    writableMap.putString("firstName", OnboardingPref.getFirstName())
    writableMap.putString("lastName", OnboardingPref.getLastName())
    writableMap.putString("email", OnboardingPref.getEmail())
    writableMap.putString("birthday", OnboardingPref.getBirthday())
    writableMap.putString("duedate", OnboardingPref.getDueDate())
    return writableMap
  }

  override fun applyConfig(configMap: ReadableMap) {
    val onboardingPref = OnboardingPref(context)
    val firstName = configMap.getString("firstName")
    OnboardingPref.setFirstName(firstName)
    OnboardingPref.setLastName(configMap.getString("lastName"))
    // Joins first and last name with one space and trims every char at or below space from both
    // ends; for example "Ana" and "" give "Ana " and then "Ana".
    OnboardingPref.setFullName(
        (configMap.getString("firstName") + " " +
            configMap.getString("lastName")).trim({ it <= ' ' }))
    OnboardingPref.setEmail(configMap.getString("email"))
    OnboardingPref.setBirthday(configMap.getString("birthday"))
    OnboardingPref.setDueDate(configMap.getString("duedate"))
  }

  override fun reportMissingActivity() {
  }

  override fun getReactPackages(): Array<ReactPackage> {
    // provider.get() runs on each call, so whether the forum package is reused depends on the
    // injected Provider, while ReactVideoPackage is always new.
    return arrayOf(provider.get(), ReactVideoPackage())
  }

  override fun hasNetwork(): Boolean {
    // True only when isInitialized holds and stored user plans exist with showPremiumLook set;
    // otherwise false, and prefs are not read.
    if (isInitialized()) {
      val plans = UserPlanPrefs(context).getUserPlans()
      return plans != null && plans.showPremiumLook
    } else {
      return false
    }
  }

  override fun isPremiumUser(): Boolean {
    // Reads a static flag on HomeActivity, so the answer can change between calls, and
    // setCountry's event flag follows it.
    return HomeActivity.sHasPendingNavigation
  }

  override fun logException(e: Exception) {
    Timber.e(e, "React Native exception")

    // Posting to the main looper lets the toast show even when the exception is logged from a
    // thread that has no looper.
    Handler(Looper.getMainLooper()).post {
      Toast.makeText(context, R.string.react_exception, Toast.LENGTH_LONG)
          .show()
    }
  }

  /** True when the Play Store installed this app. */
  @Suppress("DEPRECATION")
  override fun isPlayStore(): Boolean =
    context.packageManager.getInstallerPackageName(context.packageName) == "com.android.vending"

  /** The baby registry is offered during pregnancy. */
  override fun isRegistered(): Boolean = manager.pregnancyStatus == Pregnancy.Status.PREGNANCY

  /** The signed-in user's id; empty without a user. */
  override fun obfuscatedAccountId(): String = manager.user?.id ?: ""

  override fun createIntent(parent: String): Intent {
    // Prefixes the caller's value with dfp-ad: to form the referrer for the premium home intent
    // with source adfree; for example parent banner gives dfp-ad:banner.
    val ref = "dfp-ad:" + parent
    return NativeNavigatorUtil.premiumHomeIntent(context, "adfree", ref)
  }
}
