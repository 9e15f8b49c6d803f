/*
 * Run against a HomeActivity instance, it switches to the Home tab first and then starts
 * BabyBornCongratsActivity from that activity.
 */
package com.weldetra.android.kaylee.ui.signup

import android.content.Intent
import com.weldetra.android.kaylee.ui.home.HomeActivity
import com.weldetra.android.kaylee.ui.me.BabyBornCongratsActivity

class BornInfoPendingTask : HomeActivity.PendingTask() {
  override fun run(instance: HomeActivity) {
    instance.selectTab(HomeActivity.BottomTab.HOME)
    instance.startActivity(
        Intent(instance, BabyBornCongratsActivity::class.java))
  }
}
