/*
 * Turns an Rx onboarding update request into a coroutine channel producer. A successful response's
 * user is saved on the model and sent to the channel. A failure closes the channel with the error.
 * The function then suspends until the channel is closed or cancelled, and unsubscribes the Rx
 * request at that point.
 */
package com.weldetra.android.kaylee.ui.landing

import android.content.Context
import com.weldetra.android.kaylee.api.base.NurtureSingleObjectResponse
import com.weldetra.android.kaylee.model.SignUpUser
import com.weldetra.android.trion.rest.JsonResponse
import com.weldetra.android.trion.rx.WebFailAction
import com.weldetra.android.trion.rx.WebSuccessAction
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import rx.Observable

suspend fun ProducerScope<SignUpUser>.updateDuedate(
    model: DueDateViewModel,
    actionData: Map<String, Any>,
    context: Context,
) {
    val call = model.userClient.updateOnboarding(emptyMap(), actionData)
    val subscription = (androidx.core.content.ContentHelpers.ioToMainThread(call, call) as Observable<JsonResponse>)
        .subscribe(object : WebSuccessAction<JsonResponse>() {
            override fun onSuccess(resp: JsonResponse?) {
                // If the response or its object is null, nothing is emitted and the channel stays
                // open.
                val user = (resp as NurtureSingleObjectResponse<*>?)?.getObject() as SignUpUser?
                if (user != null) {
                    model.saveCurrentUser(user)
                    // trySend neither suspends nor closes the channel, so the flow keeps waiting
                    // after the user is delivered.
                    trySend(user)
                }
            }
        }, object : WebFailAction(context, false) {
            override fun call(e: Throwable?) {
                e?.printStackTrace()
                close(e)
            }
        })
    // Unsubscribe from the request once the channel is closed.
    awaitClose { subscription.unsubscribe() }
}
