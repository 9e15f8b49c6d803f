/*
 * Rx success handler for JsonResponse bodies. A nonzero rc becomes a ResponseCodeError, and rc 0
 * is passed to onSuccess cast to the subclass type.
 */
package com.weldetra.android.trion.rx;

import com.weldetra.android.trion.exception.ResponseCodeError;
import com.weldetra.android.trion.rest.JsonResponse;

import rx.functions.Action1;

public abstract class WebSuccessAction<ExtendedResponseT extends JsonResponse>
        implements Action1<JsonResponse> {
    /**
     * Process a legit response
     */
    @Override
    public final void call(JsonResponse jsonResponse) {
        // Throwing from this success callback sends the failure down the Rx error path, where
        // WebFailAction handles ResponseCodeError.
        if (jsonResponse.getRc() != 0) {
            // service error
            throw new ResponseCodeError(jsonResponse.getRc(), jsonResponse.getMessage());
        } else {
            // data mode
            onSuccess((ExtendedResponseT) jsonResponse);
        }
    }

    public abstract void onSuccess(ExtendedResponseT jsonResponse);

}
