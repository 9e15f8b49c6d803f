/*
 * Handles button clicks for several unrelated dialogs in one listener. The mode given to the
 * constructor picks a branch, and that branch casts primary and secondary to the types it needs
 * before acting. The branches cover a premium chat prompt, blocking a user, retrying a purchase,
 * committing number picker values to cells, passing text input on, opening the user profile, and
 * moving from sign-up to sign-in. A mode paired with objects of the wrong types fails with a
 * ClassCastException only when the click arrives.
 */
package app.chat.init

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.widget.EditText
import android.widget.NumberPicker
import androidx.fragment.app.FragmentActivity
import app.callback.OperatorCallbackAction
import com.weldetra.android.blurr.chat.ui.gating.InitChatActivity
import com.weldetra.android.blurr.chat.ui.operator.BlockUserSender
import com.weldetra.android.blurr.chat.ui.operator.OperatorCallback
import com.weldetra.android.freeway.modules.GLRNStoreKitModule
import com.weldetra.android.freeway.premium.model.IapProduct
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.kaylee.ui.dailydata.v2.cells.BabyHeartRateCell
import com.weldetra.android.kaylee.ui.dailydata.v2.cells.FundalHeightCell
import com.weldetra.android.kaylee.ui.healthprofile.baby.HPTextInputDialog
import com.weldetra.android.kaylee.ui.me.ProfileFragment
import com.weldetra.android.kaylee.ui.me.UserProfileActivity
import com.weldetra.android.kaylee.ui.newsignup.NewSignUpActivity
import com.weldetra.android.kaylee.ui.newsignup.SignUpLoggingHelper
import com.weldetra.android.kaylee.ui.signin.SignInActivity
import com.weldetra.android.prime.community.rest.JsonResponse
import com.weldetra.android.trion.base.ActivityLifeCycleEvent
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.log.Blaster
import com.google.common.collect.ImmutableMap
import rx.Observable
import rx.functions.Action1
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class DialogClickHandler(private val mode: Int, private val primary: Any, private val secondary: Any)
  : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface?, which: Int) {
    when (mode) {
      0 -> {
        primary as InitChatActivity
        secondary as Activity

        // The click is logged with the chat counterpart's id before the premium home opens.
        // dismissAllowingStateLoss then closes the InitChatActivity dialog even if its host's
        // state was already saved.
        Blaster.dispatch(
            "button_click_forum_click_yes_on_chat_request_premium_dialog",
            ImmutableMap.of("tgt_user_id", "${primary.counterpart.glowId}"))
        NativeNavigatorUtil.startPremiumHome(secondary,
            "messaging", "premium chat dialog")
        primary.dismissAllowingStateLoss()
      }
      1 -> {
        primary as BlockUserSender
        secondary as OperatorCallback

        Blaster.dispatch("button_click_forum_click_conversation_block_user_confirm",
            ImmutableMap.of("tgt_user_id", "${primary.userId}"))
        // The block request runs on the io scheduler, and its result is delivered on the main
        // thread.
        val observable: Observable<JsonResponse> = primary.groupService.blockUser(primary.userId, "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // Binding to the STOP event ends the subscription when the activity stops, so a late
        // result does not reach a stopped screen. Success goes to OperatorCallbackAction mode 0
        // and errors go to mode 1.
        BaseActivity.bindUntilEvent(primary.activity, ActivityLifeCycleEvent.STOP, observable)
            .subscribe(OperatorCallbackAction(secondary, 0), OperatorCallbackAction(secondary, 1) as Action1<Throwable>)
      }
      2 -> {
        // The retry dialog's confirm starts the purchase again.
        (primary as GLRNStoreKitModule).performPurchase(secondary as IapProduct)
      }
      3 -> {
        primary as NumberPicker
        secondary as BabyHeartRateCell
        // Clearing focus first makes the picker commit any value still being typed, so the value
        // read next is final. Mode 4 does the same for FundalHeightCell.
        primary.clearFocus()
        secondary.updateValue(primary.value)
      }
      4 -> {
        primary as NumberPicker
        secondary as FundalHeightCell
        primary.clearFocus()
        secondary.updateValue(primary.value)
      }
      5 -> {
        primary as HPTextInputDialog
        secondary as EditText
        // If no listener is set, the entered text is dropped.
        primary.listener?.onInputSet(secondary.text.toString())
      }
      6 -> {
        primary as FragmentActivity
        secondary as ProfileFragment
        // The intent is built from the fragment's context. requireContext throws if the fragment
        // is no longer attached when the click arrives.
        primary.startActivity(UserProfileActivity.createIntent(secondary.requireContext()))
      }
      7 -> {
        primary as BaseActivity
        secondary as Context
        primary.startActivity(UserProfileActivity.createIntent(secondary))
      }
      else -> {
        // Every mode outside 0 to 7 lands here. The map is changed in place, so the caller's map
        // keeps type set to log_in after the event is logged.
        primary as HashMap<String, String>
        secondary as NewSignUpActivity
        primary["type"] = "log_in"
        SignUpLoggingHelper.logEvent(secondary, "button_click_onboarding_email_existing", primary)
        secondary.startActivity(Intent(secondary, SignInActivity::class.java))
      }
    }
  }
}
