/*
 * Fills a PollCard's userManager, applicationContext, dailyPollManager, groupService and train
 * fields from the providers given at construction; create is a static factory that forwards to the
 * same constructor.
 */
package com.weldetra.android.kaylee.ui.home.card;

import android.content.Context;

import com.weldetra.android.kaylee.model.DailyPollManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.trion.base.Train;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PollCard_MembersInjector implements MembersInjector<PollCard> {
  private final Provider<UserManager> userManager;
  private final Provider<Context> applicationContext;
  private final Provider<DailyPollManager> dailyPollManager;
  private final Provider<GroupService> groupService;
  private final Provider<Train> train;

  public PollCard_MembersInjector(Provider<UserManager> userManager,
      Provider<Context> applicationContext,
      Provider<DailyPollManager> dailyPollManager,
      Provider<GroupService> groupService,
      Provider<Train> train) {  
    // These asserts only run when the JVM has assertions enabled; otherwise a null provider
    // surfaces later as a NullPointerException in injectMembers.
    assert userManager != null;
    this.userManager = userManager;
    assert applicationContext != null;
    this.applicationContext = applicationContext;
    assert dailyPollManager != null;
    this.dailyPollManager = dailyPollManager;
    assert groupService != null;
    this.groupService = groupService;
    assert train != null;
    this.train = train;
  }

  public static MembersInjector<PollCard> create(Provider<UserManager> userManager,
      Provider<Context> applicationContext,
      Provider<DailyPollManager> dailyPollManager,
      Provider<GroupService> groupService,
      Provider<Train> train) {  
    return new PollCard_MembersInjector(userManager,
        applicationContext,
        dailyPollManager,
        groupService,
        train);
  }

  @Override
  public void injectMembers(PollCard instance) {
    // Injecting into null throws straight away instead of failing partway through the assignments.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((BaseCard) instance).userManager = userManager.get();
    instance.applicationContext = applicationContext.get();
    instance.userManager = userManager.get();
    instance.dailyPollManager = dailyPollManager.get();
    instance.groupService = groupService.get();
    instance.train = train.get();
  }
}
