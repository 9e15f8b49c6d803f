/*
 * Hosts the drawer's Compose UI inside a classic view hierarchy, getting DrawerViewModel and
 * passing its state to DrawerContent. Reading the Compose state and observing the premium LiveData
 * lets later changes recompose the content.
 */
package com.weldetra.android.kaylee.ui.newhome.sidebar

import android.content.Context
import android.util.AttributeSet
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.AbstractComposeView
import androidx.lifecycle.viewmodel.compose.viewModel

// The style attribute is not forwarded; the view is always created with 0.
class NavDrawerView(
  context: Context,
  attrs: AttributeSet?,
  defStyleAttr: Int,
) : AbstractComposeView(context, attrs, 0) {

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  @Composable
  override fun Content() {
    val vm: DrawerViewModel = viewModel()
    val premiumState = vm.premiumState.observeAsState(DrawerViewModel.PremiumState.empty)
    MaterialTheme {
      DrawerContent(
          vm,
          vm.userInfoState.value,
          premiumState.value,
          vm.adsConfig.value?.let {
            // An ad request config is built only once an ad response exists; until then null is
            // passed, with the label prefixed "me page:".
            it.createAdRequestConfig("me page:" + it.adUnitId, true)
          },
          vm.adsEnabled.value
      )
    }
  }
}
