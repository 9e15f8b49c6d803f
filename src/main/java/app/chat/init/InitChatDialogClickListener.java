/*
 * Handles button taps in the chat-request alert dialogs that InitChatResultHandler builds. Each
 * tap logs a Blaster event carrying the counterpart's id. Kinds 0 and 1 then dismiss the fragment.
 * Any other kind shows a sending message and starts createRoom on the io scheduler, observed on
 * the main thread and bound to the fragment until STOP. The result and error come back to
 * InitChatResultHandler kinds 2 and 3, which close the fragment.
 */
package app.chat.init;

import android.content.DialogInterface;
import android.os.BaseBundle;

import com.weldetra.android.blurr.chat.rest.CreateChatReponse;
import com.weldetra.android.blurr.chat.ui.gating.InitChatActivity;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.FragmentLifeCycleEvent;
import com.weldetra.log.Blaster;
import com.google.common.collect.ImmutableMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class InitChatDialogClickListener implements DialogInterface.OnClickListener {
    // Selects the button: 0 closes the premium dialog, 1 closes the send dialog, else sends the request.
    public final int kind;
    public final InitChatActivity initChatActivity;

    public InitChatDialogClickListener(InitChatActivity initChatActivity, int i) {
        this.kind = i;
        this.initChatActivity = initChatActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        InitChatActivity fragment = this.initChatActivity;
        switch (kind) {
            case 0:
                {
                    int noResult = InitChatActivity.DEFAULT_STEP;
                    // The three events differ only in name; the target user id is sent as a string
                    // made by concatenating the numeric id onto an empty string.
                    Blaster.logEvent("button_click_forum_click_close_on_chat_request_premium_dialog",
                            ImmutableMap.of("tgt_user_id", "" + fragment.counterpart.getGlowId()));
                    fragment.dismissAllowingStateLoss();
                    return;
                }
            case 1:
                {
                    int noResult = InitChatActivity.DEFAULT_STEP;
                    Blaster.logEvent("button_click_forum_click_close_on_send_chat_request_dialog",
                            ImmutableMap.of("tgt_user_id", "" + fragment.counterpart.getGlowId()));
                    fragment.dismissAllowingStateLoss();
                    return;
                }
            default:
                {
                    int noResult = InitChatActivity.DEFAULT_STEP;
                    Blaster.logEvent("button_click_forum_click_yes_on_send_chat_request_dialog",
                            ImmutableMap.of("tgt_user_id", "" + fragment.counterpart.getGlowId()));
                    // The fragment stays open while the request runs, so the indicator text is
                    // changed first to show progress until a handler dismisses it.
                    fragment.indicatorText.setText(R.string.blurr_sending_request);
                    long glowId = fragment.counterpart.getGlowId();
                    BaseBundle arguments = fragment.getArguments();
                    if (arguments != null) {
                        arguments.getInt("last_step_key", 10);
                    }
                    Observable<CreateChatReponse> observable = fragment.chatService.createRoom(glowId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                    // bindUntilEvent(STOP) cuts the subscription when the fragment stops, so a
                    // createRoom answer that arrives later reaches neither handler.
                    fragment.bindUntilEvent(FragmentLifeCycleEvent.STOP).call((Observable) observable)
                            .subscribe(new InitChatResultHandler(fragment, 2), new InitChatResultHandler(fragment, 3));
                    return;
                }
        }
    }
}
