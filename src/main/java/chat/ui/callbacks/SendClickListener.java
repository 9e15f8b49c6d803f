/*
 * Sends the composer's typed text as a plain-text message when the send button is clicked, logging
 * an analytics event first and then clearing the input and hiding the send button.
 */
package chat.ui.callbacks;

import app.analytics.ErrorHandlerEvent;

import android.view.View;

import com.weldetra.android.blurr.chat.ui.message.BlurrMessageComposer;
import com.weldetra.android.chat.data.Message;
import com.weldetra.log.Blaster;
import com.google.common.collect.ImmutableMap;

public final class SendClickListener implements View.OnClickListener {
    public final BlurrMessageComposer composer;
    /**
     * Always 0 from the constructor, so the analytics event reports tgt_user_id as "0".
     */
    public final long targetUserId;

    public SendClickListener(BlurrMessageComposer blurrMessageComposer) {
        this.composer = blurrMessageComposer;
        this.targetUserId = 0;
    }

    public final void onClick(View view) {
        BlurrMessageComposer blurrMessageComposer = this.composer;
        ImmutableMap<String, String> params = ImmutableMap.of("text", blurrMessageComposer.messageInput.getText().toString(), "tgt_user_id", "" + this.targetUserId, "photos", "0");
        Blaster.dispatch("button_click_forum_click_conversation_msg_send", params);
        // The text is read from the input again before it is cleared below; a push failure goes to
        // MessageComposerResultAction kind 2.
        Message message = new Message(blurrMessageComposer.conversation, blurrMessageComposer.messageInput.getText().toString(), "text/plain");
        message.push().subscribe(new ErrorHandlerEvent(0), new MessageComposerResultAction(blurrMessageComposer, 2));
        blurrMessageComposer.messageInput.setText("");
        blurrMessageComposer.sendButton.setVisibility(View.GONE);
    }
}
