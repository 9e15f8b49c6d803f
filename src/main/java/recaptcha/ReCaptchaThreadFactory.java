/*
 * Creates daemon threads named from the reCaptcha prefix, so these threads alone never keep the
 * JVM running.
 */
package recaptcha;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class ReCaptchaThreadFactory implements ThreadFactory {

  public final AtomicInteger threadCount;
  public final int naming = 1;
  public final String prefix = "reCaptcha";

  public ReCaptchaThreadFactory(AtomicInteger threadCount) {
    this.threadCount = threadCount;
  }

  @Override public Thread newThread(Runnable runnable) {

    // With naming fixed at 1, every thread is named "reCaptcha"; the other branch would append the
    // next shared count, e.g. "reCaptcha-3" after two earlier increments.
    String name =
        naming == 1 ? prefix : prefix + "-" + threadCount.incrementAndGet();

    Thread thread = new Thread(runnable, name);
    thread.setDaemon(true);
    return thread;
  }
}
