/*
 * Contract for a landing page view holder: text and image views next to a WebView, with loadUrl
 * and close to drive the page, isReady for readiness, and formatDate for host-defined date text.
 */
package net.sydalor.sdk.ntvadtype.landing;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Date;

import net.sydalor.sdk.ntvadtype.NtvBaseInterface;

public interface NtvLandingPageInterface extends NtvBaseInterface {
    public boolean isReady();

    public TextView getTitle();
    public TextView getBody();
    public ImageView getIcon();
    public TextView getDate();
    public String formatDate(Date date);

    public void loadUrl(String url);
    public void close();

    public ImageView getMainImage();

    public WebView getWebView();

    public TextView getCallToAction();
}
