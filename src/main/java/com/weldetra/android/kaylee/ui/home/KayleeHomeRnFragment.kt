/*
 * Places the parent class's community home view inside this fragment's own layout and counts
 * community upvotes toward a review-card trigger. On resume it records that the community was
 * visited, asks the host activity to show a tip, and shows a groups hint once for each time the
 * flag is set. The host activity must be a HomeActivity, because the resume code casts to it.
 */
package com.weldetra.android.kaylee.ui.home

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.weldetra.android.auto.pref.BasePrefs
import com.weldetra.android.freeway.pubsub.event.CommunityUpvoteEvent
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.kaylee.triggerpref.reviewcard.ReviewCardTriggerPref
import com.weldetra.android.kaylee.triggerpref.reviewcard.ScenarioConditionGroup
import com.weldetra.android.kaylee.triggerpref.reviewcard.UpVoteEnoughCondition
import com.weldetra.android.kaylee.ui.community.AdjustGroupsHintFragment
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.community.rn.CommunityHomeRnFragment

class KayleeHomeRnFragment : CommunityHomeRnFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =
            inflater.inflate(R.layout.fragment_rn_community_home, container, false) as ViewGroup

        // The inflated layout is passed as the container; if the parent returns null, the !!
        // throws.
        val communityHomeRnView = super.onCreateView(inflater, view, savedInstanceState)!!
        communityHomeRnView.setBackgroundColor(Color.WHITE)
        // The community view fills the layout in both directions.
        view.addView(
            communityHomeRnView, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        return view
    }

    // Counts upvotes and checks the review card condition
    fun onEventMainThread(event: CommunityUpvoteEvent) {
        // With no context (the fragment is detached), the upvote is not counted.
        context?.let { context ->
            val pref: BasePrefs = ReviewCardTriggerPref.create(context)
            val upvoteTimes = pref.getInt2("key.upvote.times", 0)
            // This reads, increments and writes the count, so a stored 4 becomes 5.
            pref.putInt(upvoteTimes + 1, "key.upvote.times")

            // The check runs after the write, so it sees the new count.
            UpVoteEnoughCondition(context, ScenarioConditionGroup(context)).check()
        }
    }

    override fun onResume() {
        super.onResume()
        // Without an attached activity, nothing is recorded.
        activity?.let {
            val appPrefs = AppPrefs(it)
            appPrefs.putBoolean("haveCheckedCommunity", true)

            // In any other host activity this cast throws ClassCastException.
            val pref = it as HomeActivity
            pref.setTipVisible(
                true
            )
            if (appPrefs.getBoolean2("needsShowMyGroupsPopup", false)) {
                // The flag is cleared before showing, so the hint appears only once for each time
                // the flag is set.
                appPrefs.putBoolean("needsShowMyGroupsPopup", false)
                // childFragmentManager ties the dialog to this fragment's lifecycle.
                AdjustGroupsHintFragment().show(
                    childFragmentManager, "AdjustGroupsHintFragment")
            }
        }
    }
}
