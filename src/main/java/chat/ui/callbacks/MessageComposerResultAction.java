/*
 * Handles results of message composer requests, with kind choosing the case: 0 and 1 take the
 * success and error of an image upload, while 2 and 3 are error handlers for pushing a text
 * message and an uploaded image, each showing a network error toast. Kind 3 is created here when
 * an uploaded image is pushed; SendClickListener uses kind 2.
 */
package chat.ui.callbacks;

import app.analytics.ErrorHandlerEvent;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.weldetra.android.blurr.chat.rest.UploadImageResponse;
import com.weldetra.android.blurr.chat.ui.message.BlurrMessageComposer;
import com.weldetra.android.chat.data.Message;
import com.weldetra.android.nurture.R;

import rx.functions.Action1;

import timber.log.Timber;

public final class MessageComposerResultAction implements Action1 {
    public final int kind;
    public final BlurrMessageComposer composer;

    public MessageComposerResultAction(BlurrMessageComposer blurrMessageComposer, int i) {
        this.kind = i;
        this.composer = blurrMessageComposer;
    }

    @Override
    public final void call(Object obj) {
        int i = this.kind;
        BlurrMessageComposer blurrMessageComposer = this.composer;
        switch (i) {
            case 0:
                UploadImageResponse uploadImageResponse = (UploadImageResponse) obj;
                // Both upload outcomes re-enable the photo button and hide the progress view
                // first, so the composer is usable again even when nothing is sent.
                blurrMessageComposer.photoButton.setEnabled(true);
                blurrMessageComposer.uploadProgress.setVisibility(View.GONE);
                // A null response or an empty path ends here silently; an rc other than 0 shows
                // the network error toast.
                if (uploadImageResponse != null) {
                    if (uploadImageResponse.getRc() == 0) {
                        String path = uploadImageResponse.getPath();
                        if (!TextUtils.isEmpty(path)) {
                            // The returned path becomes an image message in the current
                            // conversation, pushed with ErrorHandlerEvent kind 1 as its first
                            // subscriber.
                            Message generateImage = Message.generateImage(blurrMessageComposer.conversation, path);
                            generateImage.push().subscribe(new ErrorHandlerEvent(1), new MessageComposerResultAction(blurrMessageComposer, 3));
                            return;
                        }
                        return;
                    }
                    Toast.makeText(blurrMessageComposer.getContext(), R.string.common_network_error, Toast.LENGTH_LONG).show();
                    return;
                }
                return;
            case 1:
                Throwable th = (Throwable) obj;
                blurrMessageComposer.photoButton.setEnabled(true);
                blurrMessageComposer.uploadProgress.setVisibility(View.GONE);
                Toast.makeText(blurrMessageComposer.getContext(), R.string.common_network_error, Toast.LENGTH_LONG).show();
                // The error is logged by its toString text.
                String message = th.toString();
                Object[] objArr = new Object[0];
                Timber.Forest.e(message, objArr);
                return;
            case 2:
                int i2 = BlurrMessageComposer.DEFAULT_CODE;
                Toast.makeText(blurrMessageComposer.getContext(), R.string.common_network_error, Toast.LENGTH_LONG).show();
                return;
            default:
                int i3 = BlurrMessageComposer.DEFAULT_CODE;
                Toast.makeText(blurrMessageComposer.getContext(), R.string.common_network_error, Toast.LENGTH_LONG).show();
                return;
        }
    }
}
