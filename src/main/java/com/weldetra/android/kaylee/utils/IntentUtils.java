/*
 * Helpers that check for and open other apps through the package manager. The install checks ask
 * for package info and treat a not-found error as absent. Every market helper goes through
 * openMarket, which builds a store link with a referrer and tries the market app, then a web page,
 * then shows a toast. The launch helpers start an app's launcher activity. openEmailClients builds
 * a chooser from the apps that handle mailto links.
 */
package com.weldetra.android.kaylee.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.weldetra.android.nurture.R;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class IntentUtils {

    public static boolean isMainAppInstalled(Context context) {
        return isAppInstalled(context, "com.weldetra.android");
    }

    public static boolean isBabyAppInstalled(Context context) {
        return isAppInstalled(context, "com.weldetra.android.baby");
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        Timber.Forest.d("check is app installed, " + packageName);
        try {
            // Only whether the lookup succeeds matters; the returned info is not used, and flags 0
            // ask for no extra details.
            context.getPackageManager().getPackageInfo(packageName, 0);
            Timber.Forest.d("check is app installed, " + packageName + ", installed");
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Timber.Forest.d("check is app installed, " + packageName + ", not installed");
        }
        return false;
    }

    public static void openMarket(Context context, String packageName, String campaign) {

        // With campaign "spring" the text is
        // utm_source=nurture&utm_medium=app&utm_campaign=spring; an empty or null campaign leaves
        // off the last part. appendQueryParameter then encodes the whole text as one value, so its
        // & and = do not split the outer query.
        String source = "utm_source=nurture&utm_medium=app";
        if (!TextUtils.isEmpty(campaign)) source += "&utm_campaign=" + campaign;

        Uri uri = Uri.parse("market://details?id=" + packageName);
        uri = uri.buildUpon()
                .appendQueryParameter("referrer", source)
                .build();

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The market intent is resolved before starting because startActivity throws when no
        // activity handles it. The web fallback catches that exception instead, and its link
        // carries no referrer.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            // Market (Google play) app seems not installed, let's try to open a webbrowser
            Uri googlePlayLink = Uri.parse("https://play.google.com/store/apps/details?id="
                    + packageName);
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, googlePlayLink);
            try {
                context.startActivity(browserIntent);
            } catch (ActivityNotFoundException e) {
                // Well if this also fails, we have run out of options, inform the user.
                Toast.makeText(context, R.string.launch_market_error,
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    public static void openOwnMarket(Context context, String campaign) {
        // Opens the store page for this app's own package name.
        openMarket(context, context.getPackageName(), campaign);
    }

    public static void openMainAppInMarket(Context context, String campaign) {
        openMarket(context, "com.weldetra.android", campaign);
    }

    public static void openBabyAppInMarket(Context context, String campaign) {
        openMarket(context, "com.weldetra.android.baby", campaign);
    }

    public static void launchApp(Activity activity, String packageName) {
        Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        // A null launch intent, as for a package that is not installed, means nothing happens.
        if (launchIntent != null) {
            try {
                activity.startActivity(launchIntent);
            } catch (ActivityNotFoundException e) {
                Timber.Forest.e(e.toString());
            }
        }
    }

    public static void openMainApp(Activity activity) {
        if (!isMainAppInstalled(activity)) {
            return;
        }
        PackageManager manager = activity.getPackageManager();
        // Unlike in launchApp, a failure to start the activity is not caught here.
        Intent i = manager.getLaunchIntentForPackage("com.weldetra.android");
        activity.startActivity(i);
    }

    /**
     * Open a chooser listing all apps that handle mailto: links. The first match is the chooser's
     * target, the others are added as initial intents.
     */
    public static void openEmailClients(FragmentActivity activity) {
        final Intent emailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:"));

        final PackageManager pm = activity.getPackageManager();
        final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);

        // With no mailto handler, nothing is shown.
        if (matches.size() > 0) {
            ResolveInfo defaultLauncher = matches.get(0);
            // The chooser targets the first match's launcher activity rather than a mailto view,
            // so the chosen app opens to its main screen.
            Intent gmailLauncherIntent = pm.getLaunchIntentForPackage(
                    defaultLauncher.activityInfo.packageName);

            final Intent OpenInChooser = Intent.createChooser(gmailLauncherIntent,
                    activity.getString(R.string.user_reg_email_client_chooser_title));

            ArrayList<LabeledIntent> otherLauncherIntents = new ArrayList<>();

            // Add the remaining email apps after the first one
            for (int i = 1; i < matches.size(); i++) {
                ResolveInfo launcher = matches.get(i);
                final String packageName = launcher.activityInfo.packageName;
                final Intent intent = pm.getLaunchIntentForPackage(packageName);

                LabeledIntent li = new LabeledIntent(
                        intent, packageName, launcher.loadLabel(pm), launcher.icon);
                otherLauncherIntents.add(li);
            }

            // Initial intents are listed in the chooser ahead of the apps that resolve the target
            // intent.
            OpenInChooser.putExtra(
                    Intent.EXTRA_INITIAL_INTENTS,
                    otherLauncherIntents.toArray(
                            new LabeledIntent[otherLauncherIntents.size()]));
            activity.startActivity(OpenInChooser);
        }
    }
}
