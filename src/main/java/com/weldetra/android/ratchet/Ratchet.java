/*
 * Shows a bottom-sheet menu of four support actions, and keeps the caller's email, user id,
 * premium flag, app name and problem-list resource in the fragment arguments. Tapping the first
 * entry opens a help page in a Custom Tabs browser. The chosen browser package is cached in a
 * static field on the helper class, and an in-app web view is used when no such browser is found.
 * The second entry passes the same arguments to the problem picker, and the last two send a
 * feedback email with a fixed subject. Each action then dismisses the sheet.
 */
package com.weldetra.android.ratchet;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.weldetra.android.nurture.R;
import com.weldetra.android.ratchet.customtabs.CustomTabsHelper;
import com.weldetra.android.ratchet.customtabs.WebviewActivity;
import com.weldetra.android.ratchet.customtabs.WebviewFallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class Ratchet extends BottomSheetDialogFragment {

  /**
   * Opened by the first menu entry, either in a custom tab or in the web view activity.
   */
  public static final Uri helpUri = Uri.parse("https://vendor.example/help");

  /**
   * The arguments go under the same keys that the click handlers and the problem picker read back,
   * so a key renamed here must be renamed there too. The problem list always comes from the
   * profile problems array, and the app name is fixed.
   */
  public static void showRatchet(FragmentManager fm, String email, long userId,
      boolean isPremium) {
    Ratchet ratchet = new Ratchet();
    Bundle bundle = new Bundle();
    bundle.putInt("com.weldetra.problems", R.array.profile_problems);
    bundle.putString("com.weldetra.app.name", "Example App Android");
    bundle.putString("com.weldetra.email", email);
    bundle.putLong("com.weldetra.user.id", userId);
    bundle.putBoolean("com.weldetra.user.premium", isPremium);
    ratchet.setArguments(bundle);

    ratchet.show(fm, "Ratchet");
  }

  @NonNull
  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    // The superclass dialog is a BottomSheetDialog, which allows the cast and setContentView. Each
    // id looked up below must exist in this layout, since the result is used without a null check.
    BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
    dialog.setContentView(R.layout.ratchet_options);

    dialog.findViewById(R.id.text1).setOnClickListener(new OnSingleClickListener() {
      @Override public final void onSingleClick() {
        FragmentActivity context = getActivity();
        Uri uri = helpUri;
        String title = getString(R.string.ratchet_help_center);

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

        // Resolves the theme's primary colour attribute so the custom tab toolbar matches the app;
        // value.data holds the colour when the attribute resolves to a colour value.
        final TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(com.facebook.R.attr.colorPrimary, value, true);
        builder.setToolbarColor(value.data);
        builder.setShowTitle(true);

        CustomTabsIntent customIntent = builder.build();
        new WebviewFallback();

        // The package choice is cached in a static field, so the scan below runs only while it is
        // still null. A scan that finds no suitable package leaves it null, and the scan is
        // repeated on the next tap.
        String packageName = CustomTabsHelper.packageNameToUse;
        if (packageName == null) {
          PackageManager pm = context.getPackageManager();
          // Any http URL works here, because it only serves to ask which apps handle web links and
          // which one is the default.
          Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
          ResolveInfo defaultViewHandlerInfo =
                  pm.resolveActivity(browserIntent, 0);
          String defaultViewHandlerPackageName = null;
          if (defaultViewHandlerInfo != null) {
            defaultViewHandlerPackageName =
                    defaultViewHandlerInfo.activityInfo.packageName;
          }

          // Get all apps that can handle VIEW intents.
          List<ResolveInfo> resolvedActivityList =
                  pm.queryIntentActivities(browserIntent, 0);
          List<String> packagesSupportingCustomTabs = new ArrayList<>();
          // Keeps only browsers that also expose the Custom Tabs service, checked by resolving the
          // service action inside each package.
          for (ResolveInfo info : resolvedActivityList) {
            Intent serviceIntent = new Intent();
            serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
            serviceIntent.setPackage(info.activityInfo.packageName);
            if (pm.resolveService(serviceIntent, 0) != null) {
              packagesSupportingCustomTabs.add(info.activityInfo.packageName);
            }
          }

          // Now packagesSupportingCustomTabs contains all apps that can handle both VIEW intents
          // and service calls.
          if (packagesSupportingCustomTabs.isEmpty()) {
            CustomTabsHelper.packageNameToUse = null;
          } else if (packagesSupportingCustomTabs.size() == 1) {
            CustomTabsHelper.packageNameToUse = packagesSupportingCustomTabs.get(0);
          } else {
            // With several candidates, the system default is preferred only when it supports
            // Custom Tabs and no handler declares both hosts and paths. Otherwise the fixed
            // package names are tried in order, and if none matches, the cache stays null and the
            // web view is used.
            boolean useDefaultHandler = false;
            if (!TextUtils.isEmpty(defaultViewHandlerPackageName)) {
              // The default handler is used only if no handler declares specific hosts and paths.
              boolean hasSpecializedHandler = false;
              try {
                List<ResolveInfo> handlers = context.getPackageManager()
                    .queryIntentActivities(browserIntent, PackageManager.GET_RESOLVED_FILTER);
                if (handlers != null && handlers.size() != 0) {
                  for (ResolveInfo handler : handlers) {
                    IntentFilter filter = handler.filter;
                    // A handler counts as specialised only when its filter lists at least one data
                    // authority and at least one data path; a missing filter or missing activity
                    // info skips it.
                    if (filter == null || filter.countDataAuthorities() == 0
                        || filter.countDataPaths() == 0 || handler.activityInfo == null) {
                      continue;
                    }
                    hasSpecializedHandler = true;
                    break;
                  }
                }
              } catch (RuntimeException e) {
                // A failure while querying is logged and treated as finding no specialised
                // handler, so the default can still be chosen.
                Log.e("CustomTabsHelper", "Runtime exception while getting specialized handlers");
              }
              useDefaultHandler = !hasSpecializedHandler
                  && packagesSupportingCustomTabs.contains(defaultViewHandlerPackageName);
            }
            if (useDefaultHandler) {
              CustomTabsHelper.packageNameToUse = defaultViewHandlerPackageName;
            } else if (packagesSupportingCustomTabs.contains("com.android.chrome")) {
              CustomTabsHelper.packageNameToUse = "com.android.chrome";
            } else if (packagesSupportingCustomTabs.contains("com.chrome.beta")) {
              CustomTabsHelper.packageNameToUse = "com.chrome.beta";
            } else if (packagesSupportingCustomTabs.contains("com.chrome.dev")) {
              CustomTabsHelper.packageNameToUse = "com.chrome.dev";
            } else if (packagesSupportingCustomTabs.contains("com.google.android.apps.chrome")) {
              CustomTabsHelper.packageNameToUse = "com.google.android.apps.chrome";
            }
          }
        }
        packageName = CustomTabsHelper.packageNameToUse;
        // Without a Custom Tabs package, the page opens in the in-app web view activity, which
        // receives the URL and title as extras.
        if (packageName == null) {
          Intent intent = new Intent(context, WebviewActivity.class);
          intent.putExtra("extra.url", uri.toString());
          intent.putExtra("extra.title", title);
          context.startActivity(intent);
        } else {
          // Pinning the intent to the chosen package makes the custom tab open in that browser
          // rather than letting the system pick one.
          customIntent.intent.setPackage(packageName);
          customIntent.launchUrl(context, uri);
        }
        // Dismissing with state loss allowed avoids an exception if the tap arrives after the host
        // has saved its state.
        dismissAllowingStateLoss();
      }
    });

    dialog.findViewById(com.facebook.R.id.text2).setOnClickListener(new OnSingleClickListener() {
      @Override
      public final void onSingleClick() {
        // Passes the stored arguments straight to the problem picker, which shows its own dialog
        // before this sheet is dismissed.
        Reporter.showReporter(getFragmentManager(),
            getArguments().getInt("com.weldetra.problems"),
            getArguments().getString("com.weldetra.app.name"),
            getArguments().getString("com.weldetra.email"),
            getArguments().getLong("com.weldetra.user.id"),
            getArguments().getBoolean("com.weldetra.user.premium"));
        dismissAllowingStateLoss();
      }
    });

    dialog.findViewById(R.id.text3).setOnClickListener(new OnSingleClickListener() {
      @Override
      public final void onSingleClick() {
        // Sends a report directly with a fixed subject and empty content, skipping the problem
        // picker; the fourth entry below does the same with the feedback subject.
        Reporter.sendFeedbackEmail(getActivity(), getArguments().getString("com.weldetra.email"),
            getString(R.string.ratchet_report_content), "",
            getArguments().getString("com.weldetra.app.name"),
            getArguments().getLong("com.weldetra.user.id"),
            getArguments().getBoolean("com.weldetra.user.premium"));
        dismissAllowingStateLoss();
      }
    });

    dialog.findViewById(R.id.text4).setOnClickListener(new OnSingleClickListener() {
      @Override
      public final void onSingleClick() {
        Reporter.sendFeedbackEmail(getActivity(), getArguments().getString("com.weldetra.email"),
            getString(R.string.ratchet_send_feedback), "",
            getArguments().getString("com.weldetra.app.name"),
            getArguments().getLong("com.weldetra.user.id"),
            getArguments().getBoolean("com.weldetra.user.premium"));
        dismissAllowingStateLoss();
      }
    });
    return dialog;
  }

  /**
   * Each listener instance keeps its own last-click time, so throttling applies per button: a tap
   * is ignored unless more than 500 ms have passed since the last accepted tap. For example, after
   * an accepted tap at 1000 ms, a tap at 1400 ms is dropped (1400 is not above 1500) and a tap at
   * 1501 ms runs. Since the time starts at 0, the first tap runs.
   */
  public abstract class OnSingleClickListener implements View.OnClickListener {

    public long lastClickTime = 0;

    public abstract void onSingleClick();

    @Override
    public final void onClick(View v) {
      final long currentTime = System.currentTimeMillis();
      if (currentTime > lastClickTime + 500L) {
        lastClickTime = currentTime;
        onSingleClick();
      }
    }
  }

  /**
   * Avoids repeating the brand when the model already starts with it, so manufacturer "Acme" gives
   * "Acme X1" for both model "Acme X1" and model "X1". The prefix check is case-sensitive.
   */
  public static String getDeviceName() {
    String manufacturer = Build.MANUFACTURER;
    String model = Build.MODEL;
    if (model.startsWith(manufacturer)) {
      return model;
    } else {
      return manufacturer + " " + model;
    }
  }
}
