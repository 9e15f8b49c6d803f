/*
 * Dismisses the InitChatActivity dialog fragment when one of its alert dialogs is cancelled, for
 * example with Back or a tap outside. InitChatResultHandler uses kind 0 for the premium dialog and
 * kind 1 for the send-request dialog, and both branches do the same thing.
 * dismissAllowingStateLoss lets the dismissal go through even after the fragment's state has been
 * saved.
 */
package app.chat.init;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

import com.weldetra.android.blurr.chat.ui.gating.InitChatActivity;

public final class InitChatCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final InitChatActivity initChatActivity;

    public InitChatCancelListener(InitChatActivity initChatActivity, int i) {
        this.kind = i;
        this.initChatActivity = initChatActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        DialogFragment fragment = this.initChatActivity;
        switch (kind) {
            case 0:
                {
                    int noResult = InitChatActivity.DEFAULT_STEP;
                    fragment.dismissAllowingStateLoss();
                    return;
                }
            default:
                {
                    int noResult = InitChatActivity.DEFAULT_STEP;
                    fragment.dismissAllowingStateLoss();
                    return;
                }
        }
    }
}
