package server;

import java.io.IOException;

/**
 * Starts the backend stand-in (stubs/server/BackendStandIn) on a free port of 127.0.0.1, once per
 * class loader, and sets the property nurture.api.base so that every API base URL the app builds
 * points at it. Call it before the app's component builds its Retrofit clients.
 */
public final class StandIn {
  private static BackendStandIn running;

  private StandIn() {
  }

  public static synchronized BackendStandIn start() throws IOException {
    if (running == null) running = new BackendStandIn().start(0);
    System.setProperty(BackendStandIn.PROPERTY, running.baseUrl());
    return running;
  }
}
