/*
 * Abstract LinearLayout for option pickers: subclasses render the given Option list in setOptions
 * and report clicks through the settable onOptionClickListener, which may be null.
 */
package com.weldetra.android.kaylee.ui.dailydata.picker

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

abstract class BaseOptionPicker : LinearLayout {

  var onOptionClickListener: OnOptionClickListener? = null

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
          super(context, attrs, defStyleAttr)

  abstract fun setOptions(options: List<Option>)
}
