// Stand-in for Firebase common (DefaultUserAgentPublisher) (not served): the user agent built from library versions.
package com.google.firebase.platforminfo;

import com.google.firebase.components.ComponentContainer;

public class DefaultUserAgentPublisher {
  private final String userAgent;

  public DefaultUserAgentPublisher(String userAgent) {
    this.userAgent = userAgent;
  }

  /** Builds the publisher from the container. */
  public static DefaultUserAgentPublisher b(ComponentContainer container) {
    return new DefaultUserAgentPublisher("fire-android/" + android.os.Build.VERSION.SDK_INT);
  }

  public String getUserAgent() {
    return userAgent;
  }
}
