package com.weldetra.android.kaylee.event

/**
 * 从 community feed 请求到了空 questions 列表
 */
class QuestionsNullEvent
