/*
 * Dagger members injector that fills the activity's injected fields from two providers. The base
 * activity's field is set through PrimeBaseActivity_MembersInjector, and photoStore is assigned
 * directly, which needs that field to be package-private.
 */
package com.weldetra.android.prime.community.ui;

import com.weldetra.android.prime.base.PrimeBaseActivity_MembersInjector;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.trion.file.PhotoStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotoTopicImageSourceChooserActivity_MembersInjector
    implements MembersInjector<PhotoTopicImageSourceChooserActivity> {
  private final Provider<AccountMissingHandler> accountMissingHandlerProvider;

  private final Provider<PhotoStore> photoStoreProvider;

  public PhotoTopicImageSourceChooserActivity_MembersInjector(
      Provider<AccountMissingHandler> accountMissingHandlerProvider,
      Provider<PhotoStore> photoStoreProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider fails
    // later, in injectMembers.
    assert accountMissingHandlerProvider != null;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
    assert photoStoreProvider != null;
    this.photoStoreProvider = photoStoreProvider;
  }

  public static MembersInjector<PhotoTopicImageSourceChooserActivity> create(
      Provider<AccountMissingHandler> accountMissingHandlerProvider,
      Provider<PhotoStore> photoStoreProvider) {
    return new PhotoTopicImageSourceChooserActivity_MembersInjector(
        accountMissingHandlerProvider, photoStoreProvider);
  }

  @Override
  public void injectMembers(PhotoTopicImageSourceChooserActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class injection comes first, then this class's own field.
    PrimeBaseActivity_MembersInjector.injectAccountMissingHandler(
        instance, accountMissingHandlerProvider);
    // get() is called on every injection, so whether instances are shared depends on how the
    // provider is bound.
    instance.photoStore = photoStoreProvider.get();
  }
}
