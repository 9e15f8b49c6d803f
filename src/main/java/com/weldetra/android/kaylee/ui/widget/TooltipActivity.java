/*
 * Shows a tooltip term in a dialog that loads its explanation page in a WebView. showTooltip
 * builds the page URL from the term and a status code. On a FragmentActivity it shows the dialog
 * fragment directly; otherwise it starts this activity with term, status and URL extras. A deep
 * link can also open the activity, which then takes the term from the first path segment. The
 * activity exists only to host the dialog, and dismissing the dialog finishes it.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.core.content.ContentHelpers;
import androidx.fragment.app.FragmentActivity;

import com.weldetra.android.kaylee.model.Pregnancy;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.base.BaseDialogFragment;

import java.util.List;

public class TooltipActivity extends BaseActivity {

  public static void showTooltip(Context context, String clickableText) {
    // Status is 1 for BORN, 2 for MISCARRIAGE and 0 for any other cached state.
    int status = 0;
    switch (Pregnancy.lastCachedTodayStatus) {
      case BORN:
        status = 1;
        break;
      case MISCARRIAGE:
        status = 2;
        break;
    }
    Uri url =
          Uri.withAppendedPath(Uri.parse("https://tooltips.example"),
                "term?keyword=" + clickableText + "&status=" + status);

    if (context instanceof FragmentActivity) {
      final FragmentActivity fragmentActivity = (FragmentActivity) context;
      // On a finishing activity the tooltip is not shown at all.
      if (!fragmentActivity.isFinishing()) {
        Bundle args = ContentHelpers.stringBundle("term", clickableText);
        args.putString("url", url.toString());
        TipsDialogFragment tipsDialogFragment = new TipsDialogFragment();
        tipsDialogFragment.setArguments(args);
        tipsDialogFragment.show(fragmentActivity.getSupportFragmentManager(), "TipsDialogFragment");
      }
    } else {
      // A plain Context has no fragment manager, so this activity is started to host the dialog
      // instead.
      Intent intent = new Intent(context, TooltipActivity.class);
      intent.putExtra("term", clickableText);
      intent.putExtra("status", status);
      intent.putExtra("url", url.toString());
      context.startActivity(intent);
    }
  }

  @Override public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.empty_container_activity);

    // On recreation the fragment manager restores the dialog by itself, so the dialog is only
    // added on first creation.
    if (savedInstanceState == null) {
      String keyword = getIntent().getStringExtra("term");
      // Deep-link path: without a term extra, the keyword is the first path segment of the intent
      // data. With neither, the activity closes without showing anything.
      if (TextUtils.isEmpty(keyword)) {
        Uri data = getIntent().getData();
        if (data == null) {
          finish();
          return;
        }
        List<String> params = data.getPathSegments();
        if (params != null && params.size() > 0) {
          keyword = params.get(0);
        } else {
          finish();
          return;
        }
      }
      Bundle args = new Bundle();
      int status = getIntent().getIntExtra("status", 0);
      args.putString("term", keyword);
      String url = getIntent().getStringExtra("url");
      // A URL extra is used only when its scheme and host match the tooltip base. Otherwise the
      // URL is rebuilt from the keyword and the status, which defaults to 0 for deep links.
      if (TextUtils.isEmpty(url) || !isTooltipUrl(url)) {
        Uri uri = Uri.withAppendedPath(Uri.parse("https://tooltips.example"),
              "term?keyword=" + keyword + "&status=" + status);
        args.putString("url", uri.toString()); // support deep link
      } else {
        args.putString("url", url);
      }
      TipsDialogFragment tipsDialogFragment = new TipsDialogFragment();
      tipsDialogFragment.setArguments(args);
      tipsDialogFragment.show(getSupportFragmentManager(), "TipsDialogFragment");
    }
  }

  /**
   * Compares only scheme and host, ignoring case, path and query. A relative URL has a null
   * scheme, so the first equalsIgnoreCase returns false.
   */
  private static boolean isTooltipUrl(String url) {
    Uri uri = Uri.parse(url);
    Uri base = Uri.parse("https://tooltips.example");
    return base.getScheme().equalsIgnoreCase(uri.getScheme())
          && uri.getHost() != null
          && base.getHost().equalsIgnoreCase(uri.getHost());
  }

  public static class TipsDialogFragment extends BaseDialogFragment {

    public WebView webView;
    public TextView titleView;
    public View loadingView;

    /**
     * The title shows the term. The loading view stays visible from loadUrl until the client
     * reports the page finished; with no url argument, nothing loads and the loading view keeps
     * its layout visibility.
     */
    @Override public final Dialog onCreateDialog(Bundle savedInstanceState) {
      Bundle bundle = requireArguments();
      FragmentActivity activity = requireActivity();
      final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
      LayoutInflater inflater =
            (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View dialogView = inflater.inflate(R.layout.tooltip_dialog, null);
      dialogBuilder.setView(dialogView);
      titleView = dialogView.findViewById(com.facebook.R.id.title);
      webView = dialogView.findViewById(R.id.web_view);
      loadingView = dialogView.findViewById(R.id.loading);
      titleView.setText(bundle.getString("term"));
      webView.setWebViewClient(new MyWebViewClient());
      webView.getSettings().setLoadsImagesAutomatically(true);
      webView.getSettings().setJavaScriptEnabled(true);
      webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
      String url = bundle.getString("url");
      if (url != null) {
        loadingView.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
      }
      return dialogBuilder.create();
    }

    /**
     * Finishes the host only when it is this activity, which exists just to hold the dialog; any
     * other host stays open.
     */
    @Override public final void onDismiss(DialogInterface dialog) {
      super.onDismiss(dialog);
      Activity activity = getActivity();
      if (activity != null && activity instanceof TooltipActivity) {
        activity.finish();
      }
    }

    /**
     * An inner class, so it can reach the enclosing fragment's loadingView.
     */
    public class MyWebViewClient extends WebViewClient {

      @Override public final void onPageFinished(WebView view, String url) {
        loadingView.setVisibility(View.GONE);
      }
    }
  }
}
