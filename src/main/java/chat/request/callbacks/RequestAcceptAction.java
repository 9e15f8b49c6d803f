/*
 * Rx callback for accepting a request in RequestInActivity: kind 0 handles a success response and
 * any other kind handles a failure. Both branches dismiss the activity's progress dialog first.
 */
package chat.request.callbacks;

import com.weldetra.android.blurr.chat.ui.request.RequestInActivity;
import com.weldetra.android.prime.community.rest.JsonResponse;

import rx.functions.Action1;

public final class RequestAcceptAction implements Action1 {
    public final int kind;
    public final RequestInActivity activity;

    @Override // rx.functions.Action1
    public final void call(Object payload) {
        switch (this.kind) {
            case 0:
                RequestInActivity requestInActivity = this.activity;
                // The cast throws ClassCastException if a kind 0 action gets anything but a
                // JsonResponse; the response's contents are not read.
                JsonResponse jsonResponse = (JsonResponse) payload;
                requestInActivity.progressDialog.dismiss();
                requestInActivity.postOnUiThreadIntString(0, "Confirm chat req successfully.");
                // finish() comes last, after the dialog is dismissed and the confirmation text
                // posted.
                requestInActivity.finish();
                return;
            default:
                RequestInActivity requestInActivity2 = this.activity;
                // The payload must be a Throwable here; it is handed to handleError with the tag
                // "#ReqInAct accept".
                Throwable error = (Throwable) payload;
                requestInActivity2.progressDialog.dismiss();
                requestInActivity2.handleError("#ReqInAct accept", error);
                return;
        }
    }

    /**
     * Pass 0 to get the success handler and any other value to get the error handler.
     */
    public RequestAcceptAction(RequestInActivity requestInActivity, int i) {
        this.kind = i;
        this.activity = requestInActivity;
    }
}
