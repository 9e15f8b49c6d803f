/*
 * Shows a story ad as full-screen HTML in a WebView. onCreate reads the ad markup and a story key
 * from the launching Intent, attaches a JavaScript bridge bound to that key, writes the story's
 * tracked slide into the markup and loads it. The progress bar stays visible until the page
 * finishes loading.
 */
package net.sydalor.sdk.ntvadtype.stories;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.transition.Explode;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.weldetra.android.nurture.R;

import net.sydalor.sdk.ntvlog.Logger;
import net.sydalor.sdk.ntvlog.LoggerFactory;
import net.sydalor.sdk.ntvutils.AppUtils;

public class NtvStoryAdActivity extends Activity {

    public static final Logger logger = LoggerFactory.createLogger(NtvStoryAdActivity.class.getName());

    public Integer storyKey;
    public ProgressBar progressBar;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Enable content transitions.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        getWindow().setAllowEnterTransitionOverlap(true);
        getWindow().setEnterTransition(new Explode());
        getWindow().setExitTransition(new Explode());

        // Get ad HTML from Intent extra.
        String adHTML = getIntent().getStringExtra("ntvStoryData");
        // Falls back to -1 when the Intent carries no key, and that value is still passed to the
        // bridge and to the slide lookup.
        storyKey = getIntent().getIntExtra("ntvStoryKey", -1);

        // Add the layout for the activity.
        setContentView(R.layout.ntv_stories_ad_layout);
        WebView storiesWebView = findViewById(R.id.default_stories_webView);
        progressBar = findViewById(R.id.storyProgressBar);

        // Scripts must run for the page to reach the bridge added below.
        storiesWebView.getSettings().setJavaScriptEnabled(true);
        AppUtils.getInstance().getCookieManager().acceptThirdPartyCookies(storiesWebView);
        AppUtils.getInstance().getCookieManager().setAcceptThirdPartyCookies(storiesWebView, true);

        //add JavaScriptInterface
        storiesWebView.addJavascriptInterface(new NtvStoryJavaScriptInterface(this, storyKey), "nativoSDK");
        // Replace @setSlideNumberTracked placeholder in HTML.
        adHTML = adHTML.replace("\"@setSlideNumberTracked\"", Integer.toString(AppUtils.getInstance().getTrackedStorySlide(storyKey)));

        // Look up the tracked slide for this story and log.
        int slideTracked = AppUtils.getInstance().getTrackedStorySlide(storyKey);
        logger.info("story " + storyKey + " slide tracked: " + slideTracked);

        // Set background color of view to black.
        storiesWebView.setBackgroundColor(Color.BLACK);
        storiesWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String urlStr) {
                super.onPageFinished(view, urlStr);
                progressBar.setVisibility(View.GONE);
            }
        });

        // Load the HTML in the web view.
        storiesWebView.loadDataWithBaseURL("https://www.nativo.com", adHTML, "text/html; charset=utf-8", "UTF-8", null);
    }
}
