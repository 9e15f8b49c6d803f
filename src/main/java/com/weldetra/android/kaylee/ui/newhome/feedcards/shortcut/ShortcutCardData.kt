/*
 * Feed-item payload for the shortcut card whose equality and hash depend only on its date, so two
 * instances for the same day compare equal.
 */
package com.weldetra.android.kaylee.ui.newhome.feedcards.shortcut

import com.weldetra.android.kaylee.ui.newhome.HomeFeedListViewModel
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.kaylee.ui.newhome.CardData

class ShortcutCardData(val date: SimpleDate) : CardData() {
  override fun equals(other: Any?): Boolean {
    return other != null && other is ShortcutCardData && date == other.date
  }

  override fun hashCode(): Int {
    return date.hashCode()
  }
}
