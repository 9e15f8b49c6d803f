/*
 * Fills a SwitchToPostpartumCard's dependencies from three providers: user manager, application
 * context and pregnancy status manager. `create` or the constructor stores the providers once, and
 * each `injectMembers` call asks them for values and writes them into the card. The BaseCard-typed
 * writes happen first, then the card's own writes, so where both name the same field the later
 * value stands.
 */
package com.weldetra.android.kaylee.ui.home.card;

import android.content.Context;

import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SwitchToPostpartumCard_MembersInjector implements MembersInjector<SwitchToPostpartumCard> {
  private final Provider<UserManager> userManagerProvider;
  private final Provider<Context> contextProvider;
  private final Provider<PregnancyStatusManager>
      pregnancyStatusManagerProvider;

  public SwitchToPostpartumCard_MembersInjector(Provider<UserManager> userManagerProvider,
      Provider<Context> contextProvider,
      Provider<PregnancyStatusManager> pregnancyStatusManagerProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails with a NullPointerException at its first `get()`.
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert pregnancyStatusManagerProvider != null;
    this.pregnancyStatusManagerProvider = pregnancyStatusManagerProvider;
  }

  public static MembersInjector<SwitchToPostpartumCard> create(
      Provider<UserManager> userManagerProvider,
      Provider<Context> contextProvider,
      Provider<PregnancyStatusManager> pregnancyStatusManagerProvider) {
    return new SwitchToPostpartumCard_MembersInjector(
        userManagerProvider, contextProvider, pregnancyStatusManagerProvider);
  }

  @Override
  public void injectMembers(SwitchToPostpartumCard instance) {
    // The null check fails before any provider is consulted, so no provider work happens for a
    // null card.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((BaseCard) instance).userManager = userManagerProvider.get();
    ((BaseCard) instance).applicationContext = contextProvider.get();
    // `userManagerProvider` and `contextProvider` are each asked a second time here, so a
    // non-singleton provider can hand out different objects for the two writes.
    instance.userManager = userManagerProvider.get();
    instance.pregnancyStatusManager = pregnancyStatusManagerProvider.get();
    instance.applicationContext = contextProvider.get();
  }
}
