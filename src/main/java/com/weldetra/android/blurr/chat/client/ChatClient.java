/*
 * Wraps a single chat SDK client so the rest of the app gets one lazily created, connected
 * instance, plus a Picasso instance that can load message parts and a shared participant provider
 * and deletion manager. It extends LayerAuthenticationProvider and registers itself with each new
 * client as connection, authentication, change-event and sync listener. Connection and
 * authentication events therefore run the superclass's connect-then-authenticate flow, while
 * change events and sync errors go to the optional listeners set here. Change events are forwarded
 * only once the client is authenticated.
 */
package com.weldetra.android.blurr.chat.client;

import android.content.Context;

import com.weldetra.android.blurr.chat.model.BlurrParticipantProvider;
import com.weldetra.android.blurr.chat.rest.ChatService;
import com.weldetra.android.prime.community.di.BuildInfo;
import com.layer.atlas.util.picasso.requesthandlers.MessagePartRequestHandler;
import com.layer.sdk.LayerClient;
import com.layer.sdk.changes.LayerChangeEvent;
import com.layer.sdk.exceptions.LayerException;
import com.layer.sdk.listeners.LayerChangeEventListener;
import com.layer.sdk.listeners.LayerSyncListener;
import com.squareup.picasso.Picasso;

import java.util.List;

import timber.log.Timber;

/*
 * A wrapper Client for local usage
 */
public class ChatClient extends LayerAuthenticationProvider
    implements LayerChangeEventListener, LayerSyncListener {

  /**
   * Set by createLayerClient and replaced by getLayerClient whenever it is null or closed, so
   * other methods may hold a client that has since been swapped.
   */
  private LayerClient layerClient;
  private final Context context;
  private final BuildInfo buildInfo;
  /**
   * Null until getLayerClient first creates a client, and rebuilt with each new client so its
   * message-part handler always reads from the current client.
   */
  private Picasso picasso;
  private BlurrParticipantProvider participantProvider;
  private VendorChangeListener changeListener;
  private VendorSyncErrorListener syncErrorListener;
  private LocalDeletionManager deletionManager;

  public ChatClient(Context context, BuildInfo buildInfo,
                    ChatService chatService, LocalDeletionManager localDeletionManager) {
    super(chatService);
    this.context = context;
    this.buildInfo = buildInfo;
    participantProvider = new BlurrParticipantProvider(context);
    deletionManager = localDeletionManager;
  }

  /**
   * Goes through getLayerClient, so a missing or closed client is first created and connected, and
   * then connect is called on it again.
   */
  public void connect2(Context context) {
    getLayerClient().connect();
  }

  /**
   * @return LayerClient instance, creating one if necessary
   */
  public LayerClient getLayerClient() {
    // A closed client is dropped and rebuilt rather than reused, and a new client is connected
    // before it is returned.
    if (layerClient == null || layerClient.isClosed()) {
      layerClient = null;
      createLayerClient();
      // connect
      layerClient.connect();
    }
    return layerClient;
  }

  /**
   * @return Picasso instance
   */
  public Picasso getPicasso() {
    return picasso;
  }

  public BlurrParticipantProvider getParticipantProvider() {
    return participantProvider;
  }

  public LocalDeletionManager getDeletionManager() {
    return deletionManager;
  }

  /**
   * Stores the current vendor token in the shared preferences.
   */
  public ChatClient setVendorToken(String userId) {
    // commit writes synchronously, and returning this allows calls to be chained.
    context.getSharedPreferences("chat_client_vendor_key", Context.MODE_PRIVATE)
        .edit()
        .putString("SHARED_PREF_CURRENT_VENDOR_TOKEN", userId)
        .commit();
    return this;
  }

  public interface VendorChangeListener {
    void onChangeEvent(LayerChangeEvent layerChangeEvent);
  }

  public interface VendorSyncErrorListener {
    void onSyncError(LayerClient client, List<LayerException> exceptions);
  }

  public void setChangeListener(VendorChangeListener changeListener) {
    this.changeListener = changeListener;
  }

  public void setSyncErrorListener(VendorSyncErrorListener syncErrorListener) {
    this.syncErrorListener = syncErrorListener;
  }

  /**
   * Marks the superclass to authenticate after connecting, then connects, authenticates or reports
   * the current user, depending on the client's state.
   */
  public void reconnect() {
    connectAndAuthenticate(layerClient);
  }

  /**
   * The stored token is cleared before deauthenticating, and the superclass's onDeauthenticated
   * then notifies any deauth callback.
   */
  public void logout() {
    setVendorToken((String) null);
    getLayerClient().deauthenticate();
  }

  private LayerClient createLayerClient() {
    String appId;
    // Debug builds turn on SDK logging and use the staging app id and the debug sender id, while
    // release builds use the production values.
    if (buildInfo.isDebug()) {
      // for debugging the layer lib
      LayerClient.setLoggingEnabled(context, true);
      appId = "layer:///apps/staging/LAYER_STAGING_APP_ID";
    } else {
      appId = "layer:///apps/production/LAYER_PRODUCTION_APP_ID";
    }

    LayerClient.Options options = new LayerClient.Options();
    if (buildInfo.isDebug()) {
      options.googleCloudMessagingSenderId("GCM_SENDER_ID_DEBUG");
    } else {
      options.googleCloudMessagingSenderId("GCM_SENDER_ID_RELEASE");
    }

    // sync history starting from the earliest unread message
    options.historicSyncPolicy(LayerClient.Options.HistoricSyncPolicy.FROM_EARLIEST_UNREAD_MESSAGE);

    layerClient = LayerClient.newInstance(context, appId, options);

    // Use super class for auth
    layerClient.registerConnectionListener(this);
    // Registering this for both connection and authentication lets the superclass's handlers drive
    // the sequence, while the event and sync registrations reach this class's overrides.
    layerClient.registerAuthenticationListener(this);
    layerClient.registerEventListener(this);
    layerClient.registerSyncListener(this);

    // Picasso that can load Layer message parts
    picasso = new Picasso.Builder(context)
        .addRequestHandler(new MessagePartRequestHandler(layerClient))
        .build();

    return layerClient;
  }

  @Override
  public void onChangeEvent(LayerChangeEvent layerChangeEvent) {
    Timber.d("#layer onChangeEvent e:%s", layerChangeEvent);
    // dont broadcast if not ready
    if (layerClient.isAuthenticated() && changeListener != null) {
      changeListener.onChangeEvent(layerChangeEvent);
    }
  }

  // LayerSyncListener interface

  @Override
  public void onBeforeSync(LayerClient layerClient, LayerSyncListener.SyncType syncType) {

  }

  @Override
  public void onSyncProgress(LayerClient layerClient, LayerSyncListener.SyncType syncType, int i) {

  }

  @Override
  public void onAfterSync(LayerClient layerClient, LayerSyncListener.SyncType syncType) {

  }

  @Override
  public void onSyncError(LayerClient layerClient, List<LayerException> exceptions) {
    // Each exception is logged on its own, and then the whole list is handed to the listener in
    // one call.
    for (LayerException e : exceptions) {
      Timber.e(e, "Layer onSyncError");
    }

    if (syncErrorListener != null) {
      syncErrorListener.onSyncError(layerClient, exceptions);
    }
  }

}
