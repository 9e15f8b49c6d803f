/*
 * Executor that hands each task to Handler.post, so execute returns at once and tasks run on the
 * handler's thread in the order posted.
 */
package media.audio.events;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {
    public final Handler handler;

    public HandlerExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        this.handler.post(runnable);
    }
}
