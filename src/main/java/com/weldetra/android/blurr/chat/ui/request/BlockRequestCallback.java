/*
 * Reports the outcome of a block-user request back to RequestInActivity: the class is subscribed
 * twice, as the success handler with actionId 0 and as the error handler with any other id, so
 * call casts its argument according to that role.
 */
package com.weldetra.android.blurr.chat.ui.request;

import android.text.TextUtils;

import com.weldetra.android.prime.community.rest.JsonResponse;

import rx.functions.Action1;

public final class BlockRequestCallback implements Action1 {
  public final int actionId;
  public final RequestInActivity blockListener;

  public BlockRequestCallback(RequestInActivity blockListener, int actionId) {
    this.actionId = actionId;
    this.blockListener = blockListener;
  }

  // 0: block succeeded, otherwise: block failed
  @Override public void call(Object o) {
    switch (actionId) {
      case 0: {
        JsonResponse resp = (JsonResponse) o;
        if (!TextUtils.isEmpty(resp.getMessage())) {
          blockListener.showToastText(resp.getMessage(), 0);
        }
        // The screen is finished even when the response carries no message.
        blockListener.finish();
        break;
      }

      default: {
        Throwable t = (Throwable) o;
        blockListener.handleError("#ReqInAct block", t);
        break;
      }
    }
  }
}
