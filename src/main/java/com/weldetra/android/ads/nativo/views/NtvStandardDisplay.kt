package com.weldetra.android.ads.nativo.views

import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.weldetra.android.nurture.R
import net.sydalor.sdk.ntvadtype.display.NtvStandardDisplayInterface

/**
 * An abstract class for banner(display) ad for Native SDK.
 */

abstract class NtvStandardDisplay : NtvStandardDisplayInterface, GlowNtvBaseInterface {
    /**
     * Both stay null until bindViews, and after bindViews when the layout lacks the id.
     */
    private var bannerContainer: View? = null
    private var webView: WebView? = null

    override fun bindViews(view: View) {
        // Runs before any lookup, so getAdContainerView() and getWebView() still return the
        // previous bind's views (null on the first bind) inside this hook.
        setupBannerContainer()
        // A fixed id, not from a subclass; the banner layout must contain bannerContainer.
        val containerId = R.id.bannerContainer
        bannerContainer = view.findViewById(containerId)

        val webViewId = getWebViewId()
        webView = view.findViewById(webViewId)
    }

    /**
     * Set up related to the banner container. Called from bindViews before the views are looked up.
     */
    open fun setupBannerContainer() {
        setupViews()
    }

    /**
     * The templates' setup hook, run from setupBannerContainer.
     */
    open fun setupViews() {
    }

    /**
     * View id that represents the Close button of your layout.
     */
    @IdRes
    abstract fun getCloseButtonId(): Int

    /**
     * View id of the web view in your layout.
     */
    @IdRes
    abstract fun getWebViewId(): Int

    /**
     * The layout of your banner that is custom
     */
    @LayoutRes
    abstract fun getBannerLayoutId(): Int

    override fun getAdContainerView(): View? {
        return bannerContainer
    }

    override fun getWebView(): WebView? {
        return webView
    }


    /**
     * The templates return their layout from getCloseButtonId; it is the layout handed to the SDK.
     */
    override fun getLayoutResId(context: Context): Int = getCloseButtonId()

    /**
     * Web view callbacks of the banner page.
     */
    open fun onPageFinished() {
    }

    open fun onPageError(error: String?) {
    }
}
