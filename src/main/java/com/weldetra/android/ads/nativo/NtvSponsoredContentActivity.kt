/*
 * Opens a sponsored landing page from the extras that SampleNtvSectionAdapter puts in its intent.
 * A positive layout id makes the activity inflate that layout and give its root view to the SDK as
 * the page container. Otherwise, including the default of -1, the activity itself is passed.
 * Exceptions from the SDK are reported and logged, and the activity stays open.
 */
package com.weldetra.android.ads.nativo

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.weldetra.android.ads.nativo.views.NtvLandingPage
import com.weldetra.android.trion.base.BaseActivity

import net.sydalor.sdk.ntvmanager.NtvManagerImpl
import net.sydalor.sdk.ntvmanager.NtvManagerInternalImpl
import net.sydalor.sdk.ntvutils.AppUtils
import net.sydalor.sdk.ntvlog.LoggerFactory

class NtvSponsoredContentActivity : BaseActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val sectionUrl = intent.getStringExtra(SECTION_URL)
    val sectionId = intent.getIntExtra(SP_CAMPAIGN_ID, 0)
    val containerHashCode = intent.getIntExtra(SP_CONTAINER_HASH, 0)
    val templateClass = intent.getSerializableExtra(SP_TMPL_CLASS) as Class<out NtvLandingPage>
    val layoutId = intent.getIntExtra(SP_LAYOUT_ID, -1)

    if (layoutId > 0) {
      setContentView(layoutId)
      // The android.R.id.content frame holds the root of the layout set just above as its first
      // child.
      val contentView = (findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
      NtvManagerImpl.getInstance() as NtvManagerImpl
      try {
        NtvManagerInternalImpl.getInstance().showLandingPage(
            contentView, null, sectionUrl, containerHashCode, sectionId,
            templateClass
        )
      } catch (e: Exception) {
        AppUtils.getInstance().reportError(e)
        LoggerFactory.createLogger(NtvManagerImpl::class.java.name).error("Nativo SDK: initLandingPage exception")
      }
    } else {
      NtvManagerImpl.getInstance() as NtvManagerImpl
      try {
        // With no usable layout id, the activity is passed in place of a container view.
        NtvManagerInternalImpl.getInstance().showLandingPage(
            null, this, sectionUrl, containerHashCode, sectionId,
            templateClass
        )
      } catch (e: Exception) {
        AppUtils.getInstance().reportError(e)
        LoggerFactory.createLogger(NtvManagerImpl::class.java.name).error("Nativo SDK: initLandingPage exception")
      }
    }
  }

  companion object {
    /**
     * These key strings must match the copies in SampleNtvSectionAdapter, which writes the extras
     * read here.
     */
    private const val SECTION_URL = "NtvSponsoredContentActivity.SECTION_URL"
    private const val SP_CAMPAIGN_ID =
      "NtvSponsoredContentActivity.SP_CAMPAIGN_ID"
    private const val SP_TMPL_CLASS =
      "NtvSponsoredContentActivity.SP_TMPL_CLASS"
    private const val SP_LAYOUT_ID = "NtvSponsoredContentActivity.SP_LAYOUT_ID"
    private const val SP_CONTAINER_HASH =
      "NtvSponsoredContentActivity.SP_CONTAINER_HASH"
  }
}
