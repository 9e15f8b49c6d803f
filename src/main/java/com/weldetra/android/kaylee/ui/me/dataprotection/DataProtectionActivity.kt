package com.weldetra.android.kaylee.ui.me.dataprotection

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material.MaterialTheme
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.weldetra.android.kaylee.ui.compose.theme.lightColors
import com.weldetra.android.trion.base.BaseActivity

class DataProtectionActivity : BaseActivity() {

  private val viewModel: DataProtectionViewModel by viewModels()
  var backPressedCallback: OnBackPressedCallback? = null

  /**
   * Back goes only through the callback. While it is null, before setContent runs or after
   * onDestroy, back does nothing.
   */
  override fun onBackPressed() {
    backPressedCallback?.handleOnBackPressed()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A missing extra counts as true, so the intro page is shown.
    val fromLanding = intent.getBooleanExtra(ARG_INTRO_ONLY, true)
    setContent {
      val navController = rememberNavController()

      val activity = this
      backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
          // Back is ignored while the "process" page is showing, so the user cannot leave it.
          if (navController.currentBackStackEntry?.destination?.route != "process") {
            // popBackStack returns false when nothing is left to pop, so the activity closes
            // instead.
            if (!navController.popBackStack()) {
              activity.finish()
            }
          }
        }
      }

      val needUpdate = !viewModel.userManager.updateDataProtectionState()

      // The off alert is shown only when neither the intro was requested nor an update is needed
      val startDestination = if (!fromLanding && !needUpdate) {
        "off_alert"
      } else {
        "intro"
      }

      MaterialTheme(colors = lightColors) {
        NavHost(navController = navController, startDestination) {
          composable("intro") {
            IntroPage(fromLanding, navController)
          }

          composable("off_alert") {
            OffAlertPage(navController)
          }

          composable("process") {
            ProcessPage(needUpdate)
          }
        }
      }
    }
  }

  override fun onDestroy() {
    // Drops the callback, which holds the activity and the nav controller.
    backPressedCallback = null
    super.onDestroy()
  }

  companion object {
    private const val ARG_INTRO_ONLY = "DataProtectionActivity.ARG_INTRO_ONLY"
  }
}
