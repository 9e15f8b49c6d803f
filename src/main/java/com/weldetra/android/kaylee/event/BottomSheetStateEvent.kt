package com.weldetra.android.kaylee.event

/**
 * 首页内容瀑布流 bottom sheet 状态反馈
 */
class BottomSheetStateEvent(val state: Int)
