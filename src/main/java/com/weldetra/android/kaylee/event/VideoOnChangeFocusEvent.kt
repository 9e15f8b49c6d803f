/*
 * Reports an Int position, a Boolean focused flag and a nullable LifecycleOwner.
 */
package com.weldetra.android.kaylee.event

import androidx.lifecycle.LifecycleOwner

class VideoOnChangeFocusEvent(
  val position: Int,
  val focused: Boolean,
  val lifecycleOwner: LifecycleOwner?,
  )
