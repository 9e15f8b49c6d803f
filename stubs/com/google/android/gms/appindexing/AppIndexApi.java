// Stand-in for Google App Indexing (play-services-appindexing, not served): the indexing calls.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

public interface AppIndexApi {
  void start(GoogleApiClient client, Action action);

  void end(GoogleApiClient client, Action action);
}
