/*
 * Shows a frameless, transparent dialog with a close button and a registry button. Close only
 * dismisses the dialog. The registry button logs a click, dismisses the dialog, then posts
 * GoRegistryTabEvent through Train for whatever handles tab switching.
 */
package com.weldetra.android.kaylee.ui.newhome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.weldetra.android.nurture.R
import com.weldetra.android.R as AppR
import com.weldetra.android.kaylee.event.GoRegistryTabEvent
import com.weldetra.android.kaylee.ui.babyregistry.RnBabyRegistryFragment
import com.weldetra.android.trion.base.BaseDialogFragment
import com.weldetra.android.trion.base.Train
import com.weldetra.log.Blaster

class WhatIsNewDialogFragment : BaseDialogFragment() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Must be called in onCreate, before the dialog is built, for the frameless transparent style
    // to apply.
    setStyle(STYLE_NO_FRAME, R.style.Theme_Nurture_Transparent)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.dialog_what_is_new, container)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    requireView().findViewById<ImageView>(AppR.id.close_button).setOnClickListener(::onDismissClick)
    requireView().findViewById<TextView>(AppR.id.registry_button).setOnClickListener(::onRegistryClick)
  }

  override fun onResume() {
    super.onResume()
    Blaster.logEvent("page_impression_what_is_new")
  }

  private fun onRegistryClick(view: View) {
    Blaster.logWithParam(
      "button_click_what_is_new",
      "target_type", "glow_registry"
    )
    // dismissAllowingStateLoss does not throw if the instance state has already been saved. The
    // event is posted only after the dismiss has been requested.
    dismissAllowingStateLoss()
    Train.getInstance().post(GoRegistryTabEvent())
  }

  private fun onDismissClick(view: View) {
    dismissAllowingStateLoss()
  }

  companion object

}
