/*
 * Handles the two buttons of the delete-user confirmation dialog on the message screen. Kind 0
 * only logs a cancel event; any other kind logs a confirm event, disables the composer and starts
 * a remove-contact request whose result goes to ConversationAction kinds 2 and 3.
 */
package chat.ui.callbacks;

import android.content.DialogInterface;

import com.weldetra.android.blurr.chat.ui.message.MessageActivity;
import com.weldetra.android.prime.community.rest.JsonResponse;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.log.Blaster;
import com.google.common.collect.ImmutableMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class DeleteUserDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final MessageActivity activity;

    public DeleteUserDialogListener(MessageActivity messageActivity, int i) {
        this.kind = i;
        this.activity = messageActivity;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        int kind = this.kind;
        MessageActivity messageActivity = this.activity;
        switch (kind) {
            case 0:
                // Both events carry the target user's raw id under tgt_user_id.
                ImmutableMap<String, String> params = ImmutableMap.of("tgt_user_id", messageActivity.getTargetUser().getRawUid());
                Blaster.dispatch("button_click_forum_click_conversation_delete_user_cancel", params);
                return;
            default:
                ImmutableMap<String, String> params2 = ImmutableMap.of("tgt_user_id", messageActivity.getTargetUser().getRawUid());
                Blaster.dispatch("button_click_forum_click_conversation_delete_user_confirm", params2);
                String rawUid = messageActivity.getTargetUser().getRawUid();
                // Disabling the composer blocks input while the request runs; ConversationAction
                // enables it again on either outcome.
                messageActivity.messageComposer.setEnabled(false);
                Observable<JsonResponse> observable = messageActivity.chatService.removeContact(rawUid).subscribeOn(Schedulers.io());
                // The request is subscribed on an io thread, observed on the main thread and
                // passed through bindUntilEvent with the STOP lifecycle event before subscribing.
                BaseActivity.bindUntilEvent(messageActivity, ActivityLifeCycleEvent.STOP, observable.observeOn(AndroidSchedulers.mainThread())).subscribe(new ConversationAction(messageActivity, 2), new ConversationAction(messageActivity, 3));
                return;
        }
    }
}
