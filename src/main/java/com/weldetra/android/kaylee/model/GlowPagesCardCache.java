package com.weldetra.android.kaylee.model;

/**
 * Holds no state; its factory builds a new instance on every get call.
 */
public class GlowPagesCardCache {
  /**
   * Nothing is held, so there is nothing to drop.
   */
  public void cleanAll() {
  }
}
