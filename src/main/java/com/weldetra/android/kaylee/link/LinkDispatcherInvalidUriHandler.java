/*
 * Wraps a LinkDispatcher as the community dispatcher's handler for links it cannot route.
 */
package com.weldetra.android.kaylee.link;

import com.weldetra.android.prime.link.CommunityLinkDispatcher;

public final class LinkDispatcherInvalidUriHandler
    implements CommunityLinkDispatcher.CommunityInvalidUriHandler {
  public LinkDispatcherInvalidUriHandler(LinkDispatcher linkDispatcher) {
    super();
  }
}
