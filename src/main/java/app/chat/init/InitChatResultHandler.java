/*
 * Handles the RxJava callbacks of InitChatActivity's chat-start flow, with kind choosing the
 * branch. Kinds 0 and 1 take the availability response or error, and kinds 2 and 3 (any other
 * value) take the createRoom response or error. The availability rc decides the outcome: open an
 * existing room in MessageActivity, ask to send a request, ask to go premium, or toast and close.
 * The two dialog outcomes leave the fragment open for the user's choice. Their buttons go to
 * InitChatDialogClickListener, DialogClickHandler and InitChatCancelListener, and a confirmed send
 * returns here as kind 2 or 3.
 */
package app.chat.init;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.weldetra.android.blurr.chat.rest.ConversationsResponse;
import com.weldetra.android.blurr.chat.rest.CreateChatReponse;
import com.weldetra.android.blurr.chat.ui.gating.InitChatActivity;
import com.weldetra.android.blurr.chat.ui.message.MessageActivity;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.community.rest.JsonResponse;
import com.weldetra.log.Blaster;
import com.google.common.collect.ImmutableMap;

import rx.functions.Action1;

public final class InitChatResultHandler implements Action1 {
    // Selects the callback: availability result/error, create request result/error.
    public final int kind;
    public final InitChatActivity initChatActivity;

    public InitChatResultHandler(InitChatActivity initChatActivity, int i) {
        this.kind = i;
        this.initChatActivity = initChatActivity;
    }

    @Override
    public final void call(Object object) {
        InitChatActivity fragment = this.initChatActivity;
        switch (kind) {
            case 0:
                {
                    ConversationsResponse response = (ConversationsResponse) object;
                    int noResult = InitChatActivity.DEFAULT_STEP;
                    // A response that arrives after the fragment has been detached is ignored,
                    // since getResources and getActivity cannot be used then.
                    if (fragment.isAdded()) {
                        // rc 8010 leads to the send-request confirmation; its Send button is
                        // InitChatDialogClickListener kind 2, which starts createRoom.
                        if (response.getRc() == 8010) {
                            Activity activity = fragment.getActivity();
                            // The dialog is only built for a live activity; if the activity is
                            // null or finishing, nothing is shown and the fragment is not
                            // dismissed either.
                            if (activity != null && !activity.isFinishing()) {
                                Blaster.logEvent("page_impression_forum_send_chat_request_dialog",
                                        ImmutableMap.of("tgt_user_id", "" + fragment.counterpart.getGlowId()));
                                new AlertDialog.Builder(fragment.getActivity())
                                        .setTitle(fragment.getResources()
                                        .getString(R.string.blurr_send_request_dlg_title, fragment.counterpart.getName()))
                                        .setNegativeButton(R.string.common_cancel,
                                                new InitChatDialogClickListener(fragment, 1))
                                        .setPositiveButton(R.string.blurr_send_request_dlg_btn_send,
                                                new InitChatDialogClickListener(fragment, 2))
                                        .setOnCancelListener(new InitChatCancelListener(fragment, 1)).create().show();
                            }
                        } else if (response.getRc() == 0) {
                            // rc 0 carries a room id, so the conversation opens directly in
                            // MessageActivity through the room_id extra and the fragment closes.
                            Context context = fragment.getActivity();
                            String roomId = response.getRoomId();
                            int messageNoResult = MessageActivity.DEFAULT_CODE2;
                            Intent intent = new Intent(context, MessageActivity.class);
                            intent.putExtra("room_id", roomId);
                            context.startActivity(intent);
                            fragment.dismissAllowingStateLoss();
                        } else if (response.getRc() == 8011) {
                            // rc 8011 shows the premium dialog with the server message as its
                            // body; Go premium goes to DialogClickHandler kind 0 together with the
                            // activity.
                            String message = response.getMessage();
                            Activity activity = fragment.getActivity();
                            if (activity != null && !activity.isFinishing()) {
                                Blaster.logEvent("page_impression_forum_premium_required_dialog",
                                        ImmutableMap.of("tgt_user_id", "" + fragment.counterpart.getGlowId()));
                                new AlertDialog.Builder(activity)
                                        .setTitle(fragment.getResources()
                                        .getString(R.string.blurr_dlg_premium_need_title, fragment.counterpart.getName()))
                                        .setMessage(message)
                                        .setNegativeButton(R.string.common_cancel,
                                                new InitChatDialogClickListener(fragment, 0))
                                        .setPositiveButton(R.string.chat_common_go_premium,
                                                new DialogClickHandler(0, fragment, activity))
                                        .setOnCancelListener(new InitChatCancelListener(fragment, 0)).create().show();
                            }
                        } else if (response.getRc() == 8004) {
                            // rc 8004 toasts the server message, falling back to the
                            // pending-request string only when the message is null; an empty but
                            // non-null message is toasted as it is.
                            String message = response.getMessage();
                            fragment.showToast(0, message == null
                                    ? fragment.getResources().getString(R.string.blurr_request_is_pending)
                                    : message);
                            fragment.dismissAllowingStateLoss();
                        } else {
                            // Any other rc uses the generic start-failure string as the fallback
                            // for a null message and then closes.
                            String message = response.getMessage();
                            fragment.showToast(0, message == null
                                    ? fragment.getResources().getString(R.string.blurr_err_start_msg_failed)
                                    : message);
                            fragment.dismissAllowingStateLoss();
                        }
                    }
                    return;
                }
            case 1:
                {
                    Throwable e = (Throwable) object;
                    int noResult = InitChatActivity.DEFAULT_STEP;
                    // Errors skip the isAdded check and dismiss at once; the tag tells handleError
                    // which call failed.
                    fragment.handleError("InitChatAct#chatAvailability", e);
                    fragment.dismissAllowingStateLoss();
                    return;
                }
            case 2:
                {
                    JsonResponse response = (CreateChatReponse) object;
                    int noResult = InitChatActivity.DEFAULT_STEP;
                    if (fragment.isAdded()) {
                        // createRoom treats rc 0 and 8002 as success and toasts the request-sent
                        // string. Any other rc toasts the server message only when it is
                        // non-empty, so rc 5 with an empty message closes without a toast.
                        if (response.getRc() != 0 && response.getRc() != 8002) {
                            if (!TextUtils.isEmpty(response.getMessage())) {
                                fragment.showToast(1, response.getMessage());
                            }
                            fragment.dismissAllowingStateLoss();
                        } else {
                            fragment.showToast(1, fragment.getString(R.string.blurr_request_sent));
                            fragment.dismissAllowingStateLoss();
                        }
                    }
                    return;
                }
            default:
                {
                    Throwable e = (Throwable) object;
                    int noResult = InitChatActivity.DEFAULT_STEP;
                    // This works like kind 1 but is tagged for the create call; the fragment
                    // closes whatever the error.
                    fragment.handleError("InitChatAct#createChatReq", e);
                    fragment.dismissAllowingStateLoss();
                    return;
                }
        }
    }
}
