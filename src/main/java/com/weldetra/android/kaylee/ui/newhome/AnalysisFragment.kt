/*
 * Shows the home screen's analysis tab as a vertical list of entry cards, one per value in the
 * view model's analysis type list, each opening its own screen when tapped. The fragment inflates
 * a shared list layout, adds a spacing decoration and the adapter, then watches three live values
 * in an activity-scoped HomeAnalysisViewModel and redraws only the card whose type each one
 * affects. The adapter reads the type list again for every count and bind, so row positions follow
 * that list as it stands at each call. Clicks are handled in the adapter's companion, which
 * launches the target screen, updates the view model and posts a tutorial step event.
 */
package com.weldetra.android.kaylee.ui.newhome

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.kaylee.ui.dashboard.DashboardActivity
import com.weldetra.android.kaylee.ui.forecast.ForecastActivity
import com.weldetra.android.kaylee.ui.genius.InsightFragment
import com.weldetra.android.nurture.R
import com.weldetra.android.prima.utils.PixelUtils
import com.weldetra.android.trion.base.BaseFragment
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import android.widget.ImageView
import android.widget.TextView
import timber.log.Timber

/**
 * Each of these accessors runs findViewById on every use, so binding a row looks up each child
 * afresh rather than caching it.
 */
private val View.entryIcon get() = findViewById<ImageView>(R.id.entryIcon)
private val View.entryTitle get() = findViewById<TextView>(R.id.entryTitle)
private val View.entryDescription get() = findViewById<TextView>(R.id.entryDescription)
private val View.labelBadge get() = findViewById<View>(R.id.labelBadge)
private val View.countBadge get() = findViewById<View>(R.id.countBadge)
private val View.countText get() = findViewById<TextView>(R.id.countText)

class AnalysisFragment : BaseFragment() {
  // fragment_recyclerview's list is recycler_view, as ToolFragment (same layout) looks it up; this
  // read it as recyclerView, an id the layout cannot also have.
  private val recyclerView get() = requireView().findViewById<RecyclerView>(R.id.recycler_view)

