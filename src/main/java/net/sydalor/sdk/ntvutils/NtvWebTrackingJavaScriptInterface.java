/*
 * Lets page JavaScript call stoptrack through the WebView bridge. The call unregisters the scroll
 * listener from the scroll view's tree observer, which ends the scroll updates sent into the page.
 */
package net.sydalor.sdk.ntvutils;

import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.widget.ScrollView;

class NtvWebTrackingJavaScriptInterface {

    public final ViewTreeObserver.OnScrollChangedListener scrollListener;
    public final ScrollView scrollView;

    public NtvWebTrackingJavaScriptInterface(ViewTreeObserver.OnScrollChangedListener scrollListener, ScrollView scrollView) {
        this.scrollListener = scrollListener;
        this.scrollView = scrollView;
    }

    @JavascriptInterface
    public void stoptrack() {
        scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
    }
}
