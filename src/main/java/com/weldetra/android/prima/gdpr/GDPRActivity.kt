/*
 * Shows the GDPR terms page in a WebView and, through checkGDPRStatus, decides whether a caller
 * must see it. That check asks the server only for countries in the list and, when the terms are
 * not accepted, replaces the caller with GDPRActivity carrying the caller's intent. The activity
 * keeps links to other pages out of its WebView and lets GDPRButtonClickListener read
 * acceptEnabled and gdprApi. Two package names must also agree to extra Compose terms before
 * accept works.
 */
package com.weldetra.android.prima.gdpr

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import com.weldetra.android.prima.databinding.PrimaActivityGdprBinding
import com.weldetra.android.prima.rest.GDPRApi
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.rest.JsonDataResponse
import com.google.ads.interactivemedia.v3.internal.AppHelpers
import dagger.android.AndroidInjection
import javax.inject.Inject
import rx.Observable
import timber.log.Timber

class GDPRActivity: BaseActivity() {

  @Inject
  lateinit var gdprApi: GDPRApi

  private lateinit var binding: PrimaActivityGdprBinding

  /**
   * Checked by GDPRButtonClickListener before it sends acceptance; true by default, so accept
   * works at once unless the extra-terms branch in onCreate clears it.
   */
  var acceptEnabled = true

  override fun onBackPressed() {
    finishAndRemoveTask()
  }

  @Suppress("DEPRECATION")
  override fun onCreate(savedInstanceState: Bundle?) {
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)

    binding = PrimaActivityGdprBinding.inflate(layoutInflater)
    setContentView(binding.root)

    val actionBar = supportActionBar
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(false)
      actionBar.setDisplayShowHomeEnabled(false)
    }

    val closeButton = binding.closeButton

    // Action 0 makes the listener close the task; any other value, here 1, makes it the accept
    // button.
    closeButton.setOnClickListener(GDPRButtonClickListener(this, 0))

    val acceptButton = binding.acceptButton
    acceptButton.setOnClickListener(GDPRButtonClickListener(this, 1))

    val urlSuffix = intent.getStringExtra(INTENT_URL_SUFFIX)

    val baseURL = if (packageName == "com.weldetra.android.eve" || packageName == "com.weldetra.android.eve.beta") {
      "https://company.example/gdpr/eve"
    } else {
      "https://company.example/gdpr"
    }

    // The suffix is appended with no separator, so a suffix of "/de" gives the base followed by
    // "/de"; with no extra, the base is used alone.
    val fullURL = urlSuffix?.let { baseURL + it } ?: baseURL

    val webView = binding.webView
    val extraTerms = binding.composeContainer

    webView.setBackgroundColor(Color.Transparent.toArgb())
    webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

    // Links other than the GDPR page itself are opened outside the app
    webView.setWebViewClient(object : WebViewClient() {

      override fun shouldOverrideUrlLoading(view: WebView?,
                                            url: String?): Boolean {

        // Only a null URL or the exact terms URL stays in the WebView; any other string, even the
        // same page with a fragment added, is handed off.
        if (url == null || fullURL == url) {
          return super.shouldOverrideUrlLoading(view, url)
        }

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (intent.resolveActivity(packageManager) != null) {
          startActivity(intent)
        }
        // True is returned even when no app resolves the intent, so the WebView never navigates
        // away and the tap then does nothing.
        return true
      }

      @RequiresApi(21)
      override fun shouldOverrideUrlLoading(view: WebView?,
                                            request: WebResourceRequest?): Boolean {

        val url = request?.url?.toString()

        if (url == null || fullURL == url) {
          return super.shouldOverrideUrlLoading(view, request)
        }

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (intent.resolveActivity(packageManager) != null) {
          startActivity(intent)
        }
        return true
      }

    })

    webView.loadUrl(fullURL.toString())

    Timber.d("package name: $packageName, if beta: com.weldetra.android.eve.beta == $packageName")
    // For these two packages the extra terms are shown and accept starts dimmed; the button stays
    // clickable, but the listener ignores it while acceptEnabled is false.
    if (packageName == "com.weldetra.android.eve" || packageName == "com.weldetra.android.eve.beta") {
      extraTerms.visibility = View.VISIBLE
      extraTerms.setContent {
        // onAgree sets the real enabled state, acceptEnabled and the alpha together, so a later
        // false value turns accept off again.
        ExtraTermsForEve(
          modifier = Modifier.fillMaxSize()
            .padding(16.dp)
            .background(Color(0xFFE0E0E0)),
          onAgree = {
            acceptButton.isEnabled = it
            acceptEnabled = it
            acceptButton.alpha = if (it) 1.0f else 0.3f
          }
        )
      }
      acceptEnabled = false
      acceptButton.alpha = 0.3f
    }
  }

  companion object {
    /**
     * Holds the Intent of the screen that required consent; the accept listener starts it after
     * acceptance is sent.
     */
    const val INTENT_FROM_INTENT = "GDPRActivity.fromIntent"
    const val INTENT_URL_SUFFIX = "GDPRActivity.urlSuffix"

    private val EEA_COUNTRIES = arrayOf(
        "AT", "BE", "BG", "HR", "CY",
        "CZ", "DK", "EE", "FI",
        "FR", "DE", "GR", "HU", "IE",
        "IT", "LV", "LT", "LU", "MT",
        "NL", "PL", "PT", "RO", "SK",
        "SI", "ES", "SE", "GB", "NO", "IS", "LI"
    )

    /**
     * Uses the first configured locale on API 24 and up, and the older single locale before that;
     * a French-France locale gives "FR", which is in the list, so it returns true.
     */
    fun isInEea(context: Context): Boolean {
      val currentLocale = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ->
          context.resources.configuration.locales[0]
        else -> context.resources.configuration.locale
      }
      val currentCountryCode = currentLocale.country.uppercase()
      return EEA_COUNTRIES.contains(currentCountryCode)
    }

    /**
     * Outside the list the callback runs at once with no request. If the server reports
     * acceptance, the callback runs; otherwise a resumed caller is finished and replaced by
     * GDPRActivity. A failed request is only logged, and the callback does not run.
     */
    @SuppressLint("CheckResult")
    fun checkGDPRStatus(gdprApi: GDPRApi, context: BaseActivity, onGDPRAccepted: () -> Unit) {
      if (isInEea(context)) {
        val gdpr = gdprApi.getGDPR()
        @Suppress("UNCHECKED_CAST")
        (AppHelpers.ioToMainThread(gdpr, gdpr) as Observable<JsonDataResponse<GDPRResponse>>).subscribe(
          { response ->
            if (response.data.accepted) {
              onGDPRAccepted()
            } else {
              if (context.isResumed) {
                val intent = context.intent
                val gdprIntent =
                  Intent(context, GDPRActivity::class.java).putExtra(INTENT_FROM_INTENT, intent)
                val urlSuffix: String? = null
                if (!TextUtils.isEmpty(urlSuffix)) {
                  gdprIntent.putExtra(INTENT_URL_SUFFIX, urlSuffix)
                }
                context.finish()
                context.startActivity(gdprIntent)
              }
            }
          },
          { Timber.e(it) }
        )
      } else {
        onGDPRAccepted()
      }
    }
  }
}
