package threading;

import java.util.concurrent.ThreadFactory;

/**
 * Creates threads that all share the one given name; they inherit daemon status and priority from
 * the creating thread.
 */
public final class NamedThreadFactory implements ThreadFactory {

  public final String name;

  public NamedThreadFactory(String name) {
    this.name = name;
  }

  @Override public Thread newThread(Runnable r) {
    return new Thread(r, name);
  }
}
