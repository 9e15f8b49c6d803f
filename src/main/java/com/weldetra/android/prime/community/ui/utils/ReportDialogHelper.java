/*
 * Runs a two-step report flow for a Topic or TopicReply. The first dialog lists reasons from a
 * string-array resource. The second offers an optional comment box, and its flag button passes the
 * reason, its index and the comment to the ReportActionInterface. The subject, listener and
 * resource ids are fixed at construction and shared by both dialogs. showReportOptions is the
 * entry point.
 */
package com.weldetra.android.prime.community.ui.utils;

import android.content.Context;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import android.text.InputFilter;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.bean.TopicReply;

public class ReportDialogHelper<T> {
  final T subject;
  final ReportActionInterface<T> reportListener;

  private final Context context;
  private final int titleResId;
  private final int reasonsResId;
  private final int flagTitleResId;

  public interface ReportActionInterface<T> {
    /**
     * reasonIndex is the reason's position in the reasons array, and comment may be an empty
     * string because the box is optional.
     */
    void onReport(T item, String reason, int reasonIndex, String comment);
  }

  public ReportDialogHelper(T subject, final Context context, int titleResId, int reasonsResId,
      int flagTitleResId, ReportActionInterface<T> reportListener) {
    this.subject = subject;
    this.context = context;
    this.titleResId = titleResId;
    this.reasonsResId = reasonsResId;
    this.flagTitleResId = flagTitleResId;
    this.reportListener = reportListener;
  }

  public void showReportOptions() {
    // For any other subject type this is a silent no-op and no dialog appears.
    if (subject instanceof Topic || subject instanceof  TopicReply) {
      showOptionsDialog();
    }
  }

  private void showOptionsDialog() {
    final String[] reasons = context.getResources().getStringArray(reasonsResId);
    AlertDialog dialog = new AlertDialog.Builder(context)
        .setTitle(titleResId)
        .setItems(reasons, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // The reason text and which index come from the same array, so the index always
            // matches the text; the second dialog is shown before the first is dismissed.
            showReasonDialog(reasons[which], which);
            dialog.dismiss();
          }
        })
        .create();
    dialog.show();
  }

  final void showReasonDialog(final String reason, final int index) {
    FrameLayout frameLayout = new FrameLayout(context);
    frameLayout.setLayoutParams(new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    // setPadding takes raw pixels, so this spacing varies with screen density.
    frameLayout.setPadding(20, 10, 20, 10);
    final EditText editText = new EditText(context);
    // Typed or pasted comments are capped at 200 characters.
    editText.setFilters(new InputFilter.LengthFilter[] {
        new InputFilter.LengthFilter(200)
    });
    editText.setHint(R.string.optional);
    editText.setLayoutParams(new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    frameLayout.addView(editText);

    AlertDialog dialog = new AlertDialog.Builder(context)
        .setTitle(flagTitleResId)
        .setView(frameLayout)
        .setNegativeButton(R.string.alert_button_cancel, null)
        .setPositiveButton(R.string.community_flag, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            reportListener.onReport(subject, reason, index,
                editText.getText().toString());
          }
        })
        .create();
    dialog.show();
  }
}
