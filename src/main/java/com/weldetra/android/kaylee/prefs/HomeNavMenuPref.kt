/*
 * Keeps, in the "homeNavMenu" prefs store, one last-seen timestamp per home menu card, stored
 * under the card type's key plus "_last_seen_ts". Reads go through getLong2 and are logged.
 */
package com.weldetra.android.kaylee.prefs

import com.weldetra.android.auto.pref.BasePrefs
import com.weldetra.android.kaylee.NurtureApplication
import com.weldetra.android.kaylee.ui.newhome.redesign.cards.MenuCardType

import timber.log.Timber

class HomeNavMenuPref(
  app: NurtureApplication
) : BasePrefs(app, "homeNavMenu") {

  /**
   * Fixed list of six card types, in this order.
   */
  val menuCards: List<MenuCardType> = listOf(
    MenuCardType.INSIGHT,
    MenuCardType.TREND,
    MenuCardType.MEDICAL,
    MenuCardType.CHART,
    MenuCardType.CONTRACTIONS,
    MenuCardType.KICK_COUNTER
  )

  fun getLastSeenTimestamp(type: MenuCardType): Long {
    return getLong2("${type.key}_last_seen_ts").also {
      Timber.d("home nav menu last seen ts for $type: $it")
    }
  }

  fun setLastSeenTimestamp(type: MenuCardType, timestamp: Long) {
    putLong(timestamp, "${type.key}_last_seen_ts")
  }
}
