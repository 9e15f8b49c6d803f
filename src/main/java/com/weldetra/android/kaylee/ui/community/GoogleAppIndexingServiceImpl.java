/*
 * Reports community topic views to the Google App Indexing API through a GoogleApiClient built in
 * connect and reused by the later calls. startIndexing and endIndexing build the same ViewAction
 * from a topic's title, web URL and app URI, and pass it to start and end respectively. A null
 * topic is ignored.
 */
package com.weldetra.android.kaylee.ui.community;

import android.app.Activity;

import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.service.GoogleAppIndexingService;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Implementation of {@link GoogleAppIndexingService} to
 * call Google AppIndexing API
 */
public class GoogleAppIndexingServiceImpl implements GoogleAppIndexingService {

  private GoogleApiClient apiClient;

  /**
   * The client is built from the application context; apiClient stays null until this runs, so
   * disconnect, reconnect and the indexing calls need connect first.
   */
  @Override public void connect(Activity activity) {
    apiClient = new GoogleApiClient.Builder(activity.getApplicationContext())
        .addApi(AppIndex.API)
        .build();
  }

  @Override public void disconnect() {
    apiClient.disconnect();
  }

  @Override public void reconnect() {
    apiClient.reconnect();
  }

  @Override public void startIndexing(final Activity activity, final Topic topic) {
    if (topic != null) {
      Action action = Action.newAction("http://schema.org/ViewAction",
          topic.getTitle(),
          topic.getWebUrl(false),
          topic.getAppUri(activity));
      AppIndex.AppIndexApi.start(apiClient, action);
    }
  }

  @Override public void endIndexing(final Activity activity, final Topic topic) {
    if (topic != null) {
      Action action = Action.newAction("http://schema.org/ViewAction",
          topic.getTitle(),
          topic.getWebUrl(false),
          topic.getAppUri(activity));
      AppIndex.AppIndexApi.end(apiClient, action);
    }
  }
}
