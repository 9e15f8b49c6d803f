package com.weldetra.android.kaylee.event

/**
 * 状态改变
 */
class StatusChangeEvent
