package com.weldetra.android.kaylee.event

/**
 * 退出清理email上次的输入
 */
class SignupClearEmailEvent
