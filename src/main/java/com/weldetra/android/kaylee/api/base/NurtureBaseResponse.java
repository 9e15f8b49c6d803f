/*
 * Adds rc checking to JsonResponse. A nonzero rc posts an APIFailEvent carrying this response and
 * its message, and rc 2004 or 2001 also posts an InvalidTokenEvent or a UserNotFoundEvent.
 */
package com.weldetra.android.kaylee.api.base;

import com.weldetra.android.kaylee.event.APIFailEvent;
import com.weldetra.android.kaylee.event.InvalidTokenEvent;
import com.weldetra.android.kaylee.event.UserNotFoundEvent;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.rest.JsonResponse;

public class NurtureBaseResponse extends JsonResponse {

  public void checkRc(boolean shouldShowError) {
    // An rc of 0 means success, and nothing is posted.
    if (getRc() == 0) return;
    Exception error = new Exception(getMessage());
    Train.getInstance().postEvent(new APIFailEvent(this, error, shouldShowError));
    if (getRc() == 2004) {
      Train.getInstance().postEvent(new InvalidTokenEvent());
    } else if (getRc() == 2001) {
      Train.getInstance().postEvent(new UserNotFoundEvent());
    }
  }
}
