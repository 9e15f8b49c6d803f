/*
 * Builds the forecast screen's view tree by hand, looking up each required child view and
 * assembling a FragmentForecastV2Binding from them. It then drives that tree from two view models
 * shared with the host activity. Three observers push data in: the card list fills the this-week
 * and upcoming cards and toggles the footer spacer, the ad unit id configures two ad cards, and
 * the current week picks which sections are visible. The binding is assigned in onCreateView,
 * which runs before onViewCreated, so every observer can read it.
 */
package com.weldetra.android.kaylee.ui.forecast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings

import com.weldetra.android.databinding.CardThisWeekBinding
import com.weldetra.android.databinding.CardUpcomingBinding
import com.weldetra.android.databinding.FragmentForecastV2Binding
import com.weldetra.android.kaylee.ui.forecast.card.base.CardType
import com.weldetra.android.kaylee.ui.insight.InsightV2ViewModel
import com.weldetra.android.kaylee.ui.insight.cards.ForecastV2AdCard
import com.weldetra.android.kaylee.ui.signup.BornInfoActivity
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.BaseFragment


/**
 * The view models come from activityViewModels, so other fragments of the same activity asking for
 * these types get the same card list, ad id and week.
 */
class ForecastV2Fragment : BaseFragment() {

    /**
     * Assigned only on the success path of onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentForecastV2Binding
    private val forecastViewModel: ForecastV2ViewModel by activityViewModels()
    private val insightViewModel: InsightV2ViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false; the fragment framework attaches the returned root to
        // the container itself.
        val view = inflater.inflate(R.layout.fragment_forecast_v2, container, false)
        // Holds the id of the view being looked up, reported if it is missing
        var missingId = R.id.babyDownloadCard
        // Each lookup is nested inside the previous one, so the first absent view ends the chain
        // with missingId still naming it; for example, if babyDownloadCard is found but cards is
        // not, missingId is R.id.cards when the exception below is thrown.
        val babyDownloadCard = ViewBindings.findChildViewById<ImageView>(view, R.id.babyDownloadCard)
        if (babyDownloadCard != null) {
            missingId = R.id.cards
            val cards = ViewBindings.findChildViewById<NestedScrollView>(view, R.id.cards)
            if (cards != null) {
                missingId = R.id.footerCard
                val footerCard = ViewBindings.findChildViewById<View>(view, R.id.footerCard)
                if (footerCard != null) {
                    // The footer view is cast to TextView, so a footer of another type throws
                    // ClassCastException here instead of reaching the missing-view report.
                    footerCard as TextView
                    missingId = R.id.footerSpaceCard
                    val footerSpaceCard = ViewBindings.findChildViewById<View>(view, R.id.footerSpaceCard)
                    if (footerSpaceCard != null) {
                        // The inflated root must be a ConstraintLayout; it is passed to the
                        // binding twice, as its root and as a second root-level field.
                        val root = view as ConstraintLayout
                        missingId = R.id.smallWeekHint
                        val smallWeekHint = ViewBindings.findChildViewById<TextView>(view, R.id.smallWeekHint)
                        if (smallWeekHint != null) {
                            missingId = R.id.specialConditionContainer
                            val specialConditionContainer =
                                ViewBindings.findChildViewById<LinearLayout>(view, R.id.specialConditionContainer)
                            if (specialConditionContainer != null) {
                                missingId = R.id.thisWeekCard
                                val thisWeekView = ViewBindings.findChildViewById<View>(view, R.id.thisWeekCard)
                                if (thisWeekView != null) {
                                    // The included card layouts are bound through their own
                                    // generated binding classes, which do their own child lookups.
                                    val thisWeekCard = CardThisWeekBinding.bind(thisWeekView)
                                    missingId = R.id.topAdView
                                    val topAdView =
                                        ViewBindings.findChildViewById<ForecastV2AdCard>(view, R.id.topAdView)
                                    if (topAdView != null) {
                                        missingId = R.id.topAdView2
                                        val topAdView2 =
                                            ViewBindings.findChildViewById<ForecastV2AdCard>(view, R.id.topAdView2)
                                        if (topAdView2 != null) {
                                            missingId = R.id.upcomingCard
                                            val upcomingView =
                                                ViewBindings.findChildViewById<View>(view, R.id.upcomingCard)
                                            if (upcomingView != null) {
                                                val upcomingCard = CardUpcomingBinding.bind(upcomingView)
                                                binding = FragmentForecastV2Binding(
                                                    root,
                                                    babyDownloadCard,
                                                    cards,
                                                    footerSpaceCard,
                                                    root,
                                                    smallWeekHint,
                                                    specialConditionContainer,
                                                    thisWeekCard,
                                                    topAdView,
                                                    topAdView2,
                                                    upcomingCard
                                                )
                                                return binding.root
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null; getResourceName turns the tracked id into a
        // readable name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each emitted list is walked in order, creating a fresh view holder per matching card, so
        // two cards of the same type both bind into the same layout, the later one last.
        forecastViewModel.cards.observe(viewLifecycleOwner) {
            it.forEach { card ->
                val viewType = card.type

                val data = card.data
                // Ordinal 5 is the this-week card, ordinal 6 the upcoming card
                when (viewType.ordinal) {

                    // Dispatch depends on CardType's declaration order, so reordering that enum
                    // changes which layout each card reaches; every other type falls to the empty
                    // branch and is skipped.
                    6 -> {
                        val rootLayout = binding.upcomingCard.rootView
                        card.createViewHolder(rootLayout).bind(data)
                    }
                    5 -> {
                        val rootLayout = binding.thisWeekCard.rootLayout
                        card.createViewHolder(rootLayout).bind(data)
                    }

                    else -> {
                    }
                }

            }
            // True when any card in the list is FOOTER_SPACE; an empty list hides the spacer.
            binding.footerSpaceCard.isVisible = it.any { it.type == CardType.FOOTER_SPACE }
        }



        // Each new ad unit id rebuilds both placement configs, keyed by distinct placement
        // strings, and hands one to each ad card.
        insightViewModel.adUnitId.observe(viewLifecycleOwner) {
            val forecastTopAdConfig = it.createAdRequestConfig("forecast_top", false)
            binding.topAdView.setData(forecastTopAdConfig)
            val forecastTopAdConfig2 =
                it.createAdRequestConfig("forecast_top_2", false)
            binding.topAdView2.setData(forecastTopAdConfig2)
        }

        // Weeks split into three ranges: below 3 (for example 2) shows the small-week hint, above
        // 39 (for example 40) shows the download card, and 3 through 39 shows the card list; the
        // first two ranges hide the cards and show the special-condition container.
        insightViewModel.currentWeek.observe(viewLifecycleOwner) {
            if (it < 3) {
                binding.specialConditionContainer.isVisible = true
                binding.smallWeekHint.isVisible = true
                binding.babyDownloadCard.isVisible = false
                binding.cards.isVisible = false
            } else if (it > 39) {
                binding.specialConditionContainer.isVisible = true
                binding.babyDownloadCard.isVisible = true
                // The listener is set again on every emission above 39, replacing the previous
                // one, and launches BornInfoActivity with the source tag forecast.
                binding.babyDownloadCard.setOnClickListener {
                    // Past week 39 the pregnancy has begun, so the birth-date step opens.
                    startActivity(BornInfoActivity.createIntent(requireContext(), "forecast"))
                }
                binding.smallWeekHint.isVisible = false
                binding.cards.isVisible = false
            }
            else {
                // This branch leaves smallWeekHint and babyDownloadCard at whatever visibility an
                // earlier emission gave them.
                binding.specialConditionContainer.isVisible = false
                binding.cards.isVisible = true
            }


        }

    }

}
