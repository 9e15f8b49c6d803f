/*
 * Gson type token that keeps the Map<String, DailyQuestionInfo> type despite erasure.
 */
package com.weldetra.android.kaylee.ui.newhome

import com.weldetra.android.kaylee.model.DailyQuestionInfo
import com.google.gson.reflect.TypeToken

class FeedDailyQuestionToken2 : TypeToken<Map<String, DailyQuestionInfo>>()
