/*
 * One instance can serve as an Rx action, a SynchronizationGuard critical section, or an analytics
 * ListenerSet event. In call, type 0 forwards the emitted Throwable to the premium-task error
 * handler, type 1 records a poll vote, and any other type may reopen the account-hold screen.
 * execute ignores that routing and calls the Uploader's d field with the transport context and
 * type + 1. invoke just calls Y on each listener.
 */
package callbacks

import android.content.Intent
import com.weldetra.android.freeway.modules.GLRNStoreKitModule
import com.weldetra.android.freeway.premium.prefs.UserPlanPrefs
import com.weldetra.android.kaylee.ui.newhome.cards.PollCard
import com.weldetra.android.prime.community.bean.PollOption
import com.weldetra.android.swerve.IapAccountHoldActivity
import com.weldetra.android.trion.base.BaseActivity
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.util.ListenerSet
import rx.functions.Action1

/**
 * Callback shared by several callers; [type] selects the work done in [call] and the
 * attempt number passed on in [execute].
 */
class TaskDispatcher(
    private val type: Int,
    private val target: Any?,
    private val arg: Any?,
): Action1<Any?>, SynchronizationGuard.CriticalSection<Any?>, ListenerSet.Event<AnalyticsListener> {
    override fun call(t: Any?) {
        when(type) {
            0 -> {
                GLRNStoreKitModule.onPremiumTaskError(
                    target as GLRNStoreKitModule?,
                    arg as GLRNStoreKitModule.PremiumTask?,
                    t as Throwable?
                )
            }
            1 -> {
                PollCard.handleVote(target as PollCard, arg as PollOption)
            }
            else -> {
                (target as BaseActivity).run {
                    (arg as UserPlanPrefs).let{
                        // Only a resumed activity opens the screen; a callback arriving while
                        // paused is dropped, not deferred.
                        if (isResumed) {
                            // Both values are in seconds, like now. For example, duration 3600,
                            // shown 1000 and now 4601 gives 4601 > 4600, so the screen opens and
                            // 4601 is stored. A duration of zero or less disables re-showing.
                            val reShowDuration = it.getLong2("account_hold_reshow_duration")
                            val timeShown = it.getLong2("account_hold_shown_time")
                            val now = System.currentTimeMillis() / 1000
                            // show the account-hold page again once the re-show interval has passed
                            if (reShowDuration > 0 && now > timeShown + reShowDuration) {
                                // Storing the new time before starting the activity makes the next
                                // check wait another full interval.
                                it.putLong(System.currentTimeMillis() / 1000, "account_hold_shown_time")
                                startActivity(Intent(this, IapAccountHoldActivity::class.java))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The type is shifted by one, so an instance built with type 0 passes 1.
     */
    override fun execute(): Any? {
        (target as Uploader).d.a(arg as TransportContext, type + 1)
        // The critical section yields no value.
        return null
    }

    override fun invoke(listener: AnalyticsListener) {
        listener.Y()
    }
}
