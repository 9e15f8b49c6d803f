// Stand-in for the missing part of the Nativo ad SDK (net.sydalor.sdk.ntvadtype.display.NtvStandardDisplayInterface): the template of
// a standard display (HTML) ad, shown in a WebView.
package net.sydalor.sdk.ntvadtype.display;

import android.webkit.WebView;

import net.sydalor.sdk.ntvadtype.NtvBaseInterface;

public interface NtvStandardDisplayInterface extends NtvBaseInterface {
  WebView getWebView();
}
