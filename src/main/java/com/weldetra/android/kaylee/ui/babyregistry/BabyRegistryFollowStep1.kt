/*
 * Shows the first follow-up step for the store the user last clicked. onCreateView binds the views
 * by hand. onViewCreated finds that store's position in viewModel.registryTypes and uses it to
 * pick the merchant name for the texts and the logo, then wires the close button and both text
 * lines to BabyRegistryFollowStep1ClickListener with codes 0, 1 and 2.
 */
package com.weldetra.android.kaylee.ui.babyregistry

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import com.weldetra.android.databinding.BabyRegistryStep1Binding
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.BaseFragment
import com.weldetra.log.Blaster
import app.registry.click.BabyRegistryFollowStep1ClickListener
import app.registry.click.HtmlTextConverter

class BabyRegistryFollowStep1 : BaseFragment() {
  /**
   * Non-null only between onCreateView and onDestroyView, which the !! uses rely on.
   */
  private var binding: BabyRegistryStep1Binding? = null
  val viewModel by lazy {
    ViewModelProvider(this).get(BabyRegistryViewModel::class.java)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val view = layoutInflater.inflate(R.layout.baby_registry_step_1, container, false)
    // bind the views by hand, failing on the first one that is missing
    var missingId = R.id.buttonClose
    val buttonClose = ViewBindings.findChildViewById<ImageView>(view, R.id.buttonClose)
    if (buttonClose != null) {
      missingId = R.id.viewLogo
      val viewLogo = ViewBindings.findChildViewById<ImageView>(view, R.id.viewLogo)
      if (viewLogo != null) {
        missingId = R.id.viewText1
        val viewText1 = ViewBindings.findChildViewById<TextView>(view, R.id.viewText1)
        if (viewText1 != null) {
          missingId = R.id.viewText2
          val viewText2 = ViewBindings.findChildViewById<TextView>(view, R.id.viewText2)
          if (viewText2 != null) {
            missingId = R.id.viewText3
            val viewText3 = ViewBindings.findChildViewById<TextView>(view, R.id.viewText3)
            if (viewText3 != null) {
              val root = view as CoordinatorLayout
              binding = BabyRegistryStep1Binding(root, buttonClose, viewLogo, viewText1, viewText2, viewText3)
              return root
            }
          }
        }
      }
    }
    // missingId always holds the ID whose lookup returned null, e.g. R.id.viewText2 when only
    // viewText2 is absent, so the message names the first missing view.
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onResume() {
    super.onResume()
    // target_type is looked up in storeNames by lastClickedType itself, not by the registryTypes
    // position used in onViewCreated.
    Blaster.logWithTwoParams("page_impression_baby_registry_follow_up", "page_source", "baby_registry_page",
        "target_type", storeNames[viewModel.lastClickedType])
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding!!.buttonClose.setOnClickListener(BabyRegistryFollowStep1ClickListener(this, 0))
    // find index of last clicked store
    val index = viewModel.registryTypes.indexOf(viewModel.lastClickedType)
    val merchantStep1 = resources.getStringArray(R.array.br_step1_merchant)
    // quit if store not defined
    if (index !in merchantStep1.indices) {
      // When lastClickedType is not in registryTypes, indexOf gives -1 and the method returns
      // here, so the texts and logo keep their layout values and the two text lines get no
      // listener from this code.
      return
    }
    // update text
    val step1Text = getString(R.string.br_step1_1, merchantStep1[index])
    binding!!.viewText1.text = step1Text
    // API 24 and later go through HtmlTextConverter.convert, older ones through the one-argument
    // Html.fromHtml; both fill the same two views from the same strings.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      val step2Text = HtmlTextConverter.convert(getString(R.string.br_step1_2))
      binding!!.viewText2.text = step2Text
      val step3Text = HtmlTextConverter.convert(getString(R.string.br_step1_3, merchantStep1[index]))
      binding!!.viewText3.text = step3Text
    } else {
      val step2Text = Html.fromHtml(getString(R.string.br_step1_2))
      binding!!.viewText2.text = step2Text
      val step3Text = Html.fromHtml(getString(R.string.br_step1_3, merchantStep1[index]))
      binding!!.viewText3.text = step3Text
    }
    // update icon
    val icons = intArrayOf(2131230873, 2131230875, 2131230874)
    // icons is indexed by the same store position as br_step1_merchant, so its entries must follow
    // the order of registryTypes.
    binding!!.viewLogo.setImageResource(icons[index])
    // set click listener
    binding!!.viewText2.setOnClickListener(BabyRegistryFollowStep1ClickListener(this, 1))
    binding!!.viewText3.setOnClickListener(BabyRegistryFollowStep1ClickListener(this, 2))
  }

  companion object {
    const val DEFAULT_INDEX = 0
  }
}
