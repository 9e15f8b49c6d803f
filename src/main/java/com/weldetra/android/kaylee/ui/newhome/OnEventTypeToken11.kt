/*
 * Exposes Map<String, DailyQuestionInfo> as a reified type for Gson.
 */
package com.weldetra.android.kaylee.ui.newhome

import com.weldetra.android.kaylee.model.DailyQuestionInfo
import com.google.gson.reflect.TypeToken

private class OnEventTypeToken11 :
  TypeToken<Map<String, DailyQuestionInfo>>()
