package com.weldetra.android.kaylee.ui.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import com.weldetra.android.trion.widget.MaterialDatePicker

/**
 * Date picker that uses the default dialog theme on Android 7.0 (API 24)
 * and theme 3 on every other version.
 */
class NurtureDatePicker(context: Context, attrs: AttributeSet?) :
    MaterialDatePicker(context, attrs, 0) {

  override fun getTheme(): Int {
    // Exact match, so only API 24 gets theme 0; API 25 and later get 3.
    return if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
      0
    } else {
      3
    }
  }
}
