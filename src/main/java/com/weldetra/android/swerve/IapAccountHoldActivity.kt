/*
 * Shows a notice for an account whose premium renewal has failed, and decides when to open it.
 * showIapAccountHold fetches the account-hold state on an IO thread and stores the server's reshow
 * duration, or 0 when the account is not on hold, in UserPlanPrefs. It starts this activity on the
 * main thread only when the account is on hold. The activity checks that its required views exist,
 * wires both buttons to finish, and logs a page impression on each resume.
 */
package com.weldetra.android.swerve

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.weldetra.android.freeway.premium.prefs.UserPlanPrefs
import com.weldetra.android.nurture.R
import com.weldetra.android.swerve.rest.IapApi
import com.weldetra.android.trion.base.ActivityLifeCycleEvent
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.log.Blaster
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * A popup activity that is displayed when premium account-hold issue occurs
 * (e.g., charging fail)
 */
class IapAccountHoldActivity : BaseActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Inflated without a parent so its children can be checked before it becomes the content view.
    val rootView = layoutInflater.inflate(R.layout.activity_iap_account_hold, null, false)

    // Every view below is required; the first one missing is reported by its resource name.
    var missingId = R.id.closeButton
    // missingId is moved to the next id just before each lookup, so when a lookup returns null it
    // names that view; hintTextView and the two renewal views are only checked for presence and
    // are not otherwise used.
    val closeButton = ViewBindings.findChildViewById<ImageView>(rootView, R.id.closeButton)
    if (closeButton != null) {
      missingId = R.id.hintTextView
      if (ViewBindings.findChildViewById<TextView>(rootView, R.id.hintTextView) != null) {
        missingId = R.id.nextButton
        val nextButton = ViewBindings.findChildViewById<Button>(rootView, R.id.nextButton)
        if (nextButton != null) {
          missingId = R.id.renewalFailedImage
          if (ViewBindings.findChildViewById<View>(rootView, R.id.renewalFailedImage) != null) {
            missingId = R.id.renewalFailedTextView
            if (ViewBindings.findChildViewById<TextView>(rootView, R.id.renewalFailedTextView) != null) {
              // The cast requires the layout root to be a RelativeLayout; any other root type
              // throws ClassCastException.
              setContentView(rootView as RelativeLayout)

              nextButton.setOnClickListener {
                finish()
              }

              closeButton.setOnClickListener {
                finish()
              }
              return
            }
          }
        }
      }
    }
    // Reached only when one of the lookups above returned null.
    val resourceName = rootView.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  override fun onResume() {
    super.onResume()
    // Dispatched on every resume, so coming back to the popup logs another impression.
    Blaster.dispatch("page_impression_home_premium_renewal_failed_popup", null)
  }

  companion object {
    fun showIapAccountHold(iapApi: IapApi, context: BaseActivity) {
      val userPlanPrefs = UserPlanPrefs(context)
      // Nothing runs until the subscription below, and because subscribeOn applies upstream, this
      // map and its preference writes run on the IO thread.
      val accountHoldObservable = iapApi.fetchAccountHold()
          .map { response ->
            val data = response.data
            val isAccountHold = data.isAccountHold
            if (!isAccountHold) {
              userPlanPrefs.putLong(0L, "account_hold_reshow_duration")
            } else if (data.isAccountHold) {
              userPlanPrefs.putLong(data.reshowDuration, "account_hold_reshow_duration")
            }
            // Emits the hold flag: the popup is for an account on hold. (It emitted true, which
            // opened the "renewal failed" popup after every successful fetch, on hold or not.)
            isAccountHold
          }

      // Composed with the caller's bindUntilEvent for PAUSE; errors are swallowed, so a failed
      // fetch neither opens the popup nor changes the stored duration.
      accountHoldObservable.compose(context.bindUntilEvent<Boolean>(ActivityLifeCycleEvent.PAUSE))
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe({ onHold ->
            if (onHold) context.startActivity(Intent(context, IapAccountHoldActivity::class.java))
          }, { _: Throwable -> })
    }
  }
}
