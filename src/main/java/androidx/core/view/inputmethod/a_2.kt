package androidx.core.view.inputmethod

import android.accounts.Account
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Display
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.util.Pair
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import callbacks.ClickDispatcher

import com.facebook.cache.common.WriterCallback
import com.facebook.react.bridge.Promise
import com.weldetra.android.blurr.chat.ui.message.BlurrMessageComposer
import com.weldetra.android.databinding.ActivityTimelapseBinding
import com.weldetra.android.databinding.DashboardFragmentBinding
import com.weldetra.android.databinding.ThumbnailVitaminCardBinding
import com.weldetra.android.freeway.modules.GLRNStoreKitModule
import com.weldetra.android.kaylee.NurtureAccounts
import com.weldetra.android.kaylee.link.LinkDispatcher
import com.weldetra.android.kaylee.model.ChartDataManager
import com.weldetra.android.kaylee.model.DailyData
import com.weldetra.android.kaylee.sync.Pusher
import com.weldetra.android.kaylee.ui.ads.DFPAdsManager
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr
import com.weldetra.android.kaylee.ui.dailydata.v2.DailyLogActivity
import com.weldetra.android.kaylee.ui.dashboard.DashboardFragment
import com.weldetra.android.kaylee.ui.dashboard.ThumbnailCard
import com.weldetra.android.kaylee.ui.dashboard.ThumbnailSleepCard
import com.weldetra.android.kaylee.ui.dashboard.ThumbnailSymptomMoodCard
import com.weldetra.android.kaylee.ui.dashboard.ThumbnailTrendCard
import com.weldetra.android.kaylee.ui.dashboard.ThumbnailUltrasoundCard
import com.weldetra.android.kaylee.ui.dashboard.ThumbnailVitaminCard
import com.weldetra.android.kaylee.ui.dashboard.TrendView
import com.weldetra.android.kaylee.ui.healthprofile.HealthProfileChangeEvent
import com.weldetra.android.kaylee.ui.healthprofile.baby.DueDateBabyProfileActivity
import com.weldetra.android.kaylee.ui.newhome.cards.PollCard
import com.weldetra.android.kaylee.ui.picker.base.BasePickerSetListener
import com.weldetra.android.kaylee.ui.picker.base.TextInputPickerDialog
import com.weldetra.android.kaylee.ui.timelapse.ShareListActivity
import com.weldetra.android.kaylee.ui.timelapse.TimelapseActivity
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.community.bean.PackInfo
import com.weldetra.android.prime.community.bean.StickerInfo
import com.weldetra.android.prime.community.rn.TopicDetailRnFragment
import com.weldetra.android.prime.databinding.PrimaActivityMfaCheckBinding
import com.weldetra.android.prime.databinding.PrimaActivityMfaConfirmBinding
import com.weldetra.android.prime.mfa.ui.MFACheckActivity
import com.weldetra.android.prime.mfa.ui.MFAConfirmActivity
import com.weldetra.android.prime.mime.TypedImage
import com.weldetra.android.prime.security.SecurityCheck
import com.weldetra.android.prime.sticker.PackPickerView
import com.weldetra.android.prime.sticker.RecentUsePackInfo
import com.weldetra.android.swerve.BasePricingActivity
import com.weldetra.android.swerve.widget.LinkTextView
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.file.PhotoStore
import com.weldetra.android.video.VideoListActivity
import com.weldetra.android.video.dailymotion.DailyMotionListFragment
import com.weldetra.android.video.videoeditor.PickVideoActivity
import com.weldetra.android.video.videolist.VideoListFragment
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.decoder.OutputBuffer
import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.text.SimpleSubtitleDecoder
import com.google.android.exoplayer2.text.SubtitleOutputBuffer
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.common.base.Objects
import com.google.common.util.concurrent.SettableFuture
import com.google.firebase.appcheck.interop.InteropAppCheckTokenProvider
import com.google.firebase.auth.internal.InternalAuthProvider
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.database.android.AndroidAppCheckTokenProvider
import com.google.firebase.database.android.AndroidAuthTokenProvider
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionRequestErrorListener
import com.squareup.picasso.Picasso

import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.util.Locale
import java.util.concurrent.CountDownLatch

import rx.Subscription
import rx.functions.Action1
import rx.functions.Func1
import rx.functions.Func2

import timber.log.Timber

/**
 * Shared callback whose behaviour is chosen by [b]; [c] is the object it acts on.
 */
