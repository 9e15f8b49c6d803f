package com.weldetra.android.trion.base;

import de.greenrobot.event.EventBus;

/**
 * A simple publish/subscribe event bus backed by {@link EventBus}.
 */
public class Train {
  public final EventBus eventBus;

  public static Train instance;

  private Train() {
    // Wraps the process-wide default bus, so code calling EventBus.getDefault directly shares the
    // same subscribers.
    eventBus = EventBus.getDefault();
  }

  /**
   * Synchronized lazy creation. Every caller gets the one Train instance.
   */
  public static synchronized Train getInstance() {
    if (instance == null) {
      instance = new Train();
    }
    return instance;
  }

  /**
   * Post an event to subscribers
   *
   * @param event The event object
   */
  public final void postEvent(Object event) {
    eventBus.post(event);
  }

  public final void post(Object event) {
    postEvent(event);
  }

  /**
   * Register a subscriber.
   *
   * @param observer The subscriber.
   */
  public final void register(Object observer) {
    eventBus.register(observer);
  }

  /**
   * Stop a subscriber from listening to the event source.
   *
   * @param observer the subscriber
   */
  public final void unregister(Object observer) {
    eventBus.unregister(observer);
  }

  public final boolean isRegistered(Object observer) {
    // Locks on the bus object itself, held only for the containsKey call.
    synchronized (eventBus) {
      return eventBus.isRegistered(observer);
    }
  }
}
