/*
 * Hosts a WebView with JavaScript enabled and exposes an "Android" object to the page. Its bridge
 * methods let page scripts open deep links, log events, set the title, finish the activity, and
 * show toasts or dialogs. onCreate sets the layout, stores the injection component that
 * openDeepLink later uses, and registers the bridge. Bridge calls arrive off the UI thread, so the
 * methods that change views post that work with runOnUiThread.
 */
package com.weldetra.android.swerve;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.base.InjectionApplication;
import com.weldetra.android.trion.di.TrionComponent;
import com.weldetra.log.Blaster;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;

public class BaseWebViewActivity extends BaseActivity {
  protected WebView webView;
  private TrionComponent trionComponent;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(getLayoutId());

    // This is stored before the bridge is added, so openDeepLink can never see a null component.
    trionComponent = InjectionApplication.getComponentFrom(this);

    webView = (WebView)findViewById(R.id.webView);

    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);

    // Only methods marked @JavascriptInterface are visible to the page under the name "Android".
    webView.addJavascriptInterface(new WebAppInterface(this), "Android");
  }

  /**
   * Subclasses can override this, but the layout they supply must contain a WebView with id
   * webView, or the cast and getSettings call in onCreate fail.
   */
  public int getLayoutId() {
    return R.layout.activity_abstract_webview;
  }

  /**
   * Methods exposed to the page's JavaScript as the "Android" object.
   */
  public class WebAppInterface {

    Context context;

    /** Instantiate the interface and set the context */
    WebAppInterface(Context c) {
      context = c;
    }

    @JavascriptInterface public void openDeepLink(String deepLink) {
      // The dispatcher factory turns the deep-link string into an Intent, which this activity then
      // starts.
      Intent intent = trionComponent.getLinkDispatcherIntentFactory().createIntent(BaseWebViewActivity.this, deepLink);
      startActivity(intent);
    }

    @JavascriptInterface public void log(String event) {
      Blaster.dispatch(event, null);
    }

    @JavascriptInterface public void log(String event, String dataString) {
      Gson gson = new Gson();
      Type type = new TypeToken<HashMap<String, String>>() {}.getType();
      // dataString must be a JSON object whose values are strings; for example {"screen":"home"}
      // becomes a one-entry map.
      HashMap dataMap = gson.fromJson(dataString, type);

      Blaster.dispatch(event, dataMap);
    }

    @JavascriptInterface public void setActionBarTitle(final String title) {
      // The title change is dropped when isResumed() reports false.
      if (!isResumed()) {
        return;
      }
      runOnUiThread(new Runnable() {
        @Override public void run() {
          BaseWebViewActivity.this.setTitle(title);
        }
      });
    }

    @JavascriptInterface public void finishActivity() {
      finish();
    }

    /**
     * resultCode goes unchanged to setResult, so the caller receives whatever integer the page
     * passes.
     */
    @JavascriptInterface public void finishActivityWithResult(int resultCode) {
      setResult(resultCode);
      finish();
    }

    @JavascriptInterface public void showToast(String text) {
      BaseWebViewActivity.this.showToastText(text, Toast.LENGTH_SHORT);
    }

    @JavascriptInterface public void showDialog(final String title, final String message, final String positiveButtonText) {
      runOnUiThread(new Runnable() {
        @Override public void run() {
          // The empty click listener leaves dismissal to the dialog's default behavior when the
          // button is tapped.
          new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {

            }
          }).show();
        }
      });

    }
  }


}
