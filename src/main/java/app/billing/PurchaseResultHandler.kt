/*
 * Multi-purpose callback in which type selects how the untyped target is cast and used. It serves
 * as a Play Services OnSuccessListener, an Rx Action1 failure handler and an Rx Func1 mapper.
 * onSuccess forwards data to a function, a reports failure to whichever listener or screen target
 * is, and a_5 either maps through a function to an Observable or sends a device token. A type that
 * does not match target's real class throws ClassCastException at the cast.
 */
package app.billing

import com.weldetra.android.freeway.premium.DebugPremiumStatus
import com.weldetra.android.freeway.premium.IapAgent
import com.weldetra.android.freeway.premium.IapAgentEventListener
import com.weldetra.android.kaylee.ui.landing.WelcomeActivity
import com.weldetra.android.trion.base.ActivityLifeCycleEvent
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.rest.JsonDictResponse
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import rx.Observable
import rx.functions.Action1
import rx.functions.Func1
import timber.log.Timber

class PurchaseResultHandler(val target: Any?, val type: Int) :
    Func1<Any?, Any?>, Action1<Any?>, OnSuccessListener<Any?> {
    /**
     * All four branches are identical: target is invoked with data and its result is dropped, so
     * type has no effect here.
     */
    override fun onSuccess(data: Any?) {
        when(type) {
            0 -> {
                val function = target as Function1<Any?, Any?>
                function.invoke(data)
            }
            1 -> {
                val function = target as Function1<Any?, Any?>
                function.invoke(data)
            }
            2 -> {
                val function = target as Function1<Any?, Any?>
                function.invoke(data)
            }
            else -> {
                val function = target as Function1<Any?, Any?>
                function.invoke(data)
            }
        }
    }

    override fun a(data: Any?) {
        when(type) {
            0 -> {
                val status = target as DebugPremiumStatus
                val err = data as Throwable?
                val requestId = DebugPremiumStatus.REQUEST_ID
                val binding = status.binding
                // The message stays until dismissed.
                Snackbar.make(binding.rootView, "Failed to get your purchases.\n" + "Please make sure if you have logged into Play Store with correct account.\n" + "If still not work, please take a screenshot of the Play store purchase history and then contact our CX. Thank you very much!", Snackbar.LENGTH_INDEFINITE).show()
                // Dismissing the progress dialog after the Snackbar is shown clears the loading
                // state, and a null dialog is skipped.
                val progressDialog = status.progressDialog
                progressDialog?.dismiss()
            }
            1 -> {
                // Type 1 tells a nullable listener that the plan update failed, with an empty
                // message.
                val listener = target as IapAgentEventListener?
                val err = data as Throwable?
                Timber.e("forceFetchUserPlan fail")
                listener?.onPlanUpdated(false, "")
            }
            2 -> {
                // Type 2 passes false and a fixed failure message to a nullable callback.
                val function = target as Function2<Boolean, String, Unit>?
                val err = data as Throwable?
                function?.invoke(false, "Failed to verify 2. Purchase(s) may be invalid. Please contact Acme CX.")
            }
            else -> {
                // Types 3 and above report the same plan update failure through the agent's
                // eventListener as it is at call time, if one is set.
                val agent = target as IapAgent
                val err = data as Throwable?
                Timber.e("onConsumedOrAcknowledged forceFetchUserPlan fail")
                val listener = agent.eventListener
                listener?.onPlanUpdated(false, "")
            }
        }
    }

    /**
     * Only type 4 takes the function path. Every other type, including 0 to 3, treats target as a
     * WelcomeActivity and data as a device token, so those types must not reach a_5 with any other
     * target.
     */
    override fun a_5(data: Any?): Any? {
        when(type) {
            4 -> {
                val function = target as Function1<Any?, Any?>
                // The function must return an Observable, or the cast throws.
                return function.invoke(data) as Observable<*>
            }
            else -> {
                val activity = target as WelcomeActivity
                val deviceToken = data as String?
                val observable: Observable<JsonDictResponse<JsonObject>> = activity.userClient.sendDeviceToken(null, deviceToken)
                // The token request passes through ioToMainThread and is then handed to
                // bindUntilEvent with PAUSE, and a_5 returns that result.
                val observable1 = androidx.core.content.ContentHelpers.ioToMainThread(observable, observable) as Observable<*>
                val event = ActivityLifeCycleEvent.PAUSE
                return BaseActivity.bindUntilEvent(activity, event, observable1)
            }
        }
    }

}
