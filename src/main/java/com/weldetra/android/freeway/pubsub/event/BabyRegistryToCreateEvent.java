/*
 * Immutable event carrying one int count, fixed at construction and read through getCount().
 */
package com.weldetra.android.freeway.pubsub.event;

public final class BabyRegistryToCreateEvent {
  private final int count;

  public BabyRegistryToCreateEvent(int count) {
    this.count = count;
  }

  public final int getCount() {
    return this.count;
  }
}
