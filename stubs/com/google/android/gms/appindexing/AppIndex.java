// Stand-in for Google App Indexing (play-services-appindexing, not served): no index service runs
// here, so started page views are only kept in memory until they end; the client connects at once.
package com.google.android.gms.appindexing;

import android.content.Context;
import android.os.Looper;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import java.util.ArrayList;
import java.util.List;

public final class AppIndex {
  public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("AppIndex.API",
      new Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() {
        @Override
        public Api.Client buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options,
            GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failed) {
          return new Auth.MemoryClient(looper, callbacks);
        }
      }, new Api.ClientKey<Api.Client>());

  /** The page views started and not yet ended. */
  public static final List<Action> started = new ArrayList<>();

  public static final AppIndexApi AppIndexApi = new AppIndexApi() {
    @Override public void start(GoogleApiClient client, Action action) {
      started.add(action);
    }

    @Override public void end(GoogleApiClient client, Action action) {
      for (int i = 0; i < started.size(); i++) {
        Action a = started.get(i);
        if (a.type.equals(action.type) && String.valueOf(a.appUri).equals(String.valueOf(action.appUri))) {
          started.remove(i);
          return;
        }
      }
    }
  };

  private AppIndex() {}
}
