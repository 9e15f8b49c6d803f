package handlers;

import rx.functions.Action1;
import timber.log.Timber;

/**
 * The end of a chat subscription that needs no result: values are dropped and errors are logged.
 * kind tells the call sites apart in the log.
 */
public final class ResultHandler implements Action1 {
  public final int kind;

  public ResultHandler(int kind) {
    this.kind = kind;
  }

  @Override
  public void call(Object result) {
    if (result instanceof Throwable) {
      Timber.e((Throwable) result, "chat task %d failed", kind);
    }
  }
}
