package com.weldetra.android.kaylee.ui.insight

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.viewModels
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster

/**
 * The insight screen: the insight and forecast tabs of [InsightContainerFragment] above the page
 * of the chosen tab, for the pregnancy week of the start date (today when none is given).
 */
class InsightV2Activity : BaseActivity() {

  private val viewModel: InsightV2ViewModel by viewModels()

  lateinit var pageSource: String

  private var tabsContainerId = View.NO_ID

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    pageSource = intent.getStringExtra(EXTRA_SOURCE) ?: ""
    val startDate = SimpleDate.parse(intent.getStringExtra(EXTRA_START_DATE))

    // The tabs' fragment sits on top; the pages it adds go into fragmentContainerInsight below.
    tabsContainerId = savedInstanceState?.getInt(STATE_TABS_CONTAINER_ID, View.NO_ID)?.takeIf { it != View.NO_ID }
      ?: View.generateViewId()
    val tabsContainer = FrameLayout(this).apply { id = tabsContainerId }
    val pagesContainer = FrameLayout(this).apply { id = R.id.fragmentContainerInsight }
    setContentView(LinearLayout(this).apply {
      orientation = LinearLayout.VERTICAL
      addView(tabsContainer, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
      addView(pagesContainer, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
    })

    viewModel.start(startDate)
    if (savedInstanceState == null) {
      Blaster.logWithParam("page_impression_insight", "page_source", pageSource)
      supportFragmentManager.beginTransaction()
        .add(tabsContainer.id, InsightContainerFragment())
        .commit()
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putInt(STATE_TABS_CONTAINER_ID, tabsContainerId)
  }

  companion object {
    private const val STATE_TABS_CONTAINER_ID = "tabs_container_id"
    private const val EXTRA_SOURCE = "source"
    private const val EXTRA_START_DATE = "start_date"
    const val EXTRA_DEFAULT_PAGE_INDEX = "default_page_index"

    /**
     * [defaultPageIndex] 1 opens on the insights of the day (links, past calendar days), 0 on the
     * week's overview.
     */
    @JvmStatic
    @JvmOverloads
    fun createIntent(
      context: Context,
      source: String,
      startDate: SimpleDate? = null,
      defaultPageIndex: Int = 0
    ): Intent = Intent(context, InsightV2Activity::class.java)
      .putExtra(EXTRA_SOURCE, source)
      .putExtra(EXTRA_START_DATE, startDate?.toString())
      .putExtra(EXTRA_DEFAULT_PAGE_INDEX, defaultPageIndex)
  }
}
