/*
 * Fills NoteActivity's dbModel field from a single Provider. injectMembers rejects a null activity
 * and otherwise asks the provider again on each call, so whether activities share a DbModel
 * depends on that provider.
 */
package com.weldetra.android.kaylee.ui.home;

import com.weldetra.android.kaylee.db.DbModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NoteActivity_MembersInjector implements MembersInjector<NoteActivity> {
  private final Provider<DbModel> dbModel;

  public NoteActivity_MembersInjector(Provider<DbModel> dbModel) {  
    assert dbModel != null;
    this.dbModel = dbModel;
  }

  public static MembersInjector<NoteActivity> create(Provider<DbModel> dbModel) {  
    return new NoteActivity_MembersInjector(dbModel);
  }

  @Override
  public void injectMembers(NoteActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dbModel = dbModel.get();
  }
}
