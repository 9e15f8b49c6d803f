/*
 * Feeds a native ScrollView's scrolling into a WebView page. attachScrollTracking registers a
 * listener that runs on each scroll change. The listener calls a page function with the view
 * height, its first child's height, the scroll position and a constant zero offset. It also adds a
 * bridge object that lets the page remove that listener.
 */
package net.sydalor.sdk.ntvutils;

import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ScrollView;

import java.util.Locale;

import net.sydalor.sdk.ntvlog.Logger;
import net.sydalor.sdk.ntvlog.LoggerFactory;

public class WebTrackUtil {
    public ViewTreeObserver.OnScrollChangedListener scrollListener;

    public final void attachScrollTracking(final WebView webView, final ScrollView scrollView) {
        Logger logger = LoggerFactory.createLogger(this.getClass().getName());
        // If either view is null, nothing is attached and only an error is logged.
        if (scrollView != null && webView != null) {
            this.scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
                public final float scrollOffset = 0.0F;

                @Override
                public final void onScrollChanged() {
                    float _height = (float)scrollView.getHeight();
                    // Expects the scroll view to have a child at index 0, whose full height is
                    // reported.
                    float _contentHeight = (float)scrollView.getChildAt(0).getHeight();
                    float _scrollTop = (float)scrollView.getScrollY();
                    // Fixed locale so the numbers use '.' and stay separate JavaScript arguments
                    String _js = String.format(Locale.US, "try{if(ntv!=null){ntv.PostRelease.sdkAPI.ext.scroll(%f, %f, %f, %f);}} catch(error){console.error(error.message);}", _height, _contentHeight, _scrollTop, this.scrollOffset);
                    webView.loadUrl("javascript: " + _js);
                }
            };
            scrollView.getViewTreeObserver().addOnScrollChangedListener(this.scrollListener);
            webView.addJavascriptInterface(new NtvWebTrackingJavaScriptInterface(this.scrollListener, scrollView), "nativoSDK");
        } else {
            logger.error("Unable to find ScrollView in view hierarchy. Please make sure your WebView is embedded within a ScrollView");
        }
    }
}
