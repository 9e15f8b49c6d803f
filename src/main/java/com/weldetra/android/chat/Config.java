package com.weldetra.android.chat;

/**
 * Chat settings shared by the chat classes: the Firebase database URL that ChatManager sets and
 * FirebasePaths reads.
 */
public class Config {
  public static String serverUrl;
}
