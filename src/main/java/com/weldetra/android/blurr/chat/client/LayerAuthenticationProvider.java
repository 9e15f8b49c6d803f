/*
 * Drives connecting and authenticating a chat SDK client and reports the outcome to an optional
 * Callback and DeauthCallback. The usual path starts with connectAndAuthenticate, which connects;
 * onConnectionConnected then authenticates; the SDK's challenge nonce is exchanged through
 * ChatService for an identity token, which is handed back to the client; finally onAuthenticated
 * reports the user id. Connection, authentication and token-exchange failures all end in
 * Callback.onError. The authAfterConnect flag decides whether a connection leads on to
 * authentication.
 */
package com.weldetra.android.blurr.chat.client;

import com.weldetra.android.blurr.chat.rest.ChatService;
import com.weldetra.android.blurr.chat.rest.LayerTokenResponse;
import com.layer.sdk.LayerClient;
import com.layer.sdk.exceptions.LayerException;
import com.layer.sdk.listeners.LayerAuthenticationListener;
import com.layer.sdk.listeners.LayerConnectionListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class LayerAuthenticationProvider implements
    LayerAuthenticationListener,
    LayerConnectionListener {

  private final ChatService chatService;
  private Callback callback;
  private DeauthCallback deauthCallback;
  /**
   * False until connectAndAuthenticate or setAuthAfterConnect sets it, and this class never resets
   * it; while it is false, onConnectionConnected neither authenticates nor reports success.
   */
  private boolean authAfterConnect = false;

  public LayerAuthenticationProvider(ChatService chatService) {
    this.chatService = chatService;
  }

  public interface Callback {
    void onError(LayerAuthenticationProvider provider, LayerException e);

    void onAuthenticated(LayerAuthenticationProvider provider, String userId);
  }

  public interface DeauthCallback {
    void onDeauthenticated(LayerAuthenticationProvider provider, LayerClient client);
  }

  /**
   * @param callback Callback to be notified when authentication success, new user id or failure occurs
   */
  public LayerAuthenticationProvider setCallback(Callback callback) {
    this.callback = callback;
    return this;
  }

  public LayerAuthenticationProvider setDeauthCallback(DeauthCallback deauthCallback) {
    this.deauthCallback = deauthCallback;
    return this;
  }

  /**
   * Sets whether the client should authenticate once it is connected
   */
  public LayerAuthenticationProvider setAuthAfterConnect(boolean set) {
    authAfterConnect = set;
    return this;
  }

  /**
   * For example, a disconnected client only gets connect here and finishes through
   * onConnectionConnected, a connected but unauthenticated client gets authenticate, and an
   * authenticated client reports its user id at once.
   */
  public void connectAndAuthenticate(LayerClient layerClient) {
    setAuthAfterConnect(true); // the auth may not happen immediately
    Timber.d("#layer vendor connect and auth...");

    if (!layerClient.isConnected()) {
      Timber.d("#layer vendor connecting...");
      layerClient.connect();
    } else if (!layerClient.isAuthenticated()) {
      Timber.d("#layer vendor authenticating...");
      layerClient.authenticate();
    } else if (callback != null) {
      callback.onAuthenticated(this, layerClient.getAuthenticatedUserId());
    }
  }


  /* ==============================================================================================
   * implement LayerAuthenticationListener interface
   * ============================================================================================== */

  @Override
  public void onAuthenticated(LayerClient client, String userId) {
    Timber.d("Authenticated with Layer, user ID: " + userId);
    // When authentication finishes while disconnected, the client reconnects instead, and the
    // success callback then comes from onConnectionConnected, only if authAfterConnect is set.
    if (!client.isConnected()) {
      client.connect();
    } else if (callback != null) {
      callback.onAuthenticated(this, userId);
    }
  }

  @Override
  public void onDeauthenticated(LayerClient client) {
    Timber.d("#layer Deauthenticated with Layer C:%s A:%s aid:%s", client.isConnected(),
        client.isAuthenticated(), client.getAuthenticatedUserId());
    if (deauthCallback != null) {
      deauthCallback.onDeauthenticated(this, client);
    }
  }

  @Override
  public void onAuthenticationChallenge(LayerClient client, String nonce) {
    Timber.d("Received challenge: " + nonce);
    requestChallengeAnswer(client, nonce);
  }

  @Override
  public void onAuthenticationError(LayerClient client, LayerException e) {
    Timber.e("Failed to authenticate with Layer: " + e.getMessage(), e);
    if (callback != null) {
      callback.onError(this, e);
    }
  }

  /**
   * The nonce is exchanged on the io scheduler and the result is observed on the main thread,
   * where answerChallenge hands the identity token to the client, which then fires onAuthenticated
   * or onAuthenticationError.
   */
  private void requestChallengeAnswer(final LayerClient client, final String nonce) {
    // A failed exchange is logged and reported to the callback's onError, as a failed
    // authentication is.
    chatService.exchangeLayerToken(nonce)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            response ->
                answerChallenge(client, response),
            t -> {
              logExchangeError(t);
              if (callback != null) {
                // The throwable's message is wrapped in a LayerException so the callback receives
                // a single error type.
                callback.onError(this, new LayerException(t.getMessage()));
              }
            });
  }

  static void answerChallenge(LayerClient client, LayerTokenResponse response) {
    client.answerAuthenticationChallenge(response.getIdentityToken());
  }

  static void logExchangeError(Throwable t) {
    Timber.e("#layer Server error in exchange token");
  }

  /* ==============================================================================================
   * implement LayerConnectionListener interface
   * ============================================================================================== */

  @Override
  public void onConnectionConnected(LayerClient client) {
    Timber.d("#layer Connected with Layer");

    // Authenticate only if requested
    if (!authAfterConnect) {
      Timber.d("#layer Not to auth after connect");
    } else {
      // A client that is already authenticated reports its user id straight away, and otherwise
      // authenticate starts the challenge exchange.
      if (client.isAuthenticated()) {
        Timber.d("#layer authed after connecting cb:%s", callback);
        if (callback != null) {
          callback.onAuthenticated(this, client.getAuthenticatedUserId());
        }
      } else {
        Timber.d("#layer need auth after connecting");
        client.authenticate();
      }
    }
  }

  @Override
  public void onConnectionDisconnected(LayerClient client) {
    Timber.d("#layer Disconnected with Layer");
  }

  @Override
  public void onConnectionError(LayerClient client, LayerException e) {
    // Connection failures go through the same onError as authentication failures.
    Timber.e("#layer Failed to connect with Layer: " + e.getMessage());
    if (callback != null) {
      callback.onError(this, e);
    }
  }
}
