/*
 * Disposable handle that cancels a pending Runnable by calling removeCallbacks on the context's b
 * with the same task instance.
 */
package handlercontext;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.android.HandlerContext;

public final class HandlerDisposable implements DisposableHandle {

  public final Runnable task;

  public final HandlerContext context;

  public HandlerDisposable(HandlerContext context, Runnable task) {
    this.context = context;
    this.task = task;
  }

  @Override public void dispose() {
    // Removal matches this exact Runnable, so a task that has already run is unaffected.
    context.b.removeCallbacks(task);
  }
}
