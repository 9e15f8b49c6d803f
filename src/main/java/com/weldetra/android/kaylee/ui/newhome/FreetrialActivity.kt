/*
 * Shows the onboarding free-trial paywall as a Compose page and advances the boarding flow when
 * the user skips or buys. The page stacks a scrollable full-size image, a price button aligned to
 * the bottom and a transparent top bar whose navigation button marks the PAYWALL task done and
 * moves to the next task. onCreate wires the same two calls into the view model's purchase
 * callback before setting the content, and onResume logs an impression each time the page comes
 * back to the foreground.
 */
package com.weldetra.android.kaylee.ui.newhome

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.IconButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButton
import com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButtonCouponViewModel
import com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButtonViewModelFactory
import com.weldetra.android.kaylee.ui.landing.BoardingActivity
import com.weldetra.android.kaylee.ui.landing.BoardingManager
import com.weldetra.android.nurture.R

class FreetrialActivity : BoardingActivity() {
  /**
   * viewModels keeps one instance across configuration changes, so the factory runs only when none
   * exists yet.
   */
  private val viewModel: PremiumPriceButtonCouponViewModel by viewModels {
    PremiumPriceButtonViewModelFactory(application)
  }

  @Composable
  fun Page() {
    Box(
        Modifier
            .fillMaxSize()
    ) {
      val painter = painterResource(id = R.drawable.paywall_free_trial)
      // The 100 dp bottom padding leaves the lowest strip of the box free where the price button
      // is aligned; FillBounds stretches the image to the padded area without keeping its aspect
      // ratio.
      Image(
          painter = painter,
          contentDescription = "paywall_free_trial",
          modifier = Modifier
              .padding(bottom = 100.dp)
              .fillMaxSize()
              .verticalScroll(rememberScrollState()),
          contentScale = ContentScale.FillBounds
      )
      PremiumPriceButton(
          Modifier.align(Alignment.BottomCenter),
          pageSource = "onboarding_paywall",
          hashtag = "onboarding_premium",
          viewModel = viewModel
      )
      // Transparent colors and zero elevation hide the bar, and the icon button has no content, so
      // only its touch area at the start of the bar acts as a skip.
      TopAppBar(
          title = { },
          navigationIcon = {
            IconButton(onClick = {
              manager.markTaskDone(BoardingManager.Task.PAYWALL)
              manager.moveToNextTask(this@FreetrialActivity)
            }) {
            }
          },
          backgroundColor = Color.Transparent,
          contentColor = Color.Transparent,
          elevation = 0.dp
      )
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    supportActionBar?.hide()
    viewModel.apply {
      // purchase and product are unused; a successful purchase advances the flow exactly like the
      // skip button.
      purchaseSucceedCallback = { purchase, product ->
        manager.markTaskDone(BoardingManager.Task.PAYWALL)
        manager.moveToNextTask(this@FreetrialActivity)
      }
    }
    setContent { Page() }
  }

  override fun onResume() {
    super.onResume()
    logPageImpression("page_impression_onboarding_premium_recapture")
  }

  companion object
}
