/*
 * Hosts a two-tab screen that swaps an insight child fragment and a forecast child fragment inside
 * one container, and keeps the tab switch in step with the activity-scoped view model's current
 * week. Picking a tab logs the click and posts a force-choose-week event when the week and the
 * chosen tab disagree. It then shows that tab's tagged fragment, adding it on first use, and hides
 * the other one. A week equal to lastWeekIndex() + 1 belongs to the second tab, and the
 * currentWeek observer moves the switch to match it. The binding exists only between onCreateView
 * and onDestroyView.
 */
package com.weldetra.android.kaylee.ui.insight

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.weldetra.android.databinding.FragmentInsightContainerBinding
import com.weldetra.android.kaylee.event.InsightForceChooseWeekEvent
import com.weldetra.android.kaylee.ui.forecast.ForecastV2Fragment
import com.weldetra.android.kaylee.ui.genius.InsightFragment
import com.weldetra.android.kaylee.ui.widget.TabSwitchView
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.BaseFragment
import com.weldetra.android.trion.base.Train
import com.weldetra.log.Blaster

class InsightContainerFragment: BaseFragment() {

    private var _binding: FragmentInsightContainerBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so only touch it while the view
     * exists.
     */
    private val binding: FragmentInsightContainerBinding
        get() = _binding!!

    private val viewModel: InsightV2ViewModel by activityViewModels()

    /**
     * Only read when the switch is first set up; the listener parameter of the same name shadows
     * it, so tab selections leave this field unchanged.
     */
    private var isFirstTab = true

    /**
     * Stays false until the first currentWeek emission reaches the observer below.
     */
    private var hasTabStateSet = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentInsightContainerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tabs.setOnTabListener(object : TabSwitchView.OnTabSelectListener {
            override fun onTabSelected(isFirstTab: Boolean) {
                if (isFirstTab) {
                    Blaster.dispatch("button_click_switch_tab_to_insight", null)
                } else {
                    Blaster.dispatch("button_click_switch_tab_to_forecast", null)
                    Blaster.dispatch("page_impression_forecast", null)
                }

                val fromFirstTap = isFirstTab
                val curTime = viewModel.currentWeek.value
                // With lastWeekIndex() = 39, week 40 is the second tab's position: picking the
                // first tab while on week 40 posts event 1, and picking the second tab on any
                // other week posts event 0.
                if (curTime == (viewModel.lastWeekIndex() + 1) && isFirstTab) {
                    Train.getInstance().postEvent(InsightForceChooseWeekEvent(1))
                }
                if ((curTime != (viewModel.lastWeekIndex() + 1)) && !isFirstTab) {
                    Train.getInstance()
                        .postEvent(InsightForceChooseWeekEvent(0))
                }

                // Lookup by tag means each tab's fragment is created once and later only shown or
                // hidden, so it keeps its state across switches.
                val oldInsightFragment =
                    parentFragmentManager.findFragmentByTag(INSIGHT_TAG)
                val oldForecastFragment =
                    parentFragmentManager.findFragmentByTag(FORECAST_TAG)

                if (fromFirstTap) {
                    if (oldInsightFragment != null) {
                        // The insight transactions use commitAllowingStateLoss, but the forecast
                        // ones use commit, which throws if the fragment manager has already saved
                        // its state.
                        parentFragmentManager.beginTransaction().show(oldInsightFragment)
                            .commitAllowingStateLoss()
                    } else {
                        // The insight fragment receives the view model's start date as a string,
                        // or null when none is set.
                        parentFragmentManager.beginTransaction()
                            .add(R.id.fragmentContainerInsight, InsightFragment.newInstance(viewModel.startDate?.toString()), INSIGHT_TAG)
                            .commitAllowingStateLoss()
                    }

                    if (oldForecastFragment != null) {
                        parentFragmentManager.beginTransaction().hide(oldForecastFragment)
                            .commit()
                    }
                } else {
                    if (oldForecastFragment != null) {
                        parentFragmentManager.beginTransaction().show(oldForecastFragment)
                            .commit()
                    } else {
                        parentFragmentManager.beginTransaction()
                            .add(R.id.fragmentContainerInsight, ForecastV2Fragment(), FORECAST_TAG)
                            .commit()
                    }

                    if (oldInsightFragment != null) {
                        parentFragmentManager.beginTransaction().hide(oldInsightFragment).commit()
                    }
                }
            }
        })
        // Every view creation starts the switch on the first tab.
        binding.tabs.setIsFirstTab(isFirstTab)

        val closeButton2 = binding.root.findViewById<View>(R.id.closeButton2)
        closeButton2.setOnClickListener {
            (it.context as? Activity)?.finish()
        }
        // The close button is visible only while the view model reports loading.
        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            closeButton2.isVisible = isLoading
        }

        viewModel.currentWeek.observe(viewLifecycleOwner) {
            // the first emission only marks the initial state; later ones sync the tab
            if (hasTabStateSet) {
                // For example, with lastWeekIndex() = 39 a current week of 40 selects the second
                // tab, and any other week selects the first.
                binding.tabs.setIsFirstTab(!(viewModel.currentWeek.value == (viewModel.lastWeekIndex() + 1)))
            }
            // Set after the check so that the value already present when observation starts does
            // not move the switch.
            hasTabStateSet = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive while the fragment
        // itself lives on.
        _binding = null
    }

    companion object {
        private const val INSIGHT_TAG = "insight"
        private const val FORECAST_TAG = "forecast"

        const val initialTab = 0
    }
}
