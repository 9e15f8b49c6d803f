package com.weldetra.android.video.utils

import android.content.res.Resources
import androidx.annotation.PluralsRes
import com.weldetra.android.prime.utils.ResourceUtil

/**
 * Counts shown in the video feed: the plural string for [count] with the short form of the
 * number ("999", "1.2K", "2.5M") in its %s slot.
 */
object NumberUtils {

  fun getNumberPluralText(res: Resources, count: Int, @PluralsRes pluralRes: Int): String =
      res.getQuantityString(pluralRes, count, ResourceUtil.formatCount(count.toLong()))

  fun formatCount(res: Resources, count: Int, @PluralsRes pluralRes: Int): String =
      getNumberPluralText(res, count, pluralRes)

  fun formatPlural(res: Resources, count: Int, @PluralsRes pluralRes: Int): String =
      getNumberPluralText(res, count, pluralRes)
}
