package com.weldetra.android.video

import android.view.View

/**
 * Told when a page of the video pager leaves the window.
 */
interface VideoPagerListener {
  fun onViewDetached(view: View)
}
