/*
 * Reacts to activity lifecycle callbacks, but only for BaseActivity instances. On creation it
 * subscribes to a remote config request that is built once and cached, and shows a non-cancelable
 * update dialog when a forced upgrade is required. It then fetches agreement updates and shows a
 * non-cancelable dialog with HTML content and up to two buttons. Results arrive on the main
 * thread, and dialogs appear only if the activity has reached STARTED by then; each resume
 * refreshes a privacy setting.
 */
package com.weldetra.android.prime.security

import app.analytics.ErrorReporter
import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.inputmethod.SharedCallback
import androidx.lifecycle.Lifecycle
import com.weldetra.android.prime.community.di.BuildInfo
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.rest.JsonDataResponse
import dagger.Lazy
import javax.inject.Provider
import app.listeners.DialogClickAction
import app.listeners.UriDialogShowListener
import rx.android.schedulers.AndroidSchedulers
import rx.internal.operators.CachedObservable
import rx.schedulers.Schedulers

public class SecurityCheck(
  private val app: Application,
  private val configServiceLazy: Lazy<RemoteConfigService>,
  private val buildInfo: BuildInfo,
  private val privacyManagerProvider: Provider<PrivacyManager>
) : Application.ActivityLifecycleCallbacks {
  /**
   * Built on the first BaseActivity creation and then reused, so later activities get the cached
   * response rather than a new request.
   */
  var cachedConfig: CachedObservable<JsonDataResponse<Config>>? = null

  /* no-op */
  public override fun onActivityPaused(activity: Activity) {
  }

  /* no-op */
  public override fun onActivityStarted(activity: Activity) {
  }

  /* no-op */
  public override fun onActivityStopped(activity: Activity) {
  }

  /* no-op */
  public override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
  }

  /* no-op */
  public override fun onActivityDestroyed(activity: Activity) {
  }

  public override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    if (activity !is BaseActivity) {
      return
    }

    // Assumes every BaseActivity is an AppCompatActivity; otherwise this cast throws
    // ClassCastException.
    val appCompatActivity = activity as AppCompatActivity
    if (this.cachedConfig == null) {
      this.cachedConfig =
          CachedObservable.from(configServiceLazy.get().config.subscribeOn(Schedulers.io()))
    }
    this.cachedConfig!!.observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
      val config = response.data
      // Any positive forceUpgrade value, such as 1, triggers the dialog; zero or negative values
      // show nothing.
      if (config.forceUpgrade > 0L) {
        // The response can arrive after the activity has stopped; then no dialog is shown and
        // nothing retries it.
        if (appCompatActivity.lifecycle.currentState >= Lifecycle.State.STARTED) {
          // For package com.example.app the link ends in id=com.example.app.
          val uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appCompatActivity.packageName)
          val builder = AlertDialog.Builder(appCompatActivity)
          builder.setTitle("Update your app")
          builder.setMessage(
              "For security reasons, you must update to the latest version to continue to use " +
                  "the app. Click “Update” in Play Store to update your app.")
          builder.setCancelable(false)
          // No click listener is set here; the show listener below receives the dialog, activity
          // and store URI.
          builder.setPositiveButton("Update my app", null as DialogInterface.OnClickListener?)
          val dialog = builder.create()
          dialog.setOnShowListener(UriDialogShowListener(dialog, appCompatActivity, uri))
          dialog.show()
        }
      }
    }, { t -> SharedCallback(this, 12).call(t) })

    // Safe calls mean nothing is subscribed when fetchNewAgreements returns null.
    privacyManagerProvider.get().fetchNewAgreements()?.observeOn(AndroidSchedulers.mainThread())?.subscribe({ response ->
      val agreements = response.data
      if (agreements.hasNew) {
        if (appCompatActivity.lifecycle.currentState >= Lifecycle.State.STARTED) {
          val builder = AlertDialog.Builder(appCompatActivity)
          builder.setTitle(agreements.title)
          val messageView = TextView(appCompatActivity)
          // Converts 16dp to pixels; at density 2.0 that is 32px on each side.
          val padding = TypedValue.applyDimension(
              TypedValue.COMPLEX_UNIT_DIP, 16F, app.resources.displayMetrics).toInt()
          messageView.setPadding(padding, padding, padding, padding)
          messageView.setText(Html.fromHtml(agreements.updatedContent))
          messageView.setMovementMethod(LinkMovementMethod.getInstance())
          builder.setView(messageView)
          builder.setCancelable(false)
          val actions = agreements.actions
          if (actions != null) {
            for (i in actions.indices) {
              val action = actions[i]
              // Only an action named accept reports acceptance, and it needs a non-null agreement
              // id; other actions run no extra code.
              val actionFunction = {
                if (action.action == "accept") {
                  privacyManagerProvider.get().acceptAgreementUpdate(agreements.id!!)
                }
              }
              // Only the first two actions get buttons: index 0 becomes positive, 1 neutral, and
              // any further actions are ignored.
              when (i) {
                0 -> builder.setPositiveButton(action.text, DialogClickAction(actionFunction, 0))
                1 -> builder.setNeutralButton(action.text, DialogClickAction(actionFunction, 1))
              }
            }
          }
          builder.show()

          // Recorded right after showing, before the user picks a button; a null id throws here.
          privacyManagerProvider.get().markAgreementShown(agreements.id!!)
        }
      }
    }, ErrorReporter(8))
  }

  public override fun onActivityResumed(activity: Activity) {
    if (activity !is BaseActivity) {
      return
    }

    privacyManagerProvider.get().refreshIBAEnabled(false)
  }
}
