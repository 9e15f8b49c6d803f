package retrofit2;

import java.io.IOException;

/**
 * Delivers a call result on run.
 */
public final class a_2 implements Runnable {

  public final DefaultCallAdapterFactory$ExecutorCallbackCall$1 c;
  public final Callback d;
  public final Object e;
  public final int b;

  public a_2(final DefaultCallAdapterFactory$ExecutorCallbackCall$1 call,
      final Callback callback, final Object payload, final int type) {
    this.b = type;
    this.c = call;
    this.d = callback;
    this.e = payload;
  }

  @Override
  public void run() {
    switch (b) {
      // For type 0 a canceled call gets IOException("Canceled") through d.onFailure instead of its
      // response. Other types treat e as a Throwable.
      case 0:
        final Response response = (Response) e;
        if (c.this$0.c.isCanceled()) {
          d.onFailure(c.this$0, new IOException("Canceled"));
        } else {
          d.onResponse(c.this$0, response);
        }
        return;
      default:
        d.onFailure(c.this$0, (Throwable) e);
    }
  }
}
