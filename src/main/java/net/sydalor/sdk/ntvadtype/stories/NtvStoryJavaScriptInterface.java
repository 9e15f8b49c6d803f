/*
 * Exposes three methods to page script in the story WebView. They close the hosting activity, open
 * a click URL in a browsable app, and store the slide reached for the story key given at
 * construction.
 */
package net.sydalor.sdk.ntvadtype.stories;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import net.sydalor.sdk.ntvutils.AppUtils;

class NtvStoryJavaScriptInterface {

    public final Activity activity;
    public final Integer storyKey;

    public NtvStoryJavaScriptInterface(final Activity activity, final Integer storyKey) {
        this.activity = activity;
        this.storyKey = storyKey;
    }

    @JavascriptInterface
    public void close() {
        activity.finish();
    }

    @JavascriptInterface
    public void learnMore(final String clickURL) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickURL));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // With component and selector cleared, the target is resolved only from the action, the
        // category and the URI.
        intent.setComponent(null);
        intent.setSelector(null);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void setSlideNumberTracked(final String slideNumberTracked) {
        AppUtils.getInstance().trackedStorySlides.put(storyKey, Integer.parseInt(slideNumberTracked));
    }
}
