/*
 * Handles the three buttons of the incoming chat request screen, with actionId choosing the branch
 * that RequestInActivity wired in. Id 0 opens the React Native profile editor, 1 accepts the
 * request through the chat service, and any other id asks for confirmation and then blocks the
 * sender through the group service. Both network calls run off the main thread and deliver on it.
 * Their results go to RequestAcceptAction or BlockRequestCallback, each built twice, with 0 for
 * success and 1 for error.
 */
package com.weldetra.android.blurr.chat.ui.request;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.weldetra.android.freeway.rn.RNShellActivity;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.community.rest.JsonResponse;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.log.Blaster;
import com.google.common.collect.ImmutableMap;

import chat.request.callbacks.RequestAcceptAction;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public final class RequestActionListener implements View.OnClickListener {
  public final int actionId;
  public final RequestInActivity activity;

  public RequestActionListener(RequestInActivity activity, int actionId) {
    this.actionId = actionId;
    this.activity = activity;
  }

  // 0: edit own profile, 1: accept the request, otherwise: block the sender
  @Override public void onClick(View v) {
    switch (actionId) {
      case 0: {
        WritableMap params = Arguments.createMap();
        Arguments.createMap();
        RNShellActivity.start(activity, "/community/edit_profile", null, params);
        break;
      }
      case 1: {
        // Showing the dialog only when it is hidden stops repeated taps from re-showing the
        // non-cancelable dialog while an accept is already under way.
        if (!activity.progressDialog.isShowing()) {
          activity.progressDialog.show();
        }
        Timber.Forest.d("onConfirmChatRequest ChatRequest: " + activity.roomId, new Object[0]);
        Blaster.logEvent("button_click_forum_click_chat_request_accept",
            ImmutableMap.of("tgt_user_id", activity.targetUser.getRawUid()));

        Observable<JsonResponse> respObservable =
            activity.chatService.acceptRequest(activity.roomId, activity.targetUser.getRawUidLong()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        // Binds the subscription to the activity's STOP lifecycle event before the success and
        // error handlers are subscribed.
        BaseActivity.bindUntilEvent(activity, ActivityLifeCycleEvent.STOP, respObservable)
            .subscribe(new RequestAcceptAction(activity, 0), new RequestAcceptAction(activity, 1));
        break;
      }
      default: {
        Timber.Forest.d("onBlockChatRequest ChatRequest: " + activity.targetUser.getRawUid(), new Object[0]);
        new AlertDialog.Builder(activity).setTitle(R.string.chat_btn_block_dlg_title)
            .setMessage(R.string.chat_btn_block_dlg_content)
            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
              // Cancelling only logs the choice with positive set to false; the dialog button
              // dismisses the dialog as usual.
              @Override public void onClick(DialogInterface dialog, int which) {
                Blaster.logEvent("button_click_forum_click_chat_request_block",
                    ImmutableMap.of("tgt_user_id", activity.targetUser.getRawUid(), "item_id", "0", "positive",
                        String.valueOf(false)));
              }
            })
            .setPositiveButton(R.string.alert_button_block, new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {
                // Confirming sends the block with an empty second argument, and then logs the
                // choice with positive set to true.
                Observable<JsonResponse> blockObservable =
                    activity.groupService.blockUser(activity.targetUser.getRawUidLong(), "");
                // ioToMainThread receives the same observable twice; its result is cast back to a
                // raw Observable for lifecycle binding.
                Observable scheduled = (Observable) androidx.core.content.ContentHelpers.ioToMainThread(blockObservable, blockObservable);
                BaseActivity.bindUntilEvent(activity, ActivityLifeCycleEvent.STOP, scheduled)
                    .subscribe(new BlockRequestCallback(activity, 0), new BlockRequestCallback(activity, 1));
                Blaster.logEvent("button_click_forum_click_chat_request_block",
                    ImmutableMap.of("tgt_user_id", activity.targetUser.getRawUid(), "item_id", "0", "positive",
                        String.valueOf(true)));
              }
            }).create().show();
        break;
      }
    }
  }
}
