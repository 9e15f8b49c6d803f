/*
 * Asks the user to confirm blocking another user and, on confirm, sends the block request through
 * GroupService, reporting the outcome to an OperatorCallback. init must run first, because
 * showConfirmDialog and blockUser read the activity, service and user id it stores. Every button
 * press logs an analytics event tagged with the target user id before anything else happens.
 */
package com.weldetra.android.blurr.chat.ui.operator;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.weldetra.android.blurr.chat.ui.BlurrBaseActivity;
import com.weldetra.android.prime.R;
import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.JsonResponse;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.log.Blaster;
import com.google.common.collect.ImmutableMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Show confirm dialog to handle BlockUser
 */
public class BlockUserSender {
  /**
   * Typed as PrimeBaseActivity, so init's BlurrBaseActivity argument fits here as a subtype.
   */
  public PrimeBaseActivity activity;
  public GroupService groupService;
  public long userId;

  /**
   * Returns this, so setup can be chained straight into showConfirmDialog or blockUser.
   */
  public BlockUserSender init(BlurrBaseActivity activity, GroupService groupService,
      long userId) {
    this.activity = activity;
    this.groupService = groupService;
    this.userId = userId;
    return this;
  }

  /**
   * Ignores the response body, so any emitted JsonResponse counts as success.
   */
  private static void notifySuccess(OperatorCallback operatorCallback, JsonResponse r) {
    operatorCallback.onSuccess();
  }

  /**
   * Only logs the event: no request is sent and the callback is never invoked.
   */
  private void onCancelClick(DialogInterface dialog, int which) {
    Blaster.logEvent("button_click_forum_click_conversation_block_user_cancel", ImmutableMap.of("tgt_user_id", userId + ""));
  }

  private void onConfirmClick(OperatorCallback operatorCallback, DialogInterface dialog, int which) {
    Blaster.logEvent("button_click_forum_click_conversation_block_user_confirm", ImmutableMap.of("tgt_user_id", userId + ""));
    blockUser(operatorCallback);
  }

  public void blockUser(OperatorCallback operatorCallback) {
    // The request runs on an IO thread and delivers on the main thread, so callback methods can
    // touch views. It is bound to the activity's STOP event.
    groupService
        .blockUser(userId, "")
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(activity.bindUntilEvent(ActivityLifeCycleEvent.STOP))
        .subscribe(r -> notifySuccess(operatorCallback, r), operatorCallback::onError);
  }

  public void showConfirmDialog(String name, OperatorCallback operatorCallback) {
    Blaster.logEvent("button_click_forum_click_conversation_block_user", ImmutableMap.of("tgt_user_id", userId + ""));
    // The dialog text is formatted with the given name, and the positive-button lambda holds onto
    // the callback until the user confirms.
    new AlertDialog.Builder(activity)
        .setTitle(R.string.block_user_title)
        .setMessage(activity.getString(R.string.block_user_message, name))
        .setNegativeButton(R.string.dialog_cancel, this::onCancelClick)
        .setPositiveButton(
            R.string.block_user_confirm, (dialog, which) -> this.onConfirmClick(operatorCallback, dialog, which)
        )
        .create()
        .show();
  }
}
