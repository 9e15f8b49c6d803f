package com.weldetra.android.prime.user;

/**
 * Read-only accessors; this interface declares no setters.
 */
public interface UserInfo {
  String getId();

  String getAvatarUrl();

  String getNickname();

  boolean isPremium();

  boolean isVerified();
}
