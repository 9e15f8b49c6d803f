/*
 * Receives app-wide events through greenrobot-style onEvent and onEventMainThread handlers and
 * turns each one into an action: it forwards API failures and missing-account signals to injected
 * handlers, records subscriber exceptions in Crashlytics, and stores baby-registry popup flags. It
 * also remembers the last seen pregnancy status in pregnancyStatus. When a pregnancy update
 * reports a different status, it announces the change, switches reminders off, and reschedules
 * push. A reset event clears the queue and returns that status to its default. The injected fields
 * must be set before any handler runs.
 */
package com.weldetra.android.kaylee.utils

import android.content.Context
import com.weldetra.android.freeway.pubsub.event.BabyRegistryToCreateEvent
import com.weldetra.android.kaylee.NurtureApplication
import com.weldetra.android.kaylee.api.base.ServerErrorHandler
import com.weldetra.android.kaylee.db.DbModel
import com.weldetra.android.kaylee.event.APIFailEvent
import com.weldetra.android.kaylee.event.PregnancyStatusChangedEvent
import com.weldetra.android.kaylee.event.PregnancyUpdatedEvent
import com.weldetra.android.kaylee.event.ResetDataEvent
import com.weldetra.android.kaylee.event.UserNotFoundEvent
import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.model.PregnancyCache
import com.weldetra.android.kaylee.prefs.BabyRegistryPrefs
import com.weldetra.android.kaylee.sync.PushService
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.user.AccountMissingHandler
import com.weldetra.android.prime.utils.TimeUtil
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.widget.HomeAdsCache
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.Lazy
import de.greenrobot.event.SubscriberExceptionEvent
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A single instance holds pregnancyStatus, so every handler compares against the same remembered
 * value.
 */
@Singleton
open class GlobalEventsListenerUtil @Inject constructor() {

  @Inject lateinit var serverErrorHandler: ServerErrorHandler
  @Inject lateinit var accountMissingHandler: AccountMissingHandler
  /**
   * DbModel is obtained only on a status change, through get() at 132.
   */
  @Inject lateinit var dbModel: Lazy<DbModel>
  @Inject lateinit var homeAdsCache: HomeAdsCache
  @Inject lateinit var context: Context

  /**
   * The status starts as PREGNANCY, so the first update event does work only when the cache
   * reports a different status.
   */
  @JvmField var pregnancyStatus = Pregnancy.Status.PREGNANCY

  fun onEvent(event: ResetDataEvent) {
    NurtureApplication.eventQueue.clear()
    // After a reset, the next PregnancyUpdatedEvent is compared against PREGNANCY again.
    pregnancyStatus = Pregnancy.Status.PREGNANCY
    homeAdsCache
  }

  fun onEventMainThread(event: PregnancyUpdatedEvent) {
    // The new status is read from PregnancyCache, not from the event itself.
    val status = Pregnancy.Status.get(PregnancyCache(context).status)
    if (status != pregnancyStatus) {
      Train.getInstance().postEvent(PregnancyStatusChangedEvent(status))

      val dbModel = dbModel.get()
      // The branches test the new status, not the one being left; pregnancyStatus is only
      // updated at the end.
      if (status == Pregnancy.Status.BORN) {
        // Only reminders whose trimmed title exactly matches an entry in this resource array are
        // switched off.
        val importedReminderTitle = HashSet<String?>(listOf(*dbModel.context.resources.getStringArray(
            R.array.import_appt_titles)))
        val reminders = dbModel.getReminders()
        for (reminder in reminders) {
          // The predicate trims every character up to space at both ends, so "  Checkup\n" is
          // compared as "Checkup".
          if (importedReminderTitle.contains(reminder.title.trim({ it <= ' ' }))) {
            reminder.isOn = false
            reminder.timeModified = TimeUtil.currentTime()
          }
        }
        // All reminders are written back, including the ones left unchanged.
        dbModel.updateReminders(*reminders.toTypedArray())
      } else if (status == Pregnancy.Status.MISCARRIAGE) {
        // Entering MISCARRIAGE switches every reminder off, not only the imported ones.
        val reminders = dbModel.getReminders()
        for (reminder in reminders) {
          reminder.isOn = false
          reminder.timeModified = TimeUtil.currentTime()
        }
        dbModel.updateReminders(*reminders.toTypedArray())
      }

      // Push is rescheduled after any status change, including changes that touched no reminder.
      PushService.schedule(dbModel.context)
      // Because this runs last, a repeated event with the same status falls through without doing
      // anything.
      pregnancyStatus = status
    }
  }

  fun onEvent(event: APIFailEvent) {
    serverErrorHandler.handleFailEvent(event)
  }

  fun onEvent(event: SubscriberExceptionEvent) {
    FirebaseCrashlytics.getInstance().recordException(event.throwable)
  }

  fun onEvent(event: UserNotFoundEvent) {
    accountMissingHandler.onAccountMissing(context)
  }

  fun onEvent(event : BabyRegistryToCreateEvent) {
    BabyRegistryPrefs(context)
    // The clicked registry index and the popup flag are stored for later reads.
    BabyRegistryPrefs.setLastClickedRegistryType(event.registryIndex)
    BabyRegistryPrefs.setNeedPopup(true)
  }
}
