/*
 * Adapts one object to many callback interfaces at once, so a single instance can be passed as a
 * link listener, a task listener, a tab strategy, a picker listener, a writer and more. Both
 * target and kind are fixed at construction, and every override casts target to the one type its
 * branch expects before acting on it. The methods call(o), handle and then choose a branch by
 * kind, while the other overrides each assume a single target type whatever kind holds. Most
 * branches react to a failure by dismissing UI, clearing a flag or cache, posting a message or
 * completing a waiting future or latch.
 */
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
 * Shared callback whose behaviour is chosen by [kind]; [target] is the object it acts on.
 */
class SharedCallback(
    @JvmField val target: Any?,
    @JvmField val kind: Int) : LinkTextView.OnLinkClickListener,
    Func1<PhotoStore.PhotoInfo, Any?>, OnCompleteListener<Any?>, TabLayoutMediator.TabConfigurationStrategy,
    BasePickerSetListener, WriterCallback, TextInputPickerDialog.DialogPickerSaveResultCallback,
    SwipeRefreshLayout.OnRefreshListener, PermissionRequestErrorListener,
    Deferred.DeferredHandler<Any?>, Continuation<Any?, Any?>,
    Action1<Any?> {

    /**
     * Dispatches on kind. Values 0 to 15 pick a target, and any other value treats target as a
     * VideoListFragment. A kind that does not match the type of target throws ClassCastException.
     */
    override fun call(o: Any?) {
        // Each branch casts o itself. Kinds 0, 3, 4, 6, 14, 15 and the fallback cast it to a
        // non-null Throwable, kind 8 accepts null, and kinds 9 to 12 never read o. Kinds without a
        // branch here, such as 1 and 5, reach the fallback and treat target as a
        // VideoListFragment.
        when (kind) {
            // The store module's failed fetch rejects its promise with the error.
            0 -> (target as Promise).reject(o as Throwable)
            2 -> {
                val dispatcher = target as LinkDispatcher
                // The error message is posted only while the dispatcher is still alive, but
                // finish() below runs in both cases, so the dispatcher always closes after a
                // failure.
                if (!dispatcher.isFinishing) {
                    dispatcher.postOnUiThreadIntString(0, dispatcher.getString(R.string.no_network_error))
                }
                dispatcher.finish()
            }
            3 -> (target as Pusher).handleError(o as Throwable)
            // A failed config fetch leaves no config of either kind.
            4 -> (target as DFPAdsManager).onConfigFailed(target, o as Throwable)
            6 -> {
                val card = target as PollCard
                val e = o as Throwable
                // The dialog may never have been created, so it is dismissed only when it exists
                // and is showing. The failure is logged in either case.
                val dialog: Dialog? = card.progressDialog
                if (dialog != null && dialog.isShowing) {
                    dialog.dismiss()
                }
                Timber.Forest.e(e, "vote poll failed: " + e.message)
            }
            7 -> {
                // The activity is typed as BaseActivity because only the inherited posting method
                // is used; the failure string is posted with the second argument set to 1.
                val activity: BaseActivity = target as ShareListActivity
                activity.postOnUiThreadIntPair(R.string.community_failed_post_topic, 1)
            }
            8 -> {
                val activity = target as TimelapseActivity
                // A null throwable makes this branch do nothing: no log, no message, and the
                // loading view and subscription stay as they are.
                val e = o as Throwable?
                if (e != null) {
                    Timber.Forest.e(e, "CreateTimelapseFail: %s", e.message)
                    activity.postOnUiThreadIntPair(R.string.common_network_error, 1)
                    val timelapseBinding: ActivityTimelapseBinding = activity.binding
                    timelapseBinding.loadingView.visibility = View.GONE
                    // Unsubscribing stops the pending share work after the failure, so it can no
                    // longer act on the activity; a null subscription is skipped.
                    val subscription: Subscription? = activity.shareSubscription
                    subscription?.unsubscribe()
                }
            }
            9 -> {
                val fragment = target as TopicDetailRnFragment
                // Only a topic that is now bookmarked produces the confirmation; otherwise the
                // callback has no visible effect.
                if (fragment.topic.isBookmarked()) {
                    fragment.runOnActivityUi(R.string.community_bookmark_added, 0)
                }
            }
            10 -> {
                val activity = target as MFACheckActivity
                val checkBinding: PrimaActivityMfaCheckBinding = activity.binding
                // The error text is hard-coded here rather than taken from resources, so
                // translating it means changing this line.
                checkBinding.verifyCode.showError("The verification code is invalid.")
            }
            11 -> {
                val activity = target as MFAConfirmActivity
                val confirmBinding: PrimaActivityMfaConfirmBinding = activity.binding
                confirmBinding.verifyCodeView.showError("Verify code is not correct, please try again.")
            }
            // Clearing the cached config forces the next reader to obtain a fresh one instead of
            // reusing a stale copy.
            12 -> (target as SecurityCheck).cachedConfig = null
            13 -> {
                val view = target as PackPickerView
                val info = o as RecentUsePackInfo
                val stickerInfos: Array<StickerInfo>? = info.stickerInfos
                val viewPager: ViewPager = view.viewPager
                // Open the recently used page only when it has stickers
                if (stickerInfos != null && stickerInfos.size != 0) {
                    // For example, three recent stickers open page 0, while a null or zero-length
                    // array opens page 1.
                    viewPager.setCurrentItem(0)
                } else {
                    viewPager.setCurrentItem(1)
                }
            }
            14 -> {
                val activity: BaseActivity = target as BasePricingActivity
                val e = o as Throwable
                // The user sees that the purchase was cancelled, and the throwable's text goes to
                // the error log.
                activity.postOnUiThreadIntString(0, "Fetch item detail failed, purchase canceled")
                Timber.Forest.e(e.toString())
            }
            15 -> {
                val activity = target as VideoListActivity
                val e = o as Throwable
                Timber.Forest.d(e.toString())
                // Resetting the flag lets the next scroll start a new load-more request after this
                // failure.
                activity.loadingMore = false
            }
            else -> {
                val fragment = target as VideoListFragment
                val e = o as Throwable
                Timber.Forest.d(e.toString())
                // Same recovery as kind 15, but for the fragment's own loading flag.
                fragment.isLoadingMore = false
            }
        }
    }

    /**
     * Dispatches on kind: 18 fills the Crashlytics native component and 21 the App Check provider.
     * Any other value treats target as AndroidAuthTokenProvider.
     */
    override fun handle(provider: Provider<Any?>) {
        // Firebase calls handle once the deferred dependency becomes available; each branch
        // resolves provider.get() and stores the result on its target.
        when (kind) {
            18 -> {
                val proxy = target as CrashlyticsNativeComponentDeferredProxy
                Logger.a.a(3)
                // The cast fails with ClassCastException if the provider yields anything other
                // than a CrashlyticsNativeComponent.
                val component = provider.get() as CrashlyticsNativeComponent
                proxy.b.set(component)
            }
            21 -> {
                val tokenProvider = target as AndroidAppCheckTokenProvider
                // The resolved App Check provider replaces whatever the token provider held
                // before.
                val appCheckProvider = provider.get() as InteropAppCheckTokenProvider
                tokenProvider.b.set(appCheckProvider)
            }
            else -> {
                val tokenProvider = target as AndroidAuthTokenProvider
                // Every kind other than 18 and 21 lands here, so the provider must then yield an
                // InternalAuthProvider.
                val authProvider = provider.get() as InternalAuthProvider
                tokenProvider.b.set(authProvider)
            }
        }
    }

    /**
     * A swipe-to-refresh gesture loads the page before the current one rather than reloading the
     * current page.
     */
    override fun onRefresh() {
        (target as DailyMotionListFragment).loadPreviousPage()
    }

    /**
     * Runs when a picker value is set on the due date screen: the profile is marked changed first
     * and then other listeners are told through the event bus.
     */
    override fun onValueSet() {
        val activity = target as DueDateBabyProfileActivity
        activity.markDirty()
        // The change event is posted only after markDirty() returns.
        Train.getInstance().post(HealthProfileChangeEvent())
    }

    /**
     * The topic title picker's saved text creates the photo topic.
     */
    override fun onSaved(value: String) {
        (target as ShareListActivity).createPhotoTopic(value)
    }

    /**
     * Completes the future with the instance id string. A failed task fails the future with the
     * task's exception.
     */
    override fun onComplete(task: Task<Any?>) {
        val future = target as SettableFuture<String>
        if (!task.isSuccessful) {
            val forest = Timber.Forest
            forest.tag("RegistrationService")
            forest.e(task.exception, "getInstanceId failed")
            val exception = task.exception
            // The non-null assertion relies on a failed task carrying an exception; if it had
            // none, a NullPointerException would be thrown here instead of failing the future.
            future.setException(exception!!)
        } else {
            try {
                // A result that is not a String throws ClassCastException, which the catch below
                // turns into a failed future.
                val result = task.result as String?
                if (!TextUtils.isEmpty(result)) {
                    val forest = Timber.Forest
                    forest.tag("RegistrationService")
                    forest.d("The registration id was received")
                    // A null or empty result skips this block, so the future is neither set nor
                    // failed by this method in that case.
                    future.set(result!!)
                }
            } catch (e: Exception) {
                // The exception completes the future before logging, so waiters are released even
                // if logging has trouble.
                future.setException(e)
                val forest = Timber.Forest
                forest.tag("RegistrationService")
                forest.d("Failed to save token: " + e)
            }
        }
    }

    /**
     * Position 0 gets the daily log text and icon, and every other position gets the medical log
     * ones; with two tabs, position 1 is the medical tab.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val context: Context = target as DailyLogActivity
        if (position == 0) {
            tab.setText(context.getString(R.string.daily_log_tab))
            tab.setIcon(AppCompatResources.getDrawable(context, R.drawable.ic_tab_dailylog))
        } else {
            tab.setText(context.getString(R.string.medical_log_tab))
            tab.setIcon(AppCompatResources.getDrawable(context, R.drawable.ic_tab_medicallog))
        }
    }

    override fun onError(error: DexterError) {
        // A Dexter permission request error cannot be recovered here, so the user gets a short
        // toast and the picker activity closes.
        val activity = target as PickVideoActivity
        // The activity finishes right after the toast.
        Toast.makeText(activity.applicationContext, "Error occurred! ", Toast.LENGTH_SHORT).show()
        activity.finish()
    }

    /**
     * Dispatches on kind: 19 reports whether the Crashlytics report was enqueued, and any other value
     * counts down a latch.
     */
    override fun then(task: Task<Any?>): Any? {
        // For kind 19 the continuation returns a Boolean. Every other kind returns null after
        // releasing a latch.
        return when (kind) {
            19 -> {
                val successful = task.isSuccessful
                val logger = Logger.a
                val enqueued: Boolean
                // A successful task counts as enqueued even if the report file cannot be deleted
                // afterwards; a failed task logs its exception and yields false.
                if (successful) {
                    val result = task.result as CrashlyticsReportWithSessionId
                    result.c()
                    logger.a(3)
                    val file: File = result.b()
                    // Deleting the file after success keeps the same report from being sent again;
                    // a failed delete is only logged.
                    if (file.delete()) {
                        file.path
                        logger.a(3)
                    } else {
                        logger.c("Crashlytics could not delete report file: " + file.path, null)
                    }
                    enqueued = true
                } else {
                    logger.c("Crashlytics report could not be enqueued to DataTransport", task.exception)
                    enqueued = false
                }
                enqueued
            }
            else -> {
                val latch = target as CountDownLatch
                // Counting down releases a thread waiting on this latch, whatever the task's
                // outcome.
                latch.countDown()
                null
            }
        }
    }

    /**
     * The whole byte array is written in one call; an IOException from the stream reaches the
     * caller unchanged.
     */
    @Throws(IOException::class)
    override fun write(os: OutputStream) {
        val bytes = target as ByteArray
        os.write(bytes)
    }

    /**
     * Maps each photo to the composer's upload result, which is returned unchanged so it can be
     * chained in an Rx pipeline.
     */
    override fun call(info: PhotoStore.PhotoInfo): Any? {
        // The composer wraps the image with its Picasso instance and uri string before upload.
        return (target as BlurrMessageComposer).uploadPhoto(info)
    }

}
