/*
 * Handles results of chat requests made by the message screen, with kind choosing the handler: 0
 * and 1 take the success and error of a chat availability check, 2 and 3 the success and error of
 * removing a contact. DeleteUserDialogListener subscribes kinds 2 and 3 to the remove-contact
 * request; the payload type must match the kind or the cast fails.
 */
package chat.ui.callbacks;

import android.text.Html;
import android.view.View;

import androidx.navigation.SharedClickListener;

import com.weldetra.android.blurr.chat.rest.ConversationsResponse;
import com.weldetra.android.blurr.chat.ui.message.MessageActivity;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.community.rest.JsonResponse;

import rx.functions.Action1;

import timber.log.Timber;

public final class ConversationAction implements Action1 {
    public final int kind;
    public final MessageActivity activity;

    public ConversationAction(MessageActivity messageActivity, int i) {
        this.kind = i;
        this.activity = messageActivity;
    }

    @Override
    public final void call(Object payload) {
        int i = this.kind;
        MessageActivity messageActivity = this.activity;
        switch (i) {
            case 0:
                ConversationsResponse conversationsResponse = (ConversationsResponse) payload;
                int i2 = MessageActivity.DEFAULT_CODE2;
                // An availability result that arrives while the activity is not resumed is dropped
                // without touching the views.
                if (messageActivity.isResumed) {
                    // An rc of 0 hides the loading frame and enables the composer; any other rc,
                    // say 3, is logged and the server message is shown in the lock view instead.
                    if (conversationsResponse.getRc() == 0) {
                        messageActivity.loadingFrame.setVisibility(View.GONE);
                        messageActivity.messageComposer.setEnabled(true);
                        Object[] logArgs = new Object[0];
                        Timber.Forest.d("#MsgAct check chat availability success", logArgs);
                        return;
                    }
                    Object[] logArgs = new Object[]{conversationsResponse.getRc()};
                    Timber.Forest.d("#MsgAct chat availability challenged rc: %s", logArgs);
                    messageActivity.loadingFrame.setVisibility(View.GONE);
                    messageActivity.errLockView.setVisibility(View.VISIBLE);
                    String string = messageActivity.getString(R.string.chat_msg_bottom_locked, conversationsResponse.getMessage());
                    messageActivity.errLockView.setText(Html.fromHtml(string));
                    // Tapping the lock banner is routed to a SharedClickListener for this activity
                    // with kind 6.
                    messageActivity.errLockView.setOnClickListener(new SharedClickListener(messageActivity, 6));
                    return;
                }
                return;
            case 1:
                Throwable availabilityError = (Throwable) payload;
                int i3 = MessageActivity.DEFAULT_CODE2;
                messageActivity.handleError("#MsgAct #chatAcailability", availabilityError);
                return;
            case 2:
                JsonResponse jsonResponse = (JsonResponse) payload;
                // The composer was disabled when removal started, so both removal outcomes enable
                // it again.
                messageActivity.messageComposer.setEnabled(true);
                messageActivity.postOnUiThreadIntPair(R.string.chat_contact_toast_removed, 0);
                messageActivity.refreshNeeded = true;
                messageActivity.finish();
                return;
            default:
                Throwable removeError = (Throwable) payload;
                messageActivity.messageComposer.setEnabled(true);
                messageActivity.handleError("MsgAct#removeContacts", removeError);
                return;
        }
    }
}
