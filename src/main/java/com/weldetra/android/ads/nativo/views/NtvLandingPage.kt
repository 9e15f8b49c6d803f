package com.weldetra.android.ads.nativo.views

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.weldetra.android.nurture.R
import net.sydalor.sdk.NativoSDK
import net.sydalor.sdk.ntvadtype.landing.NtvLandingPageInterface
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * This implementation works with xml layout.
 *
 * An abstract class for fullscreen ads (Landing Page) for Native SDK.
 */
abstract class NtvLandingPage : NtvLandingPageInterface, GlowNtvBaseInterface {
  /**
   * These are set only in bindViews; reading any of them through a getter before bindViews runs
   * throws UninitializedPropertyAccessException.
   */
  private lateinit var titleLabel: TextView
  private lateinit var authorLabel: TextView
  private lateinit var authorImage: ImageView
  private lateinit var webView: WebView

  private lateinit var dateTextView: TextView
  private lateinit var adsMoreView: View
  private lateinit var adContainerView: View
  private lateinit var closeButton: View

  /**
   * Layout id used for your custom xml for the NTV ad
   */
  @LayoutRes
  abstract fun getLayoutId() : Int

  /**
   * Id of the web view.
   */
  @IdRes
  abstract fun getWebViewId(): Int

  /**
   * Id of the author image.
   */
  @IdRes
  abstract fun getAuthorImageViewId(): Int

  /**
   * Id of the view that opens the ad link.
   */
  @IdRes
  abstract fun getAdsMoreViewId(): Int


  /**
   * Returns the layout id to be used for the landing page.
   *
   * @param context Context
   * @return id of the layout to be used.
   */
  override fun getLayoutResId(context: Context) : Int {
    if (context is Activity) {
      val activityRef: WeakReference<Activity> = WeakReference(context)
    }

    return getLayoutId()
  }

  /**
   * Binds the landing page views found in [v].
   */
  override fun bindViews(v: View) {
    adContainerView = v
    webView = v.findViewById(getWebViewId())
    // Each setup hook runs right after its own view is bound, so inside setupWebView getWebView()
    // works but the getters of views bound after it would still throw.
    setupWebView()
    // Fixed ids rather than subclass ids: the layout must contain title_label, author_label,
    // dateTextView and closeButton.
    titleLabel = v.findViewById(R.id.title_label)
    setupTitleLabel()
    authorLabel = v.findViewById(R.id.author_label)
    authorImage = v.findViewById(getAuthorImageViewId())
    setupAuthorImage()
    dateTextView = v.findViewById(R.id.dateTextView)
    adsMoreView = v.findViewById(getAdsMoreViewId())
    setupAdsMoreView()

    closeButton = v.findViewById(R.id.closeButton)
  }

  abstract fun setupWebView()
  abstract fun setupTitleLabel()

  abstract fun setupAuthorImage()
  abstract fun setupAdsMoreView()

  override fun loadUrl(s: String) {
  }


  fun K() {
    // Click handling for the close button is set up in close()
  }

  /**
   * Reads lateinit fields, so bindViews must have run first.
   */
  override fun close() {
    val context = adContainerView.context
    // Listeners are set only when the root view's context is an Activity; otherwise close and
    // ad-link clicks do nothing.
    if (context != null && context is Activity) {
      closeButton.setOnClickListener { context.finish() }
      // The url and title are read at click time; an empty url is passed while the web view has
      // none.
      adsMoreView.setOnClickListener { openAdLink(context, webView.url ?: "", titleLabel.text.toString()) }
    }

  }

  override fun getWebView(): WebView {
    return webView
  }

  /**
   * Ready once bindViews has bound the views.
   */
  override fun isReady(): Boolean = ::closeButton.isInitialized

    open fun onPageLoaded(url: String?) {
      NativoSDK.trackShareAction(url)
    }

  override fun getMainImage(): ImageView? = null

  override fun getIcon(): ImageView {
    return authorImage
  }

  override fun getTitle(): TextView {
    return titleLabel
  }

  override fun getCallToAction(): TextView {
    return authorLabel
  }

  override fun getBody(): TextView? {
    return null
  }

  override fun getDate(): TextView? {
    return dateTextView
  }

  override fun getAdContainerView(): View {
    return adContainerView
  }

  /**
   * Return the date text format that is needed to be used.
   *
   * @param date Date Object
   * @return formatted date
   */
  public override fun formatDate(date: Date): String {
    // A fresh formatter per call avoids sharing SimpleDateFormat, which is not thread-safe;
    // Locale.US keeps English month names (full month name, two-digit day, four-digit year).
    @SuppressLint("SimpleDateFormat")
    val sdf = SimpleDateFormat("MMMM dd, yyyy", Locale.US)
    return sdf.format(date)
  }


}
