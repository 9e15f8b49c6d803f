package com.weldetra.android.kaylee.ui.newhome

import com.weldetra.android.kaylee.model.DailyQuestionInfo
import com.google.gson.reflect.TypeToken

/**
 * Subclassed so Gson can read the Map's type arguments at runtime.
 */
class OnEventToken14 : TypeToken<Map<String, DailyQuestionInfo>>()
