/*
 * Carries a question id together with model, field and value strings, all as read-only properties.
 */
package com.weldetra.android.kaylee.event

class AnswerDailyQuestionEvent(
    val questionId: Int,
    val model: String,
    val field: String,
    val value: String
)
