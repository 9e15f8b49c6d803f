/*
 * Lists the forecast card kinds. Each kind carries a string key, which is empty for kinds such as
 * the footers.
 */
package com.weldetra.android.kaylee.ui.forecast.card.base

enum class CardType(val key: String) {

  MORE_PRIVILEGES(""),
  PREMIUM_PROMOTION(""),
  PREGNANCY_PROGRESS("babyThisWeek"),
  BABY_GROWTH("babySizeComparison"),
  TODAY_TOPS("todayExperience"),
  THIS_WEEK("weeklyExperience"),
  UPCOMING("monthlyExperience"),
  BABY_PROMOTION("promoteBaby"),
  FOOTER(""),
  FOOTER_SPACE("")
}
