/*
 * Captures the generic type Map<String, DailyQuestionInfo> so Gson can deserialize these maps.
 */
package com.weldetra.android.kaylee.ui.newhome

import com.weldetra.android.kaylee.model.DailyQuestionInfo
import com.google.gson.reflect.TypeToken

private class LoadFeedCardData21MapTypeToken :
  TypeToken<Map<String, DailyQuestionInfo>>()
