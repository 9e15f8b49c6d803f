/*
 * Holds the type Map<String, DailyQuestionInfo> so Gson can rebuild the map entries.
 */
package com.weldetra.android.kaylee.ui.newhome

import com.weldetra.android.kaylee.model.DailyQuestionInfo
import com.google.gson.reflect.TypeToken

private class OnEventDailyQuestionInfoMapTypeToken2 :
  TypeToken<Map<String, DailyQuestionInfo>>()
