/*
 * Handles the two buttons of the BrIntentGiftingFragment dialog, and the constructor's type picks
 * the branch. Type 0 sends "start_new" to the server, stops the question from reshowing, posts a
 * GoRegistryTabEvent and closes the dialog. Any other value logs number_value "2", lets the
 * question reshow and just closes the dialog.
 */
package com.weldetra.android.kaylee.ui.signup

import android.view.View

import androidx.core.content.ContentHelpers

import com.weldetra.android.kaylee.event.GoRegistryTabEvent
import com.weldetra.android.kaylee.utils.KeyboardUtil
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.rest.JsonDictResponse
import com.weldetra.log.Blaster
import com.google.gson.JsonObject

import rx.Observable

import app.analytics.ErrorHandlerEvent

class GiftingClickListener(private val adapter: BrIntentGiftingFragment,
    private val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {

        when(type) {
            0 -> {
                KeyboardUtil.hideKeyboard(adapter.requireActivity())
                Blaster.dispatch("btn_clk_home_tutorial",
                    mapOf("tutorial_step" to "9", "step_name" to "T9_br_gift", "number_value" to "0"))
                val withJsonObject: Observable<JsonDictResponse<JsonObject>> =
                    adapter.userClient.apiProvider.get().setUserBrIntent("start_new")
                // The unchecked cast gives back the response type that subscribe below expects, so
                // a wrong type would only fail at run time.
                @Suppress("UNCHECKED_CAST")
                val prepared = ContentHelpers.ioToMainThread(withJsonObject, withJsonObject) as Observable<JsonDictResponse<JsonObject>>
                // The success handler is empty, so the response body is ignored and only failures
                // go to ErrorHandlerEvent(27).
                prepared.subscribe(
                        { },
                        ErrorHandlerEvent(27)
                )
                // This runs right after subscribing, so the dialog closes without waiting for the
                // server call to finish or fail.
                adapter.tutorialPrefs.setBrIntentQuestionCanReshow(false)
                Train.getInstance().postEvent(GoRegistryTabEvent())
                // dismissAllowingStateLoss lets the dismissal go through even after the host's
                // state has been saved.
                adapter.dismissAllowingStateLoss()

            }

            else -> {
                KeyboardUtil.hideKeyboard(adapter.requireActivity())
                Blaster.dispatch("btn_clk_home_tutorial",
                    mapOf("tutorial_step" to "9", "step_name" to "T9_br_gift", "number_value" to "2"))
                // This branch sends no server call and posts no event.
                adapter.tutorialPrefs.setBrIntentQuestionCanReshow(true)
                adapter.dismissAllowingStateLoss()
            }

        }

    }

}
