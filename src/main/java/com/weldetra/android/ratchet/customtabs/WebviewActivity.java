/*
 * Displays a web page in a full-screen WebView, reading its URL and optional title from the
 * launching intent.
 */
package com.weldetra.android.ratchet.customtabs;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page given as "extra.url" in a WebView, titled with "extra.title".
 */
public class WebviewActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    WebView webView = new WebView(this);
    // A plain WebViewClient keeps clicked links loading in this view rather than opening another
    // app.
    webView.setWebViewClient(new WebViewClient());
    setContentView(webView);
    String title = getIntent().getStringExtra("extra.title");
    if (title != null) {
      setTitle(title);
    }
    String url = getIntent().getStringExtra("extra.url");
    // Without a URL extra the WebView stays blank.
    if (url != null) {
      webView.loadUrl(url);
    }
  }
}
