// Stand-in for Google sign-in / Smart Lock credentials (Auth) (play-services-auth, not served): the credentials API, kept in memory.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.credentials.CredentialsApi;
import com.google.android.gms.auth.api.credentials.MemoryCredentialsApi;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;
import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Set;

public final class Auth {
  public static final Api<Api.ApiOptions.NoOptions> CREDENTIALS_API = new Api<>("Auth.CREDENTIALS_API",
      new Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() {
        @Override
        public Api.Client buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options,
            GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failed) {
          // No Google Play services process is bound here; the client connects on its own and
          // reports success on the given looper.
          return new MemoryClient(looper, callbacks);
        }
      }, new Api.ClientKey<Api.Client>());

  public static final CredentialsApi CredentialsApi = new MemoryCredentialsApi();

  private Auth() {}

  /**
   * The in-memory store needs no service to bind: connecting succeeds, reported on the client's looper.
   * The App Indexing stand-in's client is one too.
   */
  public static final class MemoryClient implements Api.Client {
    private final Handler handler;
    private final GoogleApiClient.ConnectionCallbacks callbacks;
    private volatile boolean connected;

    public MemoryClient(Looper looper, GoogleApiClient.ConnectionCallbacks callbacks) {
      handler = new Handler(looper);
      this.callbacks = callbacks;
    }

    /**
     * Unlike a real Play services client, this marks itself connected at once and posts a success
     * result, so isConnecting never returns true.
     */
    @Override public void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
      connected = true;
      handler.post(() -> callbacks.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS));
    }
    @Override public void disconnect() { connected = false; }
    @Override public void disconnect(String reason) { connected = false; }
    @Override public boolean isConnected() { return connected; }
    @Override public boolean isConnecting() { return false; }
    @Override public int getMinApkVersion() { return 0; }
    @Override public Intent getSignInIntent() { return null; }
    @Override public IBinder getServiceBrokerBinder() { return null; }
    @Override public String getEndpointPackageName() { return "com.google.android.gms"; }
    @Override public String getLastDisconnectMessage() { return null; }
    @Override public Set<Scope> getScopesForConnectionlessNonSignIn() { return Collections.emptySet(); }
    @Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {}
    /** Bound: the client tells the GoogleApiClient it is connected. */
    @Override public void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes) {
      handler.post(() -> callbacks.onConnected(null));
    }
    @Override public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) { callbacks.onSignOutComplete(); }
    @Override public boolean providesSignIn() { return false; }
    @Override public boolean requiresAccount() { return false; }
    @Override public boolean requiresGooglePlayServices() { return false; }
    @Override public boolean requiresSignIn() { return false; }
    @Override public Feature[] getAvailableFeatures() { return new Feature[0]; }
    @Override public Feature[] getRequiredFeatures() { return new Feature[0]; }
  }
}
