/*
 * Keeps the full Map<String, DailyQuestionInfo> type, which erasure would lose, for Gson parsing.
 */
package com.weldetra.android.kaylee.ui.newhome

import com.weldetra.android.kaylee.model.DailyQuestionInfo
import com.google.gson.reflect.TypeToken

private class LoadFeedCardData21TypeToken1 :
  TypeToken<Map<String, DailyQuestionInfo>>()
