package com.weldetra.android.prime.community.di;

/**
 * What the community side needs to know about the running build: its kind and its service URLs.
 * The app's binding is CommunityModule.buildInfo().
 */
public interface BuildInfo {
  boolean isRelease();

  boolean isProduction();

  boolean isDebug();

  String getForumApiUrl();

  String getChatFirebaseUrl();

  String getAccountUrl();

  String getForumUrl();

  String getAppName();
}
