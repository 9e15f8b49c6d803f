/*
 * Decorates every outgoing OkHttp request with app and device context. It adds two query
 * parameters to the URL and a fixed set of headers whose device, locale and time-zone values are
 * read fresh per request. It then adds conditional headers: Authorization only when a user and a
 * non-empty token both exist, the AppsFlyer id when one is available, and a stored MFA token that
 * is cleared as soon as it is attached. The rebuilt request continues through chain.proceed.
 */
package com.weldetra.android.kaylee.di

import android.content.Context
import android.os.Build
import com.appsflyer.AppsFlyerLib
import com.weldetra.android.auto.pref.BasePrefs
import com.weldetra.android.freeway.di.IAppInfo
import com.weldetra.android.kaylee.NurtureAccounts
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.utils.DeviceUtil
import com.weldetra.android.prime.mfa.prefs.MFAPrefs
import com.weldetra.android.trion.utils.RequestUtils
import java.util.Locale
import java.util.TimeZone
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

class AppRequestInterceptor(
  private val context: Context,
  private val appInfo: IAppInfo,
  private val accounts: NurtureAccounts,
  private val userManager: UserManager,
) : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val original = chain.request()
    // addQueryParameter appends rather than replaces, and the nanoTime value gives each request
    // URL a different random parameter.
    val url: HttpUrl = original.url.newBuilder()
        .addQueryParameter("app_version", "61100")
        .addQueryParameter("random", System.nanoTime().toString())
        .build()

    // addHeader appends, so a header the caller already set ends up sent twice. Device-Id and
    // X-App-Device-Id carry the same value, as do Time-Zone and X-App-Timezone.
    val request = original.newBuilder()
        .url(url)
        .addHeader("App-Version", "6.11.0")
        .addHeader("Build-Number", "61100")
        .addHeader("Bundle-Id", "com.example.android.nurture")
        .addHeader("Client-Platform", "android")
        .addHeader("Device-Id", DeviceUtil.getAndroidId(context))
        .addHeader("Device-Model", DeviceUtil.getDeviceName())
        .addHeader("GlowOccurTime", System.currentTimeMillis().toString())
        .addHeader("Language", Locale.getDefault().language)
        .addHeader("Platform", "android")
        .addHeader("Platform-Version", Build.VERSION.SDK_INT.toString())
        .addHeader("RN-Version", appInfo.getUserAgent(context))
        .addHeader("Request-Id", RequestUtils.generateRequestId())
        .addHeader("Time-Zone", TimeZone.getDefault().id)
        .addHeader("X-App-Code-Name", "kaylee")
        .addHeader("X-App-Device-Id", DeviceUtil.getAndroidId(context))
        .addHeader("X-App-Locale", Locale.getDefault().toString())
        .addHeader("X-App-Timezone", TimeZone.getDefault().id)
        .addHeader("X-App-Version-Code", "61100")

    val authToken = accounts.authToken
    val user = userManager.user
    // Both conditions must hold. A stored token with no current user, or a user with a null or
    // empty token, sends no Authorization header. The token is sent exactly as stored.
    if (user != null && !authToken.isNullOrEmpty()) {
      request.addHeader("Authorization", authToken)
    }

    val appsFlyerUID = AppsFlyerLib.getInstance().getAppsFlyerUID(context)
    if (appsFlyerUID != null && !appsFlyerUID.isEmpty()) {
      request.addHeader("AppsFlyer-Uid", appsFlyerUID)
    }

    // The MFA token is sent once and then cleared.
    val prefs: BasePrefs = MFAPrefs(context)
    val mfaToken: String = prefs.getString("mfa_token", "")
    if (mfaToken.isNotEmpty()) {
      request.addHeader("MFA-Authentication", mfaToken)
      // The token is cleared before proceed runs, so a failed or retried request does not send it
      // again.
      prefs.putString("mfa_token", "")
    }
    return chain.proceed(request.build())
  }
}
