/*
 * Rx error callback: kind 0 ignores the throwable, and any other kind logs its toString at error
 * level through Timber.
 */
package com.weldetra.android.prime.healthlib;

import rx.functions.Action1;

import timber.log.Timber;

public final class ErrorLogAction implements Action1 {

  public final int kind;

  public ErrorLogAction(int kind) {
    this.kind = kind;
  }

  @Override public void call(Object o) {
    switch (kind) {
      case 0:
        break;
      default:
        Throwable cause = (Throwable) o;
        Timber.Forest.e(cause.toString(), new Object[0]);
    }
  }
}
