/*
 * Dialog that introduces MFA. Confirm opens MFAConfirmActivity and closes the dialog, and cancel
 * only closes it. An impression is logged on each resume and a click event on every dismissal.
 */
package com.weldetra.android.prime.mfa.ui

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.BaseDialogFragment
import com.weldetra.log.Blaster

class MFAIntroDialog : BaseDialogFragment() {
  val pageSource = "account_setting"

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(R.layout.prima_dialog_mfa_intro, container, false)

    // Error for a view the layout lacks, named by its resource name
    fun missingView(id: Int) =
      NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    // Lookups whose results are unused still throw if the view is missing, so they only check that
    // the layout contains those ids.
    val cancelButton = ViewBindings.findChildViewById<TextView>(view, R.id.cancelButton)
      ?: throw missingView(R.id.cancelButton)
    val confirmButton = ViewBindings.findChildViewById<TextView>(view, R.id.confirmButton)
      ?: throw missingView(R.id.confirmButton)
    ViewBindings.findChildViewById<TextView>(view, com.appsflyer.R.id.content)
      ?: throw missingView(com.appsflyer.R.id.content)
    ViewBindings.findChildViewById<TextView>(view, com.facebook.R.id.title)
      ?: throw missingView(com.facebook.R.id.title)
    val layout = view as LinearLayout
    confirmButton.setOnClickListener {
      // Started with startActivity rather than for a result, so the RESULT_OK set by
      // MFAConfirmActivity is not delivered to this dialog.
      startActivity(Intent(requireContext(), MFAConfirmActivity::class.java))
      dismiss()
    }
    cancelButton.setOnClickListener { dismiss() }
    return layout
  }

  override fun onResume() {
    super.onResume()
    Blaster.logWithParam(
      "page_impression_mfa_authentication_intro",
      "page_source",
      pageSource
    )
  }

  /**
   * Runs on every dismissal, whichever button closed the dialog, and logs the same "type" value
   * each time before the base class handles the dismissal.
   */
  override fun onDismiss(dialog: DialogInterface) {
    Blaster.logWithTwoParams(
      "button_click_mfa_authentication_intro",
      "page_source",
      pageSource,
      "type",
      "cancel"
    )
    super.onDismiss(dialog)
  }
}
