// Stand-in for the missing part of the Nativo ad SDK (net.sydalor.sdk.ntvadtype.display.NtvStandardDisplayAdInjector): fills a
// standard display template: binds its views, loads the ad's HTML into its WebView at the ad's
// size (dp), then hands the view to the section adapter.
package net.sydalor.sdk.ntvadtype.display;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import net.sydalor.sdk.ntvadtype.NtvBaseInterface;
import net.sydalor.sdk.ntvcore.NtvAdData;
import net.sydalor.sdk.ntvcore.NtvSectionConfig;
import net.sydalor.sdk.ntvinjector.NtvInjector;

public class NtvStandardDisplayAdInjector implements NtvInjector {
  private final NtvStandardDisplayInterface standardDisplay;

  public NtvStandardDisplayAdInjector(NtvStandardDisplayInterface standardDisplay) {
    this.standardDisplay = standardDisplay;
  }

  @Override
  public void injectView(View view, NtvAdData adData, NtvSectionConfig sectionConfig) {
    if (view == null) return;
    standardDisplay.bindViews(view);
    WebView webView = standardDisplay.getWebView();
    if (webView != null && adData.getStandardDisplayHtml() != null) {
      float density = view.getResources().getDisplayMetrics().density;
      Integer width = adData.getStandardDisplayWidth();
      Integer height = adData.getStandardDisplayHeight();
      if (width != null && height != null) {
        ViewGroup.LayoutParams params = webView.getLayoutParams();
        if (params == null) {
          params = new ViewGroup.LayoutParams(0, 0);
        }
        params.width = Math.round(width * density);
        params.height = Math.round(height * density);
        webView.setLayoutParams(params);
      }
      webView.loadDataWithBaseURL(null, adData.getStandardDisplayHtml(), "text/html", "UTF-8", null);
    }
    if (sectionConfig != null && sectionConfig.getAdapter() != null) {
      sectionConfig.getAdapter().bindView(view, standardDisplay, adData);
    }
  }

  @Override
  public NtvBaseInterface getBaseInterface() {
    return standardDisplay;
  }
}
