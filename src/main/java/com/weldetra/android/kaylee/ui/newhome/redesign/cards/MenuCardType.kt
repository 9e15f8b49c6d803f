package com.weldetra.android.kaylee.ui.newhome.redesign.cards

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.weldetra.android.nurture.R

/**
 * The cards of the home menu. The order matters: DailyLogViewModel picks the data keys a card
 * tracks by ordinal (0 INSIGHT, 2 CHART, 4 TREND, 5 MEDICAL, 6 KICK_COUNTER, 7 CONTRACTIONS).
 * [key] names the card's "<key>_last_seen_ts" and "<key>_last_update_ts" values in HomeNavMenuPref.
 * Cards without an icon and title draw their whole content themselves.
 */
enum class MenuCardType(
  val key: String,
  val logName: String,
  @DrawableRes val iconRes: Int?,
  @StringRes val textRes: Int?
) {
  INSIGHT("insight", "insight", R.drawable.ic_home_menu_insight, R.string.home_menu_insight),
  SPECIAL_OFFER("special_offer", "special_offer", R.drawable.ic_home_menu_special_offer, R.string.home_menu_special_offer),
  CHART("chart", "chart", R.drawable.ic_home_menu_chart, R.string.home_menu_chart),
  PHOTO("photo", "photo", R.drawable.ic_home_menu_photo, R.string.home_menu_photo),
  TREND("trend", "trend", R.drawable.ic_home_menu_trend, R.string.home_menu_trend),
  MEDICAL("medical", "medical", R.drawable.ic_home_menu_medical, R.string.home_menu_medical),
  KICK_COUNTER("kick_counter", "kick_counter", R.drawable.ic_home_menu_kick_counter, R.string.home_menu_kick_counter),
  CONTRACTIONS("contractions", "contractions", R.drawable.ic_home_menu_contractions, R.string.home_menu_contractions),
  PREGNANCY_AGE("pregnancy_age", "pregnancy_age", null, null),
  TIMELAPSE("timelapse", "timelapse", R.drawable.ic_home_menu_timelapse, R.string.home_menu_timelapse),
  BABY_PROMO("baby_promo", "baby_promo", null, null),
  GLOW_PROMO("glow_promo", "glow_promo", null, null),
  GLOW_DOWNLOAD("glow_download", "glow_download", null, null),
  BABY_BORN("baby_born", "baby_born", null, null),
  PLACEHOLDER("placeholder", "placeholder", null, null)
}
