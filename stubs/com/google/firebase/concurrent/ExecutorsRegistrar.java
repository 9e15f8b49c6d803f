// Stand-in for Firebase common (ExecutorsRegistrar) (not served): the shared background, lite and blocking executors, made on first use.
package com.google.firebase.concurrent;

import com.google.firebase.inject.Provider;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorsRegistrar {
  private static ExecutorService background, blocking, lite;

  /** Background executor. */
  public static final Provider<ExecutorService> a = () -> {
    synchronized (ExecutorsRegistrar.class) {
      if (background == null) background = Executors.newFixedThreadPool(4);
      return background;
    }
  };
  /** Blocking executor. */
  public static final Provider<ExecutorService> b = () -> {
    synchronized (ExecutorsRegistrar.class) {
      if (blocking == null) blocking = Executors.newCachedThreadPool();
      return blocking;
    }
  };
  /** Lite executor. */
  public static final Provider<ExecutorService> c = () -> {
    synchronized (ExecutorsRegistrar.class) {
      if (lite == null) lite = Executors.newSingleThreadExecutor();
      return lite;
    }
  };
}
