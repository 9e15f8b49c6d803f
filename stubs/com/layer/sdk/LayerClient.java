// Stand-in for the Layer chat SDK (com.layer.sdk.LayerClient). The Layer service is gone, so the client runs the
// connect and authenticate steps here: connect() connects at once; authenticate() issues a nonce
// challenge; answerAuthenticationChallenge(token) accepts an identity token (a JWT) carrying that
// nonce ("nce") and takes the user id from its "prn" claim. No conversations, changes or syncs
// come from a service, so those listeners are only kept.
package com.layer.sdk;

import android.content.Context;
import android.util.Base64;

import com.layer.sdk.exceptions.LayerException;
import com.layer.sdk.listeners.LayerAuthenticationListener;
import com.layer.sdk.listeners.LayerChangeEventListener;
import com.layer.sdk.listeners.LayerConnectionListener;
import com.layer.sdk.listeners.LayerSyncListener;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class LayerClient {

  public static class Options {
    public enum HistoricSyncPolicy {
      ALL_MESSAGES,
      FROM_EARLIEST_UNREAD_MESSAGE,
      FROM_LAST_MESSAGE
    }

    String gcmSenderId;
    HistoricSyncPolicy historicSyncPolicy = HistoricSyncPolicy.FROM_LAST_MESSAGE;

    public Options googleCloudMessagingSenderId(String senderId) {
      this.gcmSenderId = senderId;
      return this;
    }

    public Options historicSyncPolicy(HistoricSyncPolicy policy) {
      this.historicSyncPolicy = policy;
      return this;
    }
  }

  private static boolean loggingEnabled;

  private final String appId;
  private final Options options;
  private final List<LayerConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
  private final List<LayerAuthenticationListener> authenticationListeners =
      new CopyOnWriteArrayList<>();
  private final List<LayerChangeEventListener> eventListeners = new CopyOnWriteArrayList<>();
  private final List<LayerSyncListener> syncListeners = new CopyOnWriteArrayList<>();
  private boolean connected;
  private String pendingNonce;
  private String authenticatedUserId;

  private LayerClient(String appId, Options options) {
    this.appId = appId;
    this.options = options;
  }

  /**
   * Only stores the flag, and nothing here reads it or logs; the Layer SDK turned its own logging
   * on or off with this call.
   */
  public static void setLoggingEnabled(Context context, boolean enabled) {
    loggingEnabled = enabled;
  }

  public static LayerClient newInstance(Context context, String appId, Options options) {
    return new LayerClient(appId, options);
  }

  /** A client is never closed here (the app does not close it). */
  public boolean isClosed() {
    return false;
  }

  public boolean isConnected() {
    return connected;
  }

  public boolean isAuthenticated() {
    return authenticatedUserId != null;
  }

  public String getAuthenticatedUserId() {
    return authenticatedUserId;
  }

  public LayerClient registerConnectionListener(LayerConnectionListener listener) {
    connectionListeners.add(listener);
    return this;
  }

  public LayerClient registerAuthenticationListener(LayerAuthenticationListener listener) {
    authenticationListeners.add(listener);
    return this;
  }

  public LayerClient registerEventListener(LayerChangeEventListener listener) {
    eventListeners.add(listener);
    return this;
  }

  public LayerClient registerSyncListener(LayerSyncListener listener) {
    syncListeners.add(listener);
    return this;
  }

  /**
   * Connects at once and calls the connection listeners before returning, on the caller's thread;
   * the Layer SDK connected to its service in the background and reported the outcome to these
   * listeners later.
   */
  public void connect() {
    if (connected) return;
    connected = true;
    for (LayerConnectionListener listener : connectionListeners) {
      listener.onConnectionConnected(this);
    }
  }

  public void authenticate() {
    if (isAuthenticated()) {
      for (LayerAuthenticationListener listener : authenticationListeners) {
        listener.onAuthenticated(this, authenticatedUserId);
      }
      return;
    }
    pendingNonce = UUID.randomUUID().toString();
    for (LayerAuthenticationListener listener : authenticationListeners) {
      listener.onAuthenticationChallenge(this, pendingNonce);
    }
  }

  /**
   * The token is decoded here without checking its signature, and the listeners hear the outcome
   * before this method returns; the Layer SDK sent the token to its service, which verified it,
   * and reported the result asynchronously.
   */
  public void answerAuthenticationChallenge(String identityToken) {
    String userId = null;
    String error;
    try {
      String[] parts = identityToken.split("\\.");
      JSONObject claims = new JSONObject(new String(
          Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP),
          StandardCharsets.UTF_8));
      if (pendingNonce == null || !pendingNonce.equals(claims.optString("nce"))) {
        error = "Identity token does not answer the pending challenge";
      } else {
        userId = claims.optString("prn", null);
        error = userId == null ? "Identity token has no user id (prn)" : null;
      }
    } catch (Exception e) {
      error = "Invalid identity token: " + e.getMessage();
    }
    if (error != null) {
      LayerException exception = new LayerException(error);
      for (LayerAuthenticationListener listener : authenticationListeners) {
        listener.onAuthenticationError(this, exception);
      }
      return;
    }
    pendingNonce = null;
    authenticatedUserId = userId;
    for (LayerAuthenticationListener listener : authenticationListeners) {
      listener.onAuthenticated(this, userId);
    }
  }

  public void deauthenticate() {
    authenticatedUserId = null;
    pendingNonce = null;
    for (LayerAuthenticationListener listener : new ArrayList<>(authenticationListeners)) {
      listener.onDeauthenticated(this);
    }
  }
}
