/*
 * Gives Gson the runtime generic type Map<String, DailyQuestionInfo> for deserializing.
 */
package com.weldetra.android.kaylee.ui.newhome

import com.weldetra.android.kaylee.model.DailyQuestionInfo
import com.google.gson.reflect.TypeToken

private class OnEventDailyQuestionInfoMapTypeToken1 :
  TypeToken<Map<String, DailyQuestionInfo>>()
