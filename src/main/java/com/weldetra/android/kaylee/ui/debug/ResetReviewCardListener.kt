/*
 * Clears the review-card trigger pref on click, logging "reset" under the pref's own tag;
 * Timber.tag applies only to the next log call.
 */
package com.weldetra.android.kaylee.ui.debug

import android.view.View
import butterknife.internal.DebouncingOnClickListener
import com.weldetra.android.kaylee.triggerpref.reviewcard.ReviewCardTriggerPref
import timber.log.Timber

class ResetReviewCardListener(val activity: DebugActivity) : DebouncingOnClickListener() {

  public override fun doClick(view: View) {
    val pref = ReviewCardTriggerPref.create(activity.context)
    Timber.tag(pref.tag)
    Timber.d("reset")
    pref.clear()
  }
}
