/*
 * Outcome listener for the block and report request senders.
 */
package com.weldetra.android.blurr.chat.ui.operator;

public interface OperatorCallback {
  void onSuccess();

  void onError(Throwable throwable);
}