  // Scoped to the activity, so any other component that asks the same activity gets this same view
  // model instance; it is created on first access, after the fragment is attached.
  private val analysisVm by lazy {
    ViewModelProvider(requireActivity()).get(HomeAnalysisViewModel::class.java)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_recyclerview, container, false)
  }

  override fun onResume() {
    super.onResume()
    // Logged on every resume, so each return to the tab counts as another impression.
    Blaster.logEvent("page_impression_home_tab_analysis")
  }

  override fun onStart() {
    super.onStart()
    // Rebinds every row when the fragment becomes visible again, so badges show current values
    // after coming back from a launched screen; the ?. call skips this when no adapter is set.
    recyclerView.adapter?.notifyDataSetChanged()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    recyclerView.layoutManager = LinearLayoutManager(requireContext())
    // Adds 8 dp below every item, the last one included; the pixel size is computed once, when the
    // decoration is created.
    recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
      private val bottomOffset = PixelUtils.dipToPixels(requireContext().resources, 8).toInt()
      override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
      ) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.bottom = bottomOffset
      }
    })
    // The cast requires the host activity to be an AppCompatActivity; any other host throws
    // ClassCastException here.
    val adapter = Adapter(requireContext(), requireActivity() as AppCompatActivity, analysisVm)
    recyclerView.adapter = adapter
    // Each observer finds its type's row by index in the current list; if the type is absent,
    // indexOf returns -1 and nothing is notified.
    analysisVm.insightsLiveData.observe(viewLifecycleOwner) { insightSum ->
      val insightIndex = analysisVm.getAnalysisTypes().indexOf(Analysis.Insight)
      Timber.v("observe insightSum ${insightSum.unread} $insightIndex")
      if (insightIndex >= 0) adapter.notifyItemChanged(insightIndex)
    }
    analysisVm.forecastFlag.observe(viewLifecycleOwner) {
      val forecastIndex = analysisVm.getAnalysisTypes().indexOf(Analysis.Forecast)
      if (forecastIndex >= 0) adapter.notifyItemChanged(forecastIndex)
    }
    analysisVm.dashboardText.observe(viewLifecycleOwner) {
      val dashboardIndex = analysisVm.getAnalysisTypes().indexOf(Analysis.Dashboard)
      if (dashboardIndex >= 0) adapter.notifyItemChanged(dashboardIndex)
    }
  }

  class VH(val containerView: View) :
    RecyclerView.ViewHolder(containerView)

  class Adapter(
    private val context: Context,
    val activity: AppCompatActivity,
    val analysisVm: HomeAnalysisViewModel
  ) : RecyclerView.Adapter<VH>() {

    override fun onBindViewHolder(holder: VH, position: Int) {
      // Position indexes straight into a fresh getAnalysisTypes call, so the list must not shrink
      // between getItemCount and this bind.
      val entry = analysisVm.getAnalysisTypes()[position]
      // The listener is set again on each bind because a holder is reused for whatever entry lands
      // at its position.
      holder.containerView.setOnClickListener { onEntryClicked(entry, this, it) }
      holder.containerView.entryIcon.setImageResource(entry.iconRes)
      holder.containerView.entryTitle.setText(entry.titleRes)
      holder.containerView.entryDescription.setText(entry.descriptionRes)
      when (entry) {
        Analysis.Insight -> {
          val insightSum = analysisVm.insightsLiveData.value
          val unreadCount = insightSum?.unread
          Timber.v("onBindInsight $insightSum $unreadCount")
          holder.containerView.labelBadge.visibility = View.GONE
          // With no summary yet the count badge is hidden; otherwise an unread value of 3 shows a
          // badge reading "3", while 0 hides the badge but still sets its text to "0".
          if (insightSum == null) {
            holder.containerView.countBadge.visibility = View.GONE
          } else {
            holder.containerView.countBadge.visibility =
              if (insightSum.unread > 0) View.VISIBLE else View.GONE
            holder.containerView.countBadge.countText.text = insightSum.unread.toString()
          }
        }

        Analysis.Forecast -> {
          // Only a flag of exactly true shows the label; null or false hides it.
          holder.containerView.labelBadge.visibility =
            if (analysisVm.forecastFlag.value == true) View.VISIBLE else View.GONE
          holder.containerView.countBadge.visibility = View.GONE
        }

        Analysis.Dashboard -> {
          holder.containerView.labelBadge.visibility = View.GONE
          holder.containerView.countBadge.visibility = View.GONE
          // Replaces the description set above; a null value leaves an empty description rather
          // than the resource text.
          holder.containerView.entryDescription.text = analysisVm.dashboardText.value ?: ""
        }

        else -> {}
      }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
      return VH(
        LayoutInflater.from(context).inflate(R.layout.analysis_entry_card, parent, false)
      )
    }

    override fun getItemCount() = analysisVm.getAnalysisTypes().size

    companion object {
      /**
       * Kept in the companion, so it holds no state of its own; the adapter is passed in for its
       * activity and view model.
       */
      private fun onEntryClicked(entry: Analysis, adapter: Adapter, view: View) {
        val today = SimpleDate.today()
        when (entry) {
          Analysis.Dashboard -> {
            Blaster.logEvent("button_click_home_dashboard")
            // The result goes to the host activity under REQUEST_CODE_ANALYST_TO_DASHBOARD, which
            // is 2000.
            adapter.activity.startActivityForResult(
              DashboardActivity.newIntent(adapter.activity, today, pageSource = "analysis_tab"),
              REQUEST_CODE_ANALYST_TO_DASHBOARD
            )
            adapter.analysisVm.onPageShown()
          }

          Analysis.Insight -> {
            adapter.activity.supportFragmentManager.apply {
              // The tag check stops a second insight dialog from being shown while one is already
              // in the fragment manager; the insights are marked viewed either way.
              if (findFragmentByTag("insight") == null) {
                InsightFragment.newInstance(today.toString())
                  .show(this, "insight")
              }
            }
            adapter.analysisVm.markInsightsViewed()
          }

          Analysis.Forecast -> {
            adapter.activity.startActivity(
              ForecastActivity.createIntent(
                adapter.activity,
                "analysis_tab"
              )
            )
            adapter.analysisVm.onDashboardViewed()
          }

          else -> {}
        }
        // Posted after every click, including types that fall to the else branch, with the entry's
        // lowercased enum name as the source, so Insight becomes "insight".
        Train.getInstance().post(
          HomeTutorialViewModel.NextStepEvent(
            HomeTutorialViewModel.Step.T3_TAB_ANALYSIS.order,
            false,
            entry.name.lowercase()
          )
        )
      }
    }
  }

  companion object {
    const val REQUEST_CODE_ANALYST_TO_DASHBOARD = 2000
  }
}
