/*
 * Sets the fragment's title text to the selected recommendation's title and calls logImpression on
 * every page selection; the scroll callbacks are left empty.
 */
package com.weldetra.android.kaylee.ui.babyregistry

import androidx.viewpager.widget.ViewPager

class BabyRegistryFollowStep2APageChangeListener(
    private val activity: BabyRegistryFollowStep2A) : ViewPager.OnPageChangeListener {
  override fun onPageScrollStateChanged(state: Int) {}

  override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

  override fun onPageSelected(position: Int) {
    activity.binding!!.titleText.text = activity.recommendations[position].title
    activity.logImpression()
  }
}
