package com.weldetra.android.video.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View

/**
 * The activity behind [context], unwrapping context wrappers (themes, Hilt/Compose wrappers);
 * null when there is none.
 */
fun findActivity(context: Context?): Activity? {
  var current = context
  while (current is ContextWrapper) {
    if (current is Activity) return current
    current = current.baseContext
  }
  return null
}

/**
 * As [findActivity], falling back to the context of [view]'s root when [context] leads to no
 * activity.
 */
fun findActivity(context: Context?, view: View?): Activity? =
    findActivity(context) ?: findActivity(view?.rootView?.context)
