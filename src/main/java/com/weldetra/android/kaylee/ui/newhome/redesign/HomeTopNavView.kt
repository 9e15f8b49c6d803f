package com.weldetra.android.kaylee.ui.newhome.redesign

import android.content.Context
import android.util.AttributeSet
import android.view.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.AbstractComposeView
import androidx.lifecycle.viewmodel.compose.viewModel
import com.weldetra.android.kaylee.ui.newhome.sidebar.DrawerViewModel

class HomeTopNavView : AbstractComposeView {
  /**
   * A plain var, not state, so it is read only when Content composes. Setting it later takes
   * effect at the next recomposition.
   */
  var onHomeMenuItemClickListener: ((HomeNavMenu) -> Unit)? = null
  private val lightMode = mutableStateOf(true)
  private val selectedMenu = mutableStateOf<Int?>(null)

  /**
   * There is no context-only constructor, so this view is built with attributes, as from XML.
   */
  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
  constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
    context,
    attrs,
    defStyle
  )

  @Composable
  override fun Content() {
    // Creating view model with the nearest view model store owner
    val viewModel: DrawerViewModel = viewModel()
    // Reads false until the premium LiveData emits.
    val userPlanLiveData by viewModel.userPlanManager.premiumLiveData.observeAsState(
      initial = false
    )

    DrawerContent(
      selectedMenu.value,
      lightMode.value,
      viewModel.userInfoState.value,
      userPlanLiveData,
      onHomeMenuItemClickListener
    )
  }

  /**
   * Returns the insets unconsumed without calling super, so this view does no default inset
   * handling.
   */
  override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
    return insets
  }

  /**
   * Writing the state recomposes Content, and the guard writes only on a real change.
   */
  fun setIsLightMode(isLightMode: Boolean) {
    if (isLightMode != lightMode.value) {
      lightMode.value = isLightMode
    }
  }
}
