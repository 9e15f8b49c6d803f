/*
 * Fills a TaskCard's dependencies from five providers: user manager, context, daily task manager,
 * database model and user API. `injectMembers` first writes the user manager through the BaseCard
 * type and then sets the card's fields. It asks the user-manager provider twice, so a
 * non-singleton provider can supply different objects for the two writes.
 */
package com.weldetra.android.kaylee.ui.home.card;

import android.content.Context;

import com.weldetra.android.kaylee.api.user.UserApiInternal;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.todo.DailyTaskManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaskCard_MembersInjector implements MembersInjector<TaskCard> {
  private final Provider<UserManager> userManagerProvider;
  private final Provider<Context> contextProvider;
  private final Provider<DailyTaskManager> dailyTaskManagerProvider;
  private final Provider<DbModel> dbModelProvider;
  private final Provider<UserApiInternal> userApiProvider;

  public TaskCard_MembersInjector(Provider<UserManager> userManagerProvider,
      Provider<Context> contextProvider,
      Provider<DailyTaskManager> dailyTaskManagerProvider,
      Provider<DbModel> dbModelProvider,
      Provider<UserApiInternal> userApiProvider) {
    // These asserts only run when assertions are enabled; otherwise a null provider is stored and
    // throws at its first `get()`.
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert dailyTaskManagerProvider != null;
    this.dailyTaskManagerProvider = dailyTaskManagerProvider;
    assert dbModelProvider != null;
    this.dbModelProvider = dbModelProvider;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
  }

  public static MembersInjector<TaskCard> create(Provider<UserManager> userManagerProvider,
      Provider<Context> contextProvider,
      Provider<DailyTaskManager> dailyTaskManagerProvider,
      Provider<DbModel> dbModelProvider,
      Provider<UserApiInternal> userApiProvider) {
    return new TaskCard_MembersInjector(
        userManagerProvider,
        contextProvider,
        dailyTaskManagerProvider,
        dbModelProvider,
        userApiProvider);
  }

  @Override
  public void injectMembers(TaskCard instance) {
    // The card is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((BaseCard) instance).userManager = userManagerProvider.get();
    instance.applicationContext = contextProvider.get();
    instance.userManager = userManagerProvider.get();
    // `dailyTaskManager`, `dbModel` and `userApi` must be set before TaskCard loads or binds rows,
    // since those paths call them directly.
    instance.dailyTaskManager = dailyTaskManagerProvider.get();
    instance.dbModel = dbModelProvider.get();
    instance.userApi = userApiProvider.get();
  }
}
