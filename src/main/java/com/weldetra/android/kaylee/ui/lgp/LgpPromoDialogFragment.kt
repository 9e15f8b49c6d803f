/*
 * Shows a non-cancelable dialog with a transparent window background that tells how many days an
 * LgpGroup has left, with images chosen by a Target. onViewCreated reads the group and the Target
 * ordinal from the fragment arguments and sets owner. onResume then uses owner to pick which
 * impression event to send through Blaster, and the fragment lifecycle runs onViewCreated before
 * onResume. Tapping the root or the close button dismisses the dialog, and onDismiss passes that
 * event on to the host.
 */
package com.weldetra.android.kaylee.ui.lgp

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import com.weldetra.android.kaylee.model.LgpGroup
import com.weldetra.android.nurture.R
import com.weldetra.log.Blaster
import timber.log.Timber

/** Borderless LGP promo dialog. See lgp_promo_dialog_fragment.xml for the layout. */
class LgpPromoDialogFragment : DialogFragment(R.layout.lgp_promo_dialog_fragment) {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Timber.d("${hashCode()} onCreateDialog $savedInstanceState")
        return super.onCreateDialog(savedInstanceState).also {
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // With isCancelable false, a back press or a touch outside does not close the dialog,
            // so only the two click listeners in onViewCreated can dismiss it.
            isCancelable = false
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // If there is no host, or the host does not implement OnDismissListener, the dismissal is
        // not forwarded.
        val listener = host as? OnDismissListener
        listener?.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        // owner is lateinit and is set in onViewCreated, which runs before onResume, so it is
        // already set when this line reads it.
        when (owner) {
            Target.Forecast -> Blaster.dispatch("page_impression_forecast_lgp_toast", null)
            Target.Insight -> Blaster.dispatch("page_impression_insight_lgp_toast", null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.d("${hashCode()} onViewCreated $savedInstanceState")
        super.onViewCreated(view, savedInstanceState)
        // Looks up a child view, failing with the missing view's resource name
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )
        val buttonClose = requireChild<ImageView>(R.id.button_close)
        val imageView = requireChild<ImageView>(R.id.image_view)
        val textView = requireChild<TextView>(R.id.text_view)
        val textViewSuffix = requireChild<TextView>(R.id.text_view_suffix)
        val root = view as ConstraintLayout
        // If the group argument is missing, this line throws.
        val group = requireArguments().getParcelable<LgpGroup>(ARG_GROUP)!!
        // The stored int is an index into the declaration order, so Insight is 0 and Forecast is
        // 1. Any other value throws.
        owner = Target.values()[requireArguments().getInt(ARG_OWNER_ORDINAL)]
        // For example, 1 shows "1" with "DAY LEFT" and 5 shows "5" with "DAYS LEFT". A value of 0,
        // 10 or a negative number clears both texts and shows emptyImageRes instead.
        when (group.remainingDays()) {
            in 1..9 -> {
                textView.text = group.remainingDays().toString()
                textViewSuffix.text = if (group.remainingDays() == 1) {
                    "DAY LEFT"
                } else {
                    "DAYS LEFT"
                }
                imageView.setImageResource(owner.imageRes)
            }
            else -> {
                textView.text = ""
                textViewSuffix.text = ""
                imageView.setImageResource(owner.emptyImageRes)
            }
        }
        root.setOnClickListener { dismiss() }
        buttonClose.setOnClickListener { dismiss() }
    }

    /** Implemented by the host to be notified when the dialog is dismissed. */
    interface OnDismissListener : DialogInterface.OnDismissListener

    lateinit var owner: Target

    /**
     * Each target has two images: emptyImageRes is used when no day count is shown, and imageRes
     * is used when the count is shown.
     */
    enum class Target(val label: String, val emptyImageRes: Int, val imageRes: Int) {
        Insight(
            "insight_toast",
            2131233000,
            2131233001
        ),
        Forecast(
            "forecast_toast",
            2131232998,
            2131232999
        )
    }

    companion object {
        /**
         * The argument bundle must contain both keys, because onViewCreated requires both values.
         */
        private const val ARG_GROUP = "arg.lgp_group"
        private const val ARG_OWNER_ORDINAL = "arg.owner_ordinal"
    }
}
