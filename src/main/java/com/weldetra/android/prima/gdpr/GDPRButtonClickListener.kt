/*
 * Handles both GDPR buttons: action 0 closes the whole task, and any other action sends acceptance
 * through gdprApi when acceptEnabled allows it.
 */
package com.weldetra.android.prima.gdpr

import android.content.Intent
import android.view.View
import com.weldetra.android.trion.base.ActivityLifeCycleEvent
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.rest.JsonResponse
import com.google.ads.interactivemedia.v3.internal.AppHelpers
import rx.Observable
import timber.log.Timber

internal class GDPRButtonClickListener(
  private val activity: GDPRActivity,
  private val action: Int) : View.OnClickListener {
  override fun onClick(view: View?) {
    // 0: close button, otherwise: accept button
    when (action) {
      0 -> activity.finishAndRemoveTask()
      else ->
        if (activity.acceptEnabled) {
          val observable = activity.gdprApi.acceptGDPR()
          @Suppress("UNCHECKED_CAST")
          val scheduled = AppHelpers.ioToMainThread(observable, observable) as Observable<JsonResponse>
          // The request is bound to the PAUSE event through bindUntilEvent. On success it posts
          // GDPRAgreeEvent, starts the Intent stored under INTENT_FROM_INTENT and finishes; on
          // error it only logs, which leaves the user on the terms screen.
          BaseActivity.bindUntilEvent(activity, ActivityLifeCycleEvent.PAUSE, scheduled)
            .subscribe(
              {
                Train.getInstance().postEvent(GDPRAgreeEvent())
                val nextActivityIntent =
                  activity.intent.getParcelableExtra<Intent>(GDPRActivity.INTENT_FROM_INTENT)
                activity.startActivity(nextActivityIntent)
                activity.finish()
              }, { Timber.e(it) }
            )
        }
    }
  }
}
