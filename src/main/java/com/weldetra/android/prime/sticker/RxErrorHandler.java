/*
 * Rx error action that keeps a numeric code and does nothing with the throwable it gets.
 */
package com.weldetra.android.prime.sticker;

import rx.functions.Action1;

public final class RxErrorHandler implements Action1<Throwable> {
  public final int code;

  public RxErrorHandler(int code) {
    this.code = code;
  }

  @Override public final void call(Throwable throwable) {

  }
}
