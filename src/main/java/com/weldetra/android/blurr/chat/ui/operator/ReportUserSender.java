/*
 * Lets the user pick a report reason from a dialog, then sends that reason to ChatService and
 * reports the outcome to an OperatorCallback. init must be called first, since the dialog and
 * request read the stored activity, service and user id. Each step logs an analytics event tagged
 * with the target user id.
 */
package com.weldetra.android.blurr.chat.ui.operator;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.weldetra.android.blurr.chat.rest.ChatService;
import com.weldetra.android.blurr.chat.ui.BlurrBaseActivity;
import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.rest.JsonResponse;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.log.Blaster;
import com.google.common.collect.ImmutableMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Show report dialog to handle ReportUser
 */
public class ReportUserSender {
  public BlurrBaseActivity activity;
  public ChatService chatService;
  public long userId;

  public ReportUserSender init(BlurrBaseActivity activity, ChatService chatService,
      long userId) {
    this.activity = activity;
    this.chatService = chatService;
    this.userId = userId;
    return this;
  }

  /**
   * which indexes the same array the dialog displayed, so it stays in range. For example, tapping
   * the second item gives which = 1, and reasons[1] is both logged and sent as the reason.
   */
  private void onReasonSelected(
      String[] reasons, OperatorCallback operatorCallback, DialogInterface dialog, int which
  ) {
    Blaster.logEvent(
        "button_click_forum_click_conversation_report_user_confirm",
        ImmutableMap.of("tgt_user_id", userId + "",
            "reason", reasons[which])
    );
    // The displayed reason text itself is the value sent, not an index or key.
    reportUser(reasons[ which ], operatorCallback);
    // Closes the dialog after the request has started. The result arrives later through the
    // callback.
    dialog.dismiss();
  }

  private static void notifySuccess(OperatorCallback operatorCallback,
      JsonResponse r) {
    operatorCallback.onSuccess();
  }

  /**
   * Cancelling only logs the event: no report is sent and the callback is not called.
   */
  private void onCancelClick(DialogInterface dialog, int which) {
    Blaster.logEvent("button_click_forum_click_conversation_report_user_cancel", ImmutableMap.of("tgt_user_id", userId + ""));
  }

  public void reportUser(String reason, OperatorCallback operatorCallback) {
    // The request runs on an IO thread, delivers on the main thread and is bound to the activity's
    // STOP event. Any response counts as success.
    chatService
        .reportChatUser(userId, reason)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(activity.bindUntilEvent(ActivityLifeCycleEvent.STOP))
        .subscribe(res -> notifySuccess(operatorCallback, res), operatorCallback::onError);
  }

  public void showReportDialog(OperatorCallback operatorCallback) {
    Blaster.logEvent("button_click_forum_click_conversation_report_user", ImmutableMap.of("tgt_user_id", userId + ""));
    // Loaded each time the dialog opens, and this one array feeds both the list items and the
    // selection handler.
    final String[] reportReasons =
        activity.getResources().getStringArray(R.array.report_user_reasons);
    new AlertDialog.Builder(activity)
        .setTitle(R.string.report_user_title)
        .setItems(reportReasons,
            (dialog, which) -> this.onReasonSelected(
                reportReasons, operatorCallback, dialog, which
            )
        )
        .setNegativeButton(R.string.dialog_cancel, this::onCancelClick)
        .create()
        .show();
  }
}
