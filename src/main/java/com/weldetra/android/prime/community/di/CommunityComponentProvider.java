package com.weldetra.android.prime.community.di;

/**
 * Implemented by the Application, which CommunityComponentGetter casts to this type.
 */
public interface CommunityComponentProvider {

  /**
   * Provides access to the community component.
   */
  public CommunityComponent getCommunityComponent();
}
