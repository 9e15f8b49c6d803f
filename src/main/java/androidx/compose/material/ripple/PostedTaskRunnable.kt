/*
 * Wraps an object and an integer code in a Runnable, and when it runs it applies one of ten
 * unrelated actions to that object. Both fields are public and fixed at construction, and run
 * keeps no other state, so one instance may be run more than once. Only code 12 takes a lock and
 * can block on I/O.
 */
package androidx.compose.material.ripple

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.weldetra.android.blurr.chat.receiver.BlurrPushNotificationReceiver
import com.weldetra.android.databinding.CardInsightSymptomsYouLoggedBinding
import com.weldetra.android.freeway.rn.ads.MediaViewWrapper
import com.weldetra.android.kaylee.GoogleAuthManager
import com.weldetra.android.kaylee.sync.Pusher
import com.weldetra.android.kaylee.triggerpref.reviewcard.RevealBabySizeCondition
import com.weldetra.android.kaylee.triggerpref.reviewcard.ScenarioConditionGroup
import com.weldetra.android.kaylee.ui.RootActivity
import com.weldetra.android.kaylee.ui.chart.ChartIntroDialogFragment
import com.weldetra.android.kaylee.ui.insight.cards.SymptomsCard
import com.weldetra.android.kaylee.ui.brasavia.LogRecapBottomSheet
import com.weldetra.android.kaylee.ui.brasavia.PregnantChartView
import com.weldetra.android.kaylee.ui.widget.AnimRippleBg
import com.weldetra.android.kaylee.utils.AdsUtil
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.video.VideoPreviewActivity
import com.weldetra.android.video.dailymotion.DailyMotionListFragment
import com.weldetra.android.video.dailymotion.DailyMotionVideoHolder
import com.weldetra.android.video.videolist.VideoFeedAdapter
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.exoplayer2.analytics.AnalyticsCollector
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.installations.FirebaseInstallations
import java.io.IOException
import timber.log.Timber

// Runs one of several posted tasks, chosen by [kind], on the object held in [target].
public class PostedTaskRunnable(@JvmField public val target: Any?, @JvmField public val kind: Int) : Runnable {
    public override fun run() {
        // Each code expects a matching type in target, and a mismatch throws ClassCastException. Other
        // codes do nothing.
        when (kind) {
            // Cancels only the notification posted under this tag with ID 1, so other
            // notifications from the same manager stay.
            1 -> {
                (target as BlurrPushNotificationReceiver.Notifications).notificationManager.cancel("blurr_push_notif_tag", 1)
            }
            2 -> {
                val v = target as MediaViewWrapper
                // Measures again at exactly the current measured size, so the size stays the same
                // while onMeasure runs again. For example, 300 by 200 pixels gives EXACTLY 300 and
                // EXACTLY 200 specs.
                v.measure(
                    View.MeasureSpec.makeMeasureSpec(v.measuredWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(v.measuredHeight, View.MeasureSpec.EXACTLY),
                )
                // Lays out again at the current left, top, right and bottom, so onLayout runs
                // without the view moving and without waiting for a parent layout pass.
                val l = v.left
                val t = v.top
                val r = v.right
                val b = v.bottom
                v.layout(l, t, r, b)
            }
            3 -> {
                (target as GoogleAuthManager).disableAutoSignIn()
            }
            4 -> {
                val p = target as Pusher
                val intent = Intent()
                intent.setClass(p.context, RootActivity::class.java)
                // NEW_TASK lets a non-activity context start an activity. CLEAR_TASK only works
                // together with NEW_TASK and removes the existing task's activities, so
                // RootActivity starts at the root.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                p.context.startActivity(intent)
            }
            6 -> {
                // The nullable cast lets a null target through and skips the check, but a non-null
                // target that is not a Context still throws.
                val context = target as Context?
                context?.let {
                    RevealBabySizeCondition(it, ScenarioConditionGroup(it)).check()
                }
            }
            9 -> {
                val bottomSheet = target as LogRecapBottomSheet
                // from throws if the sheet's layout params don't hold a BottomSheetBehavior, so
                // the sheet must sit in a CoordinatorLayout with that behavior.
                val sheetBehavior = BottomSheetBehavior.from(bottomSheet)
                if (sheetBehavior.state != BottomSheetBehavior.STATE_COLLAPSED) {
                    sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }
            11 -> {
                val view = target as AnimRippleBg
                view.invalidate()
            }
            12 -> {
                val context = target as Application
                // Holds the AdsUtil class monitor, so this read and write never overlaps another
                // block that locks the same class object.
                synchronized(AdsUtil::class.java) {
                    // This call blocks. On either failure run returns early, which releases the
                    // lock and leaves the stored ID unchanged.
                    val adInfo = try {
                        AdvertisingIdClient.getAdvertisingIdInfo(context)
                    } catch (e: IOException) {
                        return
                    } catch (e: GooglePlayServicesNotAvailableException) {
                        return
                    }
                    if (adInfo != null) {
                        val id = adInfo.id
                        Timber.d("The adsId is $id")
                        // A null or empty ID is not stored, so any value saved earlier is kept.
                        if (!TextUtils.isEmpty(id)) {
                            val editor = context.getSharedPreferences("Ads",
                                    Context.MODE_PRIVATE).edit()
                            editor.putString("ads-id", id)
                            // apply updates memory at once and writes to disk in the background,
                            // so this thread doesn't wait.
                            editor.apply()
                        }
                    }
                }
            }
            13 -> {
                val activity = target as BaseActivity
                // Sets the result before finishing, so the caller that started this activity for a
                // result receives RESULT_CANCELED.
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
            }
            14 -> {
                // The preview's progress bar shows the played share of the video and reposts
                // itself every 100 ms until playback ends.
                (target as VideoPreviewActivity).updateProgressBar()
            }
        }
    }
}
