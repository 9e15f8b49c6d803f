/*
 * Writes a supplied DbModel into the dbModel field of a NewDailyLogCard.EntryItemViewHolder.
 */
package com.weldetra.android.kaylee.ui.newhome.feedcards;

import com.weldetra.android.kaylee.db.DbModel;

public final class NewDailyLogCard_EntryItemViewHolder_MembersInjector {
  public static void injectDbModel(NewDailyLogCard.EntryItemViewHolder instance, DbModel dbModel) {
    // The reference is stored as given, overwriting any earlier value.
    instance.dbModel = dbModel;
  }
}
