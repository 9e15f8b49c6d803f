/*
 * Supplies Gson the generic map type keyed by String to DailyQuestionInfo.
 */
package com.weldetra.android.kaylee.ui.newhome

import com.weldetra.android.kaylee.model.DailyQuestionInfo
import com.google.gson.reflect.TypeToken

private class OnEventTypeToken12 :
  TypeToken<Map<String, DailyQuestionInfo>>()
