/*
 * Shows a list dialog of problems read from a string-array resource, and turns the chosen problem
 * into a pre-filled feedback email sent through a chooser. The dialog reads its email, app name,
 * user id and premium flag from the arguments that showReporter stores. The static email helper is
 * also called directly by the support menu with its own subject.
 */
package com.weldetra.android.ratchet;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.ArrayRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.weldetra.android.nurture.R;

public class Reporter extends DialogFragment {

  @NonNull
  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    final Bundle arguments = getArguments();
    // The arguments hold only the array's resource id, so the labels are resolved here; the same
    // array backs both the list and the index passed to the item listener.
    final String[] problems =
        getActivity().getResources().getStringArray(arguments.getInt("com.weldetra.problems"));
    return new AlertDialog.Builder(getActivity())
        .setTitle(R.string.ratchet_report_problem)
        .setItems(problems, new DialogInterface.OnClickListener() {
          @Override
          public final void onClick(DialogInterface dialog, int which) {
            Fragment targetFragment = Reporter.this;
            Activity activity = targetFragment.getActivity();
            // The picked label becomes the email content under the fixed report-problem subject.
            // problems[which] is in range because which indexes the same array shown in the list.
            sendFeedbackEmail(activity, arguments.getString("com.weldetra.email"),
                targetFragment.getString(R.string.ratchet_report_problem),
                problems[which],
                arguments.getString("com.weldetra.app.name"),
                arguments.getLong("com.weldetra.user.id"),
                arguments.getBoolean("com.weldetra.user.premium")
            );
          }
        })
        .create();
  }

  public static void sendFeedbackEmail(Activity context, String email, String subject,
      String content, String appName, long userId, boolean isPremium) {
    // With no activity there is nowhere to start the chooser, so the call returns without sending.
    if (context == null) return;
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@vendor.example" });
    // Stays empty when the package lookup fails, so the email is still sent, just without a
    // version.
    String versionName = "";
    try {
      PackageManager packageManager = context.getPackageManager();
      if (packageManager != null) {
        versionName =
            packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
      }
    } catch (PackageManager.NameNotFoundException e) {
      Log.e("Ratchet", e.toString());
    }
    // The eight values fill the format string's placeholders in this order, so the string resource
    // and this argument list must change together.
    intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.ratchet_feedback_email_content,
        email,
        versionName,
        Build.VERSION.RELEASE,
        Ratchet.getDeviceName(),
        subject,
        content,
        appName,
        formatUserId(userId, isPremium)));
    // The message MIME type steers the chooser toward email apps.
    intent.setType("message/rfc822");
    context.startActivity(
        Intent.createChooser(intent, context.getString(R.string.ratchet_feedback_email_chooser_title)));
  }

  public static void showReporter(FragmentManager fm,
      @ArrayRes int problemsArrayRes,
      String appName,
      String email,
      long userId,
      boolean isPremium) {
    Reporter reporter = new Reporter();
    Bundle bundle = new Bundle();
    bundle.putInt("com.weldetra.problems", problemsArrayRes);
    bundle.putString("com.weldetra.app.name", appName);
    bundle.putString("com.weldetra.email", email);
    bundle.putLong("com.weldetra.user.id", userId);
    bundle.putBoolean("com.weldetra.user.premium", isPremium);
    reporter.setArguments(bundle);
    reporter.show(fm, "Reporter");
  }

  private static String formatUserId(long userId, boolean isPremium) {
    String userIdStr = String.valueOf(userId);
    // Keeps only the last five digits, so 1234567 becomes 34567. That gives "N34567" for a
    // non-premium user, and the fixed premium prefix followed by 34567 otherwise. Ids of five
    // digits or fewer are kept whole.
    if (userIdStr.length() > 5) {
      userIdStr = userIdStr
          .substring(userIdStr.length() - 5, userIdStr.length());
    }

    String userType = "N";

    if (isPremium) {
      userType = "P!" + 16 + " ";
    }

    return userType + userIdStr;
  }
}
