/*
 * Binds ad data into a landing-page view supplied by the app, centred on a WebView that shows the
 * ad's article URL. injectView binds into an existing view, while injectIntoActivity inflates the
 * page's layout as the activity content and binds with the large-creative flag set. Binding
 * configures the WebView's clients and focus handling, loads the page, and fills the optional text
 * and image views. While the landing page's isReady reports false, binding also exposes resize to
 * JavaScript so the page's height can size the WebView. The wrapped landing-page object is shared
 * by every binding step and by that JavaScript callback.
 */
package net.sydalor.sdk.ntvinjector;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.text.SimpleDateFormat;
import java.util.Locale;

import net.sydalor.sdk.ntvadtype.NtvBaseInterface;
import net.sydalor.sdk.ntvadtype.landing.NtvLandingPageInterface;
import net.sydalor.sdk.ntvcore.NtvAdData;
import net.sydalor.sdk.ntvcore.NtvSectionConfig;
import net.sydalor.sdk.ntvlog.Logger;
import net.sydalor.sdk.ntvlog.LoggerFactory;
import net.sydalor.sdk.ntvutils.AppUtils;

public class NtvLandingPageInjector implements NtvInjector {

    private static final Logger log = LoggerFactory.createLogger(NtvLandingPageInjector.class.getName());
    /**
     * Wrapped landing-page object. bindViews must run on it before its view getters are used, and
     * resize reads its WebView again later from the main thread.
     */
    private NtvLandingPageInterface landingPage;


    /**
     * Package-private, so instances come from the injector service or other code in this package.
     */
    NtvLandingPageInjector(NtvLandingPageInterface landingPageInterface) {
        this.landingPage = landingPageInterface;
    }

    /**
     * Binds with the large-creative flag off, so onPageFinished never asks the page to report its
     * height on this path.
     */
    @Override
    public void injectView(View ntvView, NtvAdData ntvAdData, NtvSectionConfig ntvSectionConfig) {
        bindAdToView(ntvView, ntvAdData, ntvSectionConfig, false);
    }

    @Override
    public NtvBaseInterface getBaseInterface() {
        return this.landingPage;
    }