class a_2(
    @JvmField val c: Any?,
    @JvmField val b: Int) : InputConnectionCompat.OnCommitContentListener, LinkTextView.OnLinkClickListener,
    Func1<PhotoStore.PhotoInfo, Any?>, OnCompleteListener<Any?>, TabLayoutMediator.TabConfigurationStrategy,
    BasePickerSetListener, WriterCallback, TextInputPickerDialog.DialogPickerSaveResultCallback,
    Func2<Array<PackInfo>, RecentUsePackInfo, Any?>, SwipeRefreshLayout.OnRefreshListener,
    PermissionRequestErrorListener, SynchronizationGuard.CriticalSection<Any?>,
    BinarySearchSeeker.SeekTimestampConverter, OutputBuffer.Owner<OutputBuffer>,
    VideoFrameReleaseHelper.DisplayHelper.Listener, Deferred.DeferredHandler<Any?>, Continuation<Any?, Any?>,
    Action1<Any?> {

    /**
     * Dispatches on b. Values 0 to 15 pick a target, and any other value treats c as a
     * VideoListFragment. A b that does not match the type of c throws ClassCastException.
     */
    override fun call(o: Any?) {
        when (b) {
            0 -> GLRNStoreKitModule.b(c as Promise, o as Throwable)
            1 -> {
                val accounts = c as NurtureAccounts
                // A null account array adds nothing. Otherwise every account is added in array
                // order.
                val accountArray = o as Array<Account>?
                if (accountArray != null) {
                    for (account in accountArray) {
                        accounts.accountStore.add(account)
                    }
                }
            }
            2 -> {
                val dispatcher = c as LinkDispatcher
                // No message is shown once the dispatcher is finishing, but finish() is still
                // always called.
                if (!dispatcher.isFinishing) {
                    dispatcher.showMessage(0, dispatcher.getString(R.string.no_network_error))
                }
                dispatcher.finish()
            }
            3 -> (c as Pusher).onPushError(o as Throwable)
            4 -> {
                val manager = c as DFPAdsManager
                Timber.Forest.d("getConfig failed")
                // Both the current and the pending config are cleared, so a failed fetch leaves no
                // config of either kind.
                manager.config = null
                manager.pendingConfig = null
            }
            5 -> {
                val fragment = c as DashboardFragment
                // binding!! throws if the fragment's view binding is already gone.
                val binding: DashboardFragmentBinding = fragment.binding!!
                if (binding.cardContainer != null) {
                    val childCount = fragment.binding!!.cardContainer.childCount
                    for (i in 0 until childCount) {
                        val childAt = fragment.binding!!.cardContainer.getChildAt(i)
                        // Symptom and mood cards are matched by tag first. Every other child must
                        // carry a DdConfMgr.DataKey tag, or the cast below throws.
                        if (Objects.equal(childAt.tag, DashboardFragment.SYMPTOM_TAG)) {
                            (childAt as ThumbnailSymptomMoodCard).setValue(fragment.dashboardState().symptoms)
                        } else if (!Objects.equal(childAt.tag, DashboardFragment.MOOD_TAG)) {
                            val key = childAt.tag as DdConfMgr.DataKey
                            // This is the first DailyData for the card's key, or null when nothing
                            // is logged. Most branches treat null as valInt 0, the empty state.
                            val data: DailyData? = fragment.dashboardState().dailyData.firstOrNull { it.key == key }
                            // Card content depends on which daily-data key the card shows
                            when (key.ordinal) {
                                26 -> {
                                    val knots: ChartDataManager.ChartKnots =
                                        fragment.dashboardState().chartDataManager.babyWeights
                                    fragment.bindTrendCard(data, knots, childAt as ThumbnailTrendCard)
                                }
                                4 -> {
                                    val valInt = data?.valInt ?: 0
                                    val card = childAt as ThumbnailCard
                                    when (valInt) {
                                        1 -> {
                                            card.showValue(0, fragment.getString(R.string.dashboard_sex_no))
                                            card.setIcon(R.drawable.ic_dashboard_sex_had_no_sex)
                                        }
                                        2 -> {
                                            card.showValue(0, fragment.getString(R.string.dashboard_sex_yes))
                                            card.setIcon(R.drawable.ic_dashboard_sex_had_sex)
                                        }
                                        else -> {
                                            card.showValue(0, null)
                                            card.setIcon(R.drawable.ic_dashboard_sex_had_sex)
                                        }
                                    }
                                }
                                5 -> {
                                    val knots: ChartDataManager.ChartKnots =
                                        fragment.dashboardState().chartDataManager.weights
                                    fragment.bindTrendCard(data, knots, childAt as ThumbnailTrendCard)
                                }
                                6 -> {
                                    val valInt = data?.valInt ?: 0
                                    val card = childAt as ThumbnailCard
                                    // The low two bits hold the state: 1 means unchecked, 2 means
                                    // checked, and 0 or 3 means nothing logged. Bits 2 to 7 (mask
                                    // 0xfc) pick a detail. For example, valInt 10 = 8 | 2 is
                                    // checked with stringArray[1].
                                    when (valInt and 3) {
                                        1 -> card.showValue(0, fragment.getString(R.string.unchecked))
                                        2 -> {
                                            val stringArray =
                                                fragment.resources.getStringArray(R.array.dailydata_exercise_val)
                                            // Only a single detail bit matches. A combined value
                                            // such as 12 (4 | 8) falls to the plain "checked"
                                            // text.
                                            when (valInt and 0xfc) {
                                                4 -> card.showValue(R.string.mins, stringArray[0])
                                                8 -> card.showValue(R.string.mins, stringArray[1])
                                                16 -> card.showValue(R.string.mins, stringArray[2])
                                                else -> card.showValue(0, fragment.getString(R.string.checked))
                                            }
                                        }
                                        else -> card.showValue(0, null)
                                    }
                                }
                                7 -> {
                                    val valInt = data?.valInt ?: 0
                                    val card = childAt as ThumbnailCard
                                    when (valInt and 3) {
                                        1 -> {
                                            card.showValue(0, fragment.getString(R.string.unchecked))
                                            card.setIcon(R.drawable.ic_dashboard_cm_unchecked)
                                        }
                                        2 -> {
                                            val stringArray = fragment.resources.getStringArray(R.array.dailydata_cm)
                                            // Flag order and array order differ: 4 maps to index
                                            // 2, 8 to index 0, and 16 to index 1.
                                            when (valInt and 0xfc) {
                                                4 -> {
                                                    card.showValue(0, stringArray[2])
                                                    card.setIcon(R.drawable.ic_dashboard_cm_none)
                                                }
                                                8 -> {
                                                    card.showValue(0, stringArray[0])
                                                    card.setIcon(R.drawable.ic_dashboard_cm_white_creamy)
                                                }
                                                16 -> {
                                                    card.showValue(0, stringArray[1])
                                                    card.setIcon(R.drawable.ic_dashboard_cm_clear_n_slippery)
                                                }
                                                else -> {
                                                    card.showValue(0, fragment.getString(R.string.checked))
                                                    card.setIcon(R.drawable.ic_dashboard_cm_checked)
                                                }
                                            }
                                        }
                                        else -> {
                                            card.showValue(0, null)
                                            card.setIcon(R.drawable.ic_dashboard_cm_unchecked)
                                        }
                                    }
                                }
                                8 -> {
                                    val card = childAt as ThumbnailVitaminCard
                                    val vitamins = fragment.dashboardState().vitamins
                                    val selectedDate = fragment.dashboardState().selectedDate
                                    // Position of the selected day within its week
                                    val todayIndex = if (selectedDate == null) {
                                        0
                                    } else {
                                        selectedDate.daysSince(selectedDate.weekStart())
                                    }
                                    val length = vitamins?.size ?: 0
                                    val vitaminBinding: ThumbnailVitaminCardBinding = card.binding
                                    // One pass per day view, regardless of how many vitamin states
                                    // exist. Days past the end of vitamins, or all days when it is
                                    // null, count as state 0 and get the empty drawable.
                                    val lastIndex = vitaminBinding.dayContainer.childCount - 1
                                    for (index in 0..lastIndex) {
                                        // vitamins!! cannot fail, since index < length implies
                                        // length > 0 and therefore a non-null array.
                                        val value = if (index >= length) 0 else vitamins!![index]
                                        val view = vitaminBinding.dayContainer.getChildAt(index) as TextView
                                        if (index == todayIndex) {
                                            view.setTextColor(-9651667)
                                        } else {
                                            view.setTextColor(-3618867)
                                        }
                                        val drawable: Drawable? = when (value) {
                                            ThumbnailVitaminCard.STATE_TAKEN -> card.takenDrawable
                                            ThumbnailVitaminCard.STATE_MISSED -> card.missedDrawable
                                            else -> card.emptyDrawable
                                        }
                                        // Bounds are applied before setCompoundDrawables, which
                                        // draws a drawable using its existing bounds.
                                        ThumbnailVitaminCard.applyBounds(view, drawable)
                                        view.setCompoundDrawables(null, null, null, drawable)
                                    }
                                    val valueView = card.valueView
                                    val visibility = if (todayIndex < length) {
                                        // Visibility 8 is View.GONE and 0 is View.VISIBLE. The
                                        // value view hides once today has any non-zero state and
                                        // shows when today is unlogged or out of range.
                                        if (vitamins!![todayIndex] != 0) 8 else 0
                                    } else {
                                        0
                                    }
                                    valueView.visibility = visibility
                                }
                                9, 16 -> {
                                    val valInt = data?.valInt ?: 0
                                    val card = childAt as ThumbnailCard
                                    // valInt 1 means unchecked, and values above 2 carry a count
                                    // offset by 2. For example, valInt 5 shows 3 with the plural
                                    // form for 3. Both 0 and 2 show nothing.
                                    if (valInt == 1) {
                                        card.showValue(0, fragment.getString(R.string.unchecked))
                                    } else if (valInt > 2) {
                                        val count = valInt - 2
                                        card.showValueWithUnit(count.toString(), "",
                                            fragment.resources.getQuantityString(R.plurals.glass, count))
                                    } else {
                                        card.showValue(0, null)
                                    }
                                }
                                10 -> {
                                    val card = childAt as ThumbnailCard
                                    when ((data?.valInt ?: 0) and 3) {
                                        1 -> card.showValue(0, fragment.getString(R.string.unchecked))
                                        // The data!! cannot fail here, because null data gives (0
                                        // and 3) == 0, so branch 2 is only reached with data
                                        // present.
                                        2 -> when (data!!.valInt and 0xfc) {
                                            4 -> card.showValueWithUnit("1", "",
                                                fragment.resources.getQuantityString(R.plurals.set, 1))
                                            8 -> card.showValueWithUnit("2", "",
                                                fragment.resources.getQuantityString(R.plurals.set, 2))
                                            16 -> card.showValueWithUnit("3", "",
                                                fragment.resources.getQuantityString(R.plurals.set, 3))
                                            else -> card.showValue(0, fragment.getString(R.string.checked))
                                        }
                                        else -> card.showValue(0, null)
                                    }
                                }
                                // Missing data is passed as -1 rather than 0.
                                11 -> (childAt as ThumbnailSleepCard).setValue(data?.valInt ?: -1)
                                12 -> {
                                    val valInt = data?.valInt ?: 0
                                    val card = childAt as ThumbnailCard
                                    when (valInt) {
                                        1 -> {
                                            card.showValue(0, fragment.getString(R.string.dashboard_cp_low))
                                            card.setIcon(R.drawable.ic_dashboard_cp_low_n_firm)
                                        }
                                        2 -> {
                                            card.showValue(0, fragment.getString(R.string.dashboard_cp_high))
                                            card.setIcon(R.drawable.ic_dashboard_cp_high_n_soft)
                                        }
                                        else -> {
                                            card.showValue(0, null)
                                            card.setIcon(R.drawable.ic_dashboard_cp_low_n_firm)
                                        }
                                    }
                                }
                                14 -> {
                                    val card = childAt as ThumbnailCard
                                    if (data == null) {
                                        card.showValue(0, null)
                                        card.setIcon(R.drawable.ic_dashboard_opk_no_lh_surge)
                                    } else if (data.valInt % 10 == 1) {
                                        card.showValue(0, fragment.getString(R.string.dashboard_ov_positive))
                                        card.setIcon(R.drawable.ic_dashboard_opk_lh_surge)
                                    } else if (data.valInt % 10 == 2) {
                                        card.showValue(0, fragment.getString(R.string.dashboard_ov_negative))
                                        card.setIcon(R.drawable.ic_dashboard_opk_no_lh_surge)
                                    } else {
                                        card.showValue(0, null)
                                        card.setIcon(R.drawable.ic_dashboard_opk_no_lh_surge)
                                    }
                                }
                                15 -> {
                                    val card = childAt as ThumbnailCard
                                    if (data == null) {
                                        card.showValue(0, null)
                                        card.setIcon(R.drawable.ic_dashboard_hpt_not_pregnant)
                                    } else if (data.valInt % 10 == 1) {
                                        card.showValue(0, fragment.getString(R.string.dashboard_preg_positive))
                                        card.setIcon(R.drawable.ic_dashboard_hpt_pregnant)
                                    } else if (data.valInt % 10 == 2) {
                                        card.showValue(0, fragment.getString(R.string.dashboard_preg_negative))
                                        card.setIcon(R.drawable.ic_dashboard_hpt_not_pregnant)
                                    } else {
                                        card.showValue(0, null)
                                        card.setIcon(R.drawable.ic_dashboard_hpt_not_pregnant)
                                    }
                                }
                                17 -> {
                                    val valInt = data?.valInt ?: 0
                                    val card = childAt as ThumbnailCard
                                    if (valInt == 1) {
                                        card.showValue(0, fragment.getString(R.string.unchecked))
                                    } else if (valInt > 2) {
                                        // The same offset of 2 as the counted cards above, so
                                        // valInt 4 shows 2.
                                        card.showNumber(valInt - 2, 0)
                                    } else {
                                        card.showValue(0, null)
                                    }
                                }
                                49 -> {
                                    val valInt = data?.valInt ?: 0
                                    val card = childAt as ThumbnailCard
                                    when (valInt and 3) {
                                        1 -> {
                                            card.showValue(0, fragment.getString(R.string.unchecked))
                                            card.setIcon(R.drawable.ic_dashboard_scar_not_logged)
                                        }
                                        2 -> {
                                            // The first set bit wins, checked in the order 64, 32,
                                            // 4, 8, 16 rather than array order. For example,
                                            // valInt 70 (64 | 4 | 2) shows the infected state, not
                                            // the red one.
                                            val flags = intArrayOf(4, 8, 16, 32, 64)
                                            if ((flags[4] and valInt) != 0) {
                                                card.showValue(0, fragment.getString(R.string.csection_infected))
                                                card.setIcon(R.drawable.ic_dashboard_scar_infected)
                                            } else if ((flags[3] and valInt) != 0) {
                                                card.showValue(0, fragment.getString(R.string.csection_bloody))
                                                card.setIcon(R.drawable.ic_dashboard_scar_bloody)
                                            } else if ((flags[0] and valInt) != 0) {
                                                card.showValue(0, fragment.getString(R.string.csection_red))
                                                card.setIcon(R.drawable.ic_dashboard_scar_red)
                                            } else if ((flags[1] and valInt) != 0) {
                                                card.showValue(0, fragment.getString(R.string.csection_pink))
                                                card.setIcon(R.drawable.ic_dashboard_scar_pink)
                                            } else if ((flags[2] and valInt) != 0) {
                                                card.showValue(0, fragment.getString(R.string.csection_white))
                                                card.setIcon(R.drawable.ic_dashboard_scar_white)
                                            } else {
                                                card.showValue(0, fragment.getString(R.string.checked))
                                                card.setIcon(R.drawable.ic_dashboard_scar_logged)
                                            }
                                        }
                                        else -> {
                                            // An empty log uses the pink icon, not the not-logged
                                            // icon used for unchecked.
                                            card.showValue(0, null)
                                            card.setIcon(R.drawable.ic_dashboard_scar_pink)
                                        }
                                    }
                                }
                                50 -> {
                                    val knots: ChartDataManager.ChartKnots =
                                        fragment.dashboardState().chartDataManager.medWeights
                                    fragment.bindTrendCard(data, knots, childAt as ThumbnailTrendCard)
                                }
                                51 -> {
                                    val knots: ChartDataManager.ChartKnots =
                                        fragment.dashboardState().chartDataManager.fundalHeights
                                    val card = childAt as ThumbnailTrendCard
                                    val dayCount = fragment.trendDayCount
                                    // The trend view is positioned by days since
                                    // SimpleDate.REFERENCE_DATE, matching how the knots are
                                    // indexed by date.
                                    val dayOffset = fragment.date.daysSince(SimpleDate.REFERENCE_DATE)
                                    val trendView: TrendView = card.binding.trendView!!
                                    trendView.dayCount = dayCount
                                    trendView.dayOffset = dayOffset
                                    trendView.knots = knots
                                    trendView.invalidate()
                                    card.setTrendColor(R.color.purple)
                                    val unit = fragment.getString(
                                        if (fragment.useMetrics) R.string.unit_cm_lower else R.string.unit_in)
                                    if (data == null) {
                                        card.showTrend("", 0.0f, null, unit)
                                    } else {
                                        var value = data.valInt.toFloat()
                                        if (!fragment.useMetrics) {
                                            // The stored value is in centimetres, because the
                                            // metric branch shows the cm unit. Dividing by 2.54
                                            // gives inches: 30 becomes about 11.81.
                                            value /= 2.54f
                                        }
                                        // Whole numbers are shown without a decimal place
                                        val format = "%." + if (Math.abs(value - Math.round(value)) < 0.05) "0f" else "1f"
                                        // Locale.US keeps '.' as the decimal separator whatever
                                        // the device locale is.
                                        val text = String.format(Locale.US, format, value)
                                        // A null pair means there is no earlier knot, and the
                                        // trend is shown without a previous value or date.
                                        val pair: Pair<*, *>? = fragment.knotAt(knots, fragment.latestKnotIndex(knots))
                                        if (pair != null) {
                                            // The previous knot is stored in the same unit as the
                                            // current value, so it gets the same inch conversion
                                            // before comparison.
                                            var previous = (checkNotNull(pair.second) as Number).toFloat()
                                            if (!fragment.useMetrics) {
                                                previous /= 2.54f
                                            }
                                            card.showTrend(text, previous, pair.first as SimpleDate?, unit)
                                        } else {
                                            card.showTrend(text, 0.0f, null, unit)
                                        }
                                    }
                                }
                                // Missing data shows as -1 through showNumber.
                                52, 53 -> (childAt as ThumbnailCard).showNumber(data?.valInt ?: -1, R.string.unit_bpm)
                                54 -> {
                                    if (data == null) {
                                        (childAt as ThumbnailCard).showValue(0, null)
                                    } else {
                                        // getVal() must hold an Int here, or the cast throws
                                        // ClassCastException.
                                        val intValue = data.getVal() as Int
                                        // The value packs two numbers in decimal, the low three
                                        // digits first and the thousands second. For example,
                                        // 80120 becomes "120/80".
                                        val text = "${intValue % 1000}/${intValue / 1000}"
                                        (childAt as ThumbnailCard).showValue(R.string.unit_mmhg, text)
                                    }
                                }
                                55 -> {
                                    val valInt = data?.valInt ?: 0
                                    val card = childAt as ThumbnailCard
                                    when (valInt and 3) {
                                        1 -> {
                                            card.showValue(0, fragment.getString(R.string.closed))
                                            card.setIcon(R.drawable.ic_dashboard_cervix_state_closed)
                                        }
                                        2 -> when (valInt and 0xfc) {
                                            4 -> {
                                                card.showValueWithUnit("1", fragment.getString(R.string.open),
                                                    fragment.getString(R.string.unit_cm_lower))
                                                card.setIcon(R.drawable.ic_dashboard_cervix_state_open_1_cm)
                                            }
                                            8 -> {
                                                card.showValueWithUnit("5", fragment.getString(R.string.open),
                                                    fragment.getString(R.string.unit_cm_lower))
                                                card.setIcon(R.drawable.ic_dashboard_cervix_state_open_5_cm)
                                            }
                                            16 -> {
                                                card.showValueWithUnit("10", fragment.getString(R.string.open),
                                                    fragment.getString(R.string.unit_cm_lower))
                                                card.setIcon(R.drawable.ic_dashboard_cervix_state_open_10_cm)
                                            }
                                            else -> {
                                                card.showValue(0, fragment.getString(R.string.open))
                                                card.setIcon(R.drawable.ic_dashboard_cervix_status_open)
                                            }
                                        }
                                        else -> {
                                            card.showValue(0, null)
                                            card.setIcon(R.drawable.ic_dashboard_cervix_state_closed)
                                        }
                                    }
                                }
                                56 -> {
                                    var uri = ""
                                    if (data != null) {
                                        uri = data.valStr
                                    }
                                    val card = childAt as ThumbnailUltrasoundCard
                                    card.setUri(uri)
                                    // A click handler is attached only when there is an image uri
                                    // to open.
                                    if (!TextUtils.isEmpty(uri)) {
                                        childAt.setOnClickListener(ClickDispatcher(9, fragment, uri))
                                    }
                                }
                                else -> {
                                }
                            }
                        } else {
                            (childAt as ThumbnailSymptomMoodCard).setValue(fragment.dashboardState().moods)
                        }
                    }
                }
            }
            6 -> {
                val card = c as PollCard
                val e = o as Throwable
                val dialog: Dialog? = card.progressDialog
                // The dialog is dismissed only while it is showing, so a missing or already closed
                // dialog is skipped.
                if (dialog != null && dialog.isShowing) {
                    dialog.dismiss()
                }
                Timber.Forest.e(e, "vote poll failed: " + e.message)
            }
            7 -> {
                val activity: BaseActivity = c as ShareListActivity
                activity.showMessageRes(R.string.community_failed_post_topic, 1)
            }
            8 -> {
                val activity = c as TimelapseActivity
                val e = o as Throwable?
                if (e != null) {
                    Timber.Forest.e(e, "CreateTimelapseFail: %s", e.message)
                    activity.showMessageRes(R.string.common_network_error, 1)
                    val timelapseBinding: ActivityTimelapseBinding = activity.binding
                    timelapseBinding.loadingView.visibility = 8
                    val subscription: Subscription? = activity.timelapseSubscription
                    subscription?.f()
                }
            }
            9 -> {
                val fragment = c as TopicDetailRnFragment
                // The toast appears only when the topic ended up bookmarked.
                if (fragment.topic.isBookmarked()) {
                    fragment.showToast(R.string.community_bookmark_added, 0)
                }
            }
            10 -> {
                val activity = c as MFACheckActivity
                val checkBinding: PrimaActivityMfaCheckBinding = activity.binding
                checkBinding.codeInput.showError("The verification code is invalid.")
            }
            11 -> {
                val activity = c as MFAConfirmActivity
                val confirmBinding: PrimaActivityMfaConfirmBinding = activity.binding
                confirmBinding.codeInput.showError("Verify code is not correct, please try again.")
            }
            12 -> (c as SecurityCheck).checkSubscription = null
            13 -> {
                val view = c as PackPickerView
                val info = o as RecentUsePackInfo
                val stickerInfos: Array<StickerInfo>? = info.stickerInfos
                val viewPager: ViewPager = view.viewPager
                // Open the recently used page only when it has stickers
                if (stickerInfos != null && stickerInfos.size != 0) {
                    viewPager.setCurrentItem(0)
                } else {
                    viewPager.setCurrentItem(1)
                }
            }
            14 -> {
                // The failure message is shown before the error is logged, and nothing else is
                // undone here.
                val activity: BaseActivity = c as BasePricingActivity
                val e = o as Throwable
                activity.showMessage(0, "Fetch item detail failed, purchase canceled")
                Timber.Forest.e(e.toString())
            }
            15 -> {
                val activity = c as VideoListActivity
                val e = o as Throwable
                Timber.Forest.e(e.toString())
                // Clearing the loading flag lets another load start after a failure.
                activity.isLoading = false
            }
            else -> {
                val fragment = c as VideoListFragment
                val e = o as Throwable
                Timber.Forest.e(e.toString())
                // Same as above for the fragment: the loading flag is cleared after the error is
                // logged.
                fragment.isLoading = false
            }
        }
    }

    override fun timeUsToTargetTime(timeUs: Long): Long {
        val metadata = c as FlacStreamMetadata
        // The time is converted to a sample index and clamped to [0, totalSamples - 1]. For
        // example, 2,000,000 us at 44,100 Hz gives 88,200.
        return Util.constrainValue(timeUs * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1L)
    }

    override fun releaseOutputBuffer(outputBuffer: OutputBuffer) {
        val decoder = c as SimpleSubtitleDecoder
        val buffer = outputBuffer as SubtitleOutputBuffer
        // Every change to the decoder's output pool happens under decoder.lock. The same monitor
        // is needed for notify(), which throws IllegalMonitorStateException when called without
        // holding it.
        synchronized(decoder.lock) {
            // The buffer is reset before it rejoins the pool, so a later decode never sees stale
            // flags or an old subtitle.
            buffer.flags = 0
            buffer.subtitle = null
            // The post-increment uses the old count as the free slot and then grows the count. For
            // example, with 2 free buffers the returned one goes into index 2 and the count
            // becomes 3.
            val index = decoder.availableOutputBufferCount++
            decoder.availableOutputBuffers[index] = buffer
            // The waiting thread is woken only when it has something to do: queued input and at
            // least one free output buffer.
            if (!decoder.queuedInputBuffers.isEmpty() && decoder.availableOutputBufferCount > 0) {
                (decoder.lock as java.lang.Object).notify()
            }
        }
    }

    /**
     * Dispatches on b: 18 fills the Crashlytics native component and 21 the App Check provider.
     * Any other value treats c as AndroidAuthTokenProvider.
     */
    override fun handle(provider: Provider<Any?>) {
        when (b) {
            18 -> {
                val proxy = c as CrashlyticsNativeComponentDeferredProxy
                Logger.a.a(3)
                // provider.get() must return the type the branch expects, or the cast throws.
                val component = provider.get() as CrashlyticsNativeComponent
                proxy.b.set(component)
            }
            21 -> {
                val tokenProvider = c as AndroidAppCheckTokenProvider
                val appCheckProvider = provider.get() as InteropAppCheckTokenProvider
                tokenProvider.b.set(appCheckProvider)
            }
            else -> {
                val tokenProvider = c as AndroidAuthTokenProvider
                val authProvider = provider.get() as InternalAuthProvider
                tokenProvider.b.set(authProvider)
            }
        }
    }

    /**
     * The pack list and the recently used info are passed straight to PackPickerView.a with c as
     * the view.
     */
    override fun call(packInfos: Array<PackInfo>, recentUsePackInfo: RecentUsePackInfo): Any? {
        return PackPickerView.a(c as PackPickerView, packInfos, recentUsePackInfo)
    }

    /**
     * Dispatches on b, with values 11 to 13 naming a store or uploader. Any other value treats c
     * as a WorkInitializer and calls initializer.c.a(context, 1) for every context from
     * initializer.b.G(). Only branches 11 and 13 return a value.
     */
    override fun execute(): Any? {
        return when (b) {
            11 -> (c as EventStore).cleanUp()
            12 -> {
                (c as Uploader).i.a()
                null
            }
            13 -> (c as ClientHealthMetricsStore).f()
            else -> {
                val initializer = c as WorkInitializer
                for (context: TransportContext in initializer.b.G()) {
                    initializer.c.a(context, 1)
                }
                null
            }
        }
    }

    override fun onDefaultDisplayChanged(display: Display?) {
        val helper = c as VideoFrameReleaseHelper
        if (display != null) {
            // One vsync period in nanoseconds is 1e9 / refresh rate. At 60 Hz that is 16,666,666
            // ns.
            helper.vsyncDurationNs = (1E09 / display.refreshRate).toLong()
            // The offset is 80% of the period, using integer math: 16,666,666 * 80 / 100 =
            // 13,333,332 ns.
            helper.vsyncOffsetNs = helper.vsyncDurationNs * 80L / 100L
        } else {
            Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            // With no display, both fields get the same value, Long.MIN_VALUE + 1, instead of a
            // computed time.
            helper.vsyncDurationNs = -9223372036854775807L
            helper.vsyncOffsetNs = -9223372036854775807L
        }
    }

    override fun l() {
        val activity = c as DueDateBabyProfileActivity
        activity.updateProfile()
        // The change event is posted only after updateProfile() returns.
        Train.getInstance().post(HealthProfileChangeEvent())
    }

    override fun onCommitContent(inputContentInfo: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
        // Handling is delegated to InputConnectionCompat.a with c as the target view.
        return InputConnectionCompat.a(c as View, inputContentInfo, flags, opts)
    }

    override fun onComplete(task: Task<Any?>) {
        val future = c as SettableFuture<String>
        // A failed task completes the future with the task's exception.
        if (!task.isSuccessful) {
            val forest = Timber.Forest
            forest.q("RegistrationService")
            forest.n(task.exception, "getInstanceId failed")
            val exception = task.exception
            future.setException(exception!!)
        } else {
            try {
                // Reading task.result sits inside the try, so an exception thrown there completes
                // the future exceptionally instead of escaping.
                val result = task.result as String?
                if (!TextUtils.isEmpty(result)) {
                    val forest = Timber.Forest
                    forest.q("RegistrationService")
                    forest.b("The registration id was received")
                    // The future is set only for a non-empty result.
                    future.set(result)
                }
            } catch (e: Exception) {
                future.setException(e)
                val forest = Timber.Forest
                forest.q("RegistrationService")
                forest.d("Failed to save token: " + e)
            }
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val context: Context = c as DailyLogActivity
        // Position 0 is the daily log tab, and every other position is labelled as the medical
        // log.
        if (position == 0) {
            tab.setText(context.getString(R.string.daily_log_tab))
            tab.setIcon(AppCompatResources.getDrawable(context, R.drawable.ic_tab_dailylog))
        } else {
            tab.setText(context.getString(R.string.medical_log_tab))
            tab.setIcon(AppCompatResources.getDrawable(context, R.drawable.ic_tab_medicallog))
        }
    }

    override fun onError(error: DexterError) {
        val activity = c as PickVideoActivity
        // Duration 0 is Toast.LENGTH_SHORT. The activity finishes right after the toast.
        Toast.makeText(activity.applicationContext, "Error occurred! ", 0).show()
        activity.finish()
    }

    override fun onRefresh() {
        DailyMotionListFragment.t(c as DailyMotionListFragment)
    }

    /**
     * Dispatches on b: 19 reports whether the Crashlytics report was enqueued, and any other value
     * counts down a latch.
     */
    override fun then(task: Task<Any?>): Any? {
        return when (b) {
            19 -> {
                val successful = task.isSuccessful
                val logger = Logger.a
                val enqueued: Boolean
                if (successful) {
                    val result = task.result as CrashlyticsReportWithSessionId
                    result.c()
                    logger.a(3)
                    val file: File = result.b()
                    // A file that cannot be deleted is only logged, and the result stays true.
                    if (file.delete()) {
                        file.path
                        logger.a(3)
                    } else {
                        logger.c("Crashlytics could not delete report file: " + file.path, null)
                    }
                    enqueued = true
                } else {
                    logger.c("Crashlytics report could not be enqueued to DataTransport", task.exception)
                    // A failed task returns false and leaves the report file in place.
                    enqueued = false
                }
                enqueued
            }
            else -> {
                val latch = c as CountDownLatch
                // The latch counts down whether the task succeeded or failed, and null is
                // returned.
                latch.countDown()
                null
            }
        }
    }

    @Throws(IOException::class)
    override fun write(os: OutputStream) {
        val bytes = c as ByteArray
        // The whole array is written in one call, and any IOException propagates to the caller.
        os.write(bytes)
    }

    override fun call(info: PhotoStore.PhotoInfo): Any? {
        val composer = c as BlurrMessageComposer
        // The image is wrapped with the composer's Picasso instance and its uri string before
        // upload.
        return composer.chatService.uploadImage(TypedImage(Picasso.with(composer.context), info.uri.toString()))
    }
}
