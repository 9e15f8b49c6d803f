/*
 * Fills a poll card's poll manager, group service and train fields via separate static setters.
 */
package com.weldetra.android.kaylee.ui.newhome.cards;

import com.weldetra.android.kaylee.model.DailyPollManager;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.trion.base.Train;

public final class PollCard_MembersInjector {
  /**
   * Each setter writes one field, so the card holds every dependency only after all three run.
   */
  public static void injectPollManager(PollCard instance, DailyPollManager pollManager) {
    instance.pollManager = pollManager;
  }

  public static void injectGroupService(PollCard instance, GroupService groupService) {
    instance.groupService = groupService;
  }

  public static void injectTrain(PollCard instance, Train train) {
    instance.train = train;
  }
}
