/*
 * Hosts the baby registry follow-up flow in the baby_registry_follow navigation graph. The launch
 * helper clears whatever BlurredBackgroundLiveData still holds, queues a BlurredBitmapTask on the
 * caller's decor view and then starts this activity, and onCreate observes that same shared live
 * data through BabyRegistryFollowObserver.
 */
package com.weldetra.android.kaylee.ui.babyregistry

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.ViewModelProvider
import com.weldetra.android.kaylee.prefs.BabyRegistryPrefs
import com.weldetra.android.kaylee.ui.BaseNavActivity
import com.weldetra.android.nurture.R
import com.weldetra.android.kaylee.ui.debug.DebugActivity
import app.registry.click.BabyRegistryFollowObserver

class BabyRegistryFollowActivity : BaseNavActivity() {
  private val viewModel by lazy {
    ViewModelProvider(this).get(BabyRegistryViewModel::class.java)
  }

  override fun getNavGraphRes(): Int = R.navigation.baby_registry_follow

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    BlurredBackgroundLiveData.observe(this, BabyRegistryFollowObserver(this, 0))
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      finish()
      return true
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onResume() {
    super.onResume()
    // Clearing the popup flag on every resume keeps it false whenever this screen has been shown.
    BabyRegistryPrefs.setNeedPopup(false)
  }

  companion object {
    fun launch(activity: android.app.Activity) {
      val container = activity.window.decorView
      // drop the previous blurred background before capturing a new one
      BlurredBackgroundLiveData.job?.cancel(null)
      BlurredBackgroundLiveData.value?.recycle()
      BlurredBackgroundLiveData.value = null
      // View.post queues the task on the UI thread's message queue, so it runs after launch
      // returns, not inside this call.
      container.post(BlurredBitmapTask(container))
      // start the activity
      activity.startActivity(
          Intent(activity, BabyRegistryFollowActivity::class.java)
      )
    }
  }
}
