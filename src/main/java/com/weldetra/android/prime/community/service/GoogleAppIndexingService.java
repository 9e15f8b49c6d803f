package com.weldetra.android.prime.community.service;

import android.app.Activity;

import com.weldetra.android.prime.community.bean.Topic;

/**
 * Reports the topics a user views to Google App Indexing. connect builds the client, reconnect
 * and disconnect follow the screen's start and stop, and a view of a topic is framed by
 * startIndexing and endIndexing.
 */
public interface GoogleAppIndexingService {
  void connect(Activity activity);

  void disconnect();

  void reconnect();

  void startIndexing(Activity activity, Topic topic);

  void endIndexing(Activity activity, Topic topic);
}
