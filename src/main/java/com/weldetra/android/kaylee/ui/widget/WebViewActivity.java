/*
 * Shows a web page in a WebView with JavaScript and wide-viewport scaling turned on, with its
 * title in the action bar and Up acting as back. The URL and title come from intent extras written
 * by newIntent. A share action offering the URL as plain text appears only when the boolean extra
 * "shareable" is true, and newIntent does not set that extra. The page reloads on every resume,
 * and mailto and tel links open outside the WebView.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.view.MenuItemCompat;

import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.BaseActivity;

public class WebViewActivity extends BaseActivity {

  public ShareActionProvider shareActionProvider;
  public WebView webView;
  public String title;
  public String url;
  public boolean shareable;

  public static Intent newIntent(Context context, String title, String url) {
    Intent intent = new Intent(context, WebViewActivity.class);
    intent.putExtra("extraUrl", url);
    intent.putExtra("extraTitle", title);
    return intent;
  }

  @SuppressLint("SetJavaScriptEnabled")
  @Override public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.web_view_activity);

    webView = (WebView) findViewById(R.id.web_view);

    webView.setWebViewClient(new MyWebViewClient());
    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setUseWideViewPort(true);
    webSettings.setLoadWithOverviewMode(true);

    Intent intent = getIntent();
    title = intent.getStringExtra("extraTitle");
    url = intent.getStringExtra("extraUrl");
    // These are read in onCreate, before the options menu that depends on shareable, url and title
    // is built.
    shareable = intent.getBooleanExtra("shareable", false);

    ActionBar actionBar = getSupportActionBar();
    actionBar.setTitle(title);
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setDisplayShowHomeEnabled(false);
  }

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    if (shareable) {
      getMenuInflater().inflate(R.menu.webview, menu);
      MenuItem item = menu.findItem(R.id.menu_item_share);
      shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);

      // ACTION_SEND carries the URL as EXTRA_TEXT and the title as EXTRA_SUBJECT, so share targets
      // receive the link as plain text.
      Intent intent = new Intent();
      intent.setData(Uri.parse(url));
      intent.setType("text/plain");
      intent.setAction(Intent.ACTION_SEND);

      intent.putExtra(Intent.EXTRA_SUBJECT, title);
      intent.putExtra(Intent.EXTRA_TEXT, url);

      shareActionProvider.setShareIntent(intent);
    }
    return true;
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // The Up arrow behaves like the back button instead of navigating to a parent activity.
        super.onBackPressed();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Loading here rather than in onCreate reloads the URL each time the activity returns to the
    // foreground, which replaces any in-page navigation.
    webView.loadUrl(url);
  }

  @Override
  public final void onPause() {
    super.onPause();
  }

  /**
   * Links with a mailto or tel scheme go to an outside activity through ACTION_VIEW, and returning
   * true stops the WebView from loading them; other schemes return false, so the WebView loads
   * them itself.
   */
  public class MyWebViewClient extends WebViewClient {
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
      Uri uri = Uri.parse(url);
      switch (uri.getScheme()) {
        case "mailto":
        case "tel":
          Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
          startActivity(i);
          return true;
      }
      return false;
    }
  }
}