    /**
     * Sets the landing page view as the activity's content and binds the ad to it.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void injectIntoActivity(Activity context, NtvAdData ntvData, NtvSectionConfig section) {
        // Binds against the window's root view so bindViews can reach views anywhere in the
        // inflated layout. Any failure while inflating, setting content or binding is logged and
        // swallowed, leaving the activity as far as it got.
        try {

            View landingPageUniversalView = LayoutInflater.from(context).inflate(landingPage.getLayoutResId(context), null);
            context.setContentView(landingPageUniversalView);
            bindAdToView(context.findViewById(android.R.id.content).getRootView(), ntvData, section, true);

        } catch (Exception e) {
            log.error("Error in NtvLandingPageInjector injectView: " + e.getMessage());
        }

    }

    /**
     * Order matters here. Views are bound first so getWebView and the other getters return them,
     * the WebView is configured before its URL loads, and the text and image fields are filled
     * last. Any exception stops binding at that point and is only logged, so later fields stay
     * unset. A null target is ignored.
     */
    public void bindAdToView(View clickTarget, final NtvAdData ntvAdData, final NtvSectionConfig ntvSectionConfig, final boolean isBigCreative) {

        if (clickTarget == null) {
            return;
        }


        try {
            landingPage.bindViews(clickTarget);

            final WebView webView = landingPage.getWebView();
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {

                    // let the page report its height so the web view can be resized
                    if (!landingPage.isReady() && isBigCreative) {
                        // The script calls the bridge object registered under MyApp further down,
                        // so the two names must match.
                        view.loadUrl("javascript:MyApp.resize(document.body.getBoundingClientRect().height)");
                    }

                    // Runs on every finished page load, not only the first.
                    landingPage.close();

                }


                @Override
                public void onReceivedError(WebView view, int errorCode, final String description, String failingUrl) {
                    // Load errors are only logged; nothing is retried or hidden.
                    log.error("NtvLandingPageInjector onReceivedError: " + description);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every non-null link is handed to the system as an ACTION_VIEW intent, and
                    // returning true keeps the WebView from loading it. If starting the activity
                    // fails, for example because no app handles the URL, returning false lets the
                    // WebView load the link itself.
                    if (url != null) {
                        try {
                            view.getContext().startActivity(
                                    new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            return true;
                        } catch (Exception e) {
                            log.error("NtvLandingPageinjector shouldOverrideUrlLoading: " + e.getMessage());
                        }
                    }
                    return false;
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Cancelling aborts any load that has a certificate error instead of
                    // proceeding.
                    handler.cancel();
                }
            });

            // pause and resume the web view with the window focus
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // The focus listener needs API 18, so on older versions this code never pauses the
                // WebView. pauseTimers and resumeTimers act on every WebView in the process, not
                // only this one.
                webView.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
                    @Override
                    public void onWindowFocusChanged(boolean hasFocus) {
                        if (hasFocus) {
                            webView.resumeTimers();
                            webView.onResume();
                            log.traceName("webview focus changed, resuming timers.");
                        } else {
                            webView.pauseTimers();
                            webView.onPause();
                            log.traceName("webview focus changed, pausing timers.");
                        }

                    }
                });
            }


            webView.loadUrl(ntvAdData.getArticleUrl());

            if (!landingPage.isReady()) {
                // Exposes this object to page JavaScript as MyApp. On API 17 and later, only
                // methods annotated with JavascriptInterface, here resize, are reachable.
                webView.addJavascriptInterface(this, "MyApp");
                // Consuming ACTION_MOVE stops drags from scrolling the WebView while taps still
                // pass through, since its height is set from the content by resize.
                webView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            return true;
                        }
                        return false;
                    }
                });
                webView.setScrollContainer(false);
            }

            if (landingPage.getTitle() != null) {
                landingPage.getTitle().setText(ntvAdData.getTitle());
            }
            if (landingPage.getCallToAction() != null) {

                // The call-to-action text is taken from the ad's author field.
                landingPage.getCallToAction().setText(ntvAdData.getAuthor());
            }

            if (landingPage.getIcon() != null) {
                AppUtils.getInstance().loadResizedImage(ntvAdData.getAuthorImg(), landingPage.getIcon(), NtvAdData.NtvCropMode.ASPECT_FIT, false);
            }

            if (landingPage.getMainImage() != null) {
                AppUtils.getInstance().loadResizedImage(ntvAdData.getPreviewImage(), landingPage.getMainImage(), NtvAdData.NtvCropMode.ASPECT_FILL, true);
            }

            if (landingPage.getBody() != null) {
                landingPage.getBody().setText(ntvAdData.getPreviewText());
            }

            if (landingPage.getDate() != null) {
                // The landing page formats the date first. A null result selects the fallback
                // pattern below: a four-digit year, two-digit month and two-digit day joined by
                // hyphens, using the US locale so the digits are plain ASCII.
                String dateString = landingPage.formatDate(ntvAdData.getDate());
                if (dateString == null) {
                    dateString = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(ntvAdData.getDate());
                }

                landingPage.getDate().setText(dateString);
            }
        } catch (Exception e) {
            log.error("Error in NtvLandingPageInjector injectView: " + e.getMessage());
        }

    }


    // called from the page's JavaScript with the content height
    @JavascriptInterface
    public void resize(final float height) {
        // JavaScript bridge calls arrive on a background thread, so the layout change is posted to
        // the main thread, where view changes must happen.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Resources resources = landingPage.getWebView().getResources();
                    ViewGroup.LayoutParams webViewLayoutParams = landingPage.getWebView().getLayoutParams();
                    // Converts CSS pixels to device pixels and truncates. For example, 640.7 at
                    // density 2.0 gives 1281.4, which is stored as 1281.
                    webViewLayoutParams.height = (int) (height * resources.getDisplayMetrics().density);
                    // The width is set to the full screen width in pixels, not to the parent's
                    // width.
                    webViewLayoutParams.width = resources.getDisplayMetrics().widthPixels;
                    landingPage.getWebView().setLayoutParams(webViewLayoutParams);
                } catch (Exception ex) {
                    // A WebView without layout params, such as one never added to a parent, throws
                    // in the block above, and the error is only logged.
                    log.error("NtvLandingPageInjector resize(): " + ex.getMessage());
                }
            }
        });
    }
}
