/*
 * A base activity that emits each lifecycle callback as an event on a PublishSubject, keeps itself
 * registered with the Train instance only while resumed, and logs a breadcrumb per callback.
 * bindUntilEvent uses that subject to end an Observable when a chosen lifecycle event is emitted.
 * The resumed and recreated flags are set in onCreate and onResume and cleared in onPause, and
 * small helpers post toasts to the UI thread and adjust the action bar.
 */
package com.weldetra.android.trion.base

import app.home.action.CallbackAdapter
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import android.util.Log
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.ripple.PostedTaskRunnable
import rx.Observable
import rx.subjects.PublishSubject
import app.base.ToastRunnable

open class BaseActivity : AppCompatActivity() {

    /**
     * True when onCreate got a saved-state bundle; every onPause resets it, so it only holds until
     * the first pause after recreation.
     */
    @JvmField
    var wasRecreated = false

    /**
     * True between onResume and onPause.
     */
    @JvmField
    var isResumed = false

    /**
     * Assigned in onCreate; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var train: Train

    /**
     * A PublishSubject replays nothing, so a subscriber only sees events emitted after it
     * subscribes.
     */
    val lifecycleSubject: PublishSubject<ActivityLifeCycleEvent> = PublishSubject.create()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleSubject.onNext(ActivityLifeCycleEvent.CREATE)
        train = Train.getInstance()
        wasRecreated = savedInstanceState != null
        BreadcrumbLogging.logBreadcrumb(this, "onCreate")
    }

    fun onEvent(e: DummyEvent?) {
    }

    override fun onResume() {
        super.onResume()
        lifecycleSubject.onNext(ActivityLifeCycleEvent.RESUME)
        // The check keeps a second onResume from registering the same activity twice.
        if (!train.isRegistered(this)) {
            train.register(this)
        }
        isResumed = true
        BreadcrumbLogging.logBreadcrumb(this, "onResume")
    }

    override fun onPause() {
        // An IllegalArgumentException from unregister is logged rather than rethrown, so the rest
        // of the pause still runs.
        try {
            if (train.isRegistered(this)) {
                train.unregister(this)
            }
        } catch (e: IllegalArgumentException) {
            Log.e("BaseInjectionActivity", e.toString())
        }
        // PAUSE is emitted before super.onPause, so streams bound to PAUSE end before the
        // framework pauses the activity.
        lifecycleSubject.onNext(ActivityLifeCycleEvent.PAUSE)
        System.currentTimeMillis()
        super.onPause()
        isResumed = false
        wasRecreated = false
        BreadcrumbLogging.logBreadcrumb(this, "onPause")
    }

    override fun onStop() {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.STOP)
        System.currentTimeMillis()
        super.onStop()
        BreadcrumbLogging.logBreadcrumb(this, "onStop")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The flag is written before super so it lands in the saved bundle; onCreate itself only
        // checks whether a bundle exists, not this key.
        outState.putBoolean("isRecreated", true)
        super.onSaveInstanceState(outState)
        BreadcrumbLogging.logBreadcrumb(this, "onSaveInstanceState")
    }

    override fun onDestroy() {
        // Emitted before super.onDestroy so subscriptions bound to DESTROY end while the activity
        // is still intact.
        lifecycleSubject.onNext(ActivityLifeCycleEvent.DESTROY)
        super.onDestroy()
        BreadcrumbLogging.logBreadcrumb(this, "onDestroy")
    }

    override fun onPostResume() {
        super.onPostResume()
        lifecycleSubject.onNext(ActivityLifeCycleEvent.POST_RESUME)
        BreadcrumbLogging.logBreadcrumb(this, "onPostResume")
    }

    override fun onStart() {
        super.onStart()
        lifecycleSubject.onNext(ActivityLifeCycleEvent.START)
        BreadcrumbLogging.logBreadcrumb(this, "onStart")
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        lifecycleSubject.onNext(ActivityLifeCycleEvent.RESUME_FRAGMENTS)
        BreadcrumbLogging.logBreadcrumb(this, "onResumeFragments")
    }

    fun postOnUiThread() {
        // runOnUiThread runs the runnable at once when called on the UI thread and posts it
        // otherwise.
        runOnUiThread(PostedTaskRunnable(this, 13))
    }

    /**
     * Parameters arrive as length then text but are passed to the runnable as text then length.
     */
    fun postOnUiThreadIntString(length: Int, text: String) {
        runOnUiThread(androidx.profileinstaller.TextToastRunnable(this, text, length, 1))
    }

    fun postOnUiThreadIntPair(textId: Int, length: Int) {
        runOnUiThread(ToastRunnable(this, textId, length, 0))
    }

    fun showToastText(text: String?, duration: Int) {
        Toast.makeText(this, text, duration).show()
    }

    fun showToastResource(resId: Int, duration: Int) {
        Toast.makeText(this, resId, duration).show()
    }

    fun setActionBarTitle(titleRes: Int) {
        // With no support action bar this does nothing.
        supportActionBar?.setTitle(titleRes)
    }

    fun enableHomeAsUp() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
    }

    /**
     * Touches with more than one pointer are reported as handled without reaching super;
     * single-pointer events go to the default handling, and subclasses cannot override this.
     */
    final override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        return motionEvent.pointerCount > 1 || super.onTouchEvent(motionEvent)
    }

    /**
     * takeUntil unsubscribes the source at the first matching event, compared by identity; for
     * example, a stream composed in onResume with PAUSE completes when onPause emits PAUSE.
     */
    fun <T> bindUntilEvent(event: ActivityLifeCycleEvent): Observable.Transformer<T, T> =
        Observable.Transformer { observable -> observable.takeUntil(lifecycleSubject.filter { it === event }.take(1)) }

    companion object {
        const val DEFAULT_CODE = 0

        /**
         * Same cut-off as the instance method, applied directly to an observable for callers that
         * do not use compose.
         */
        @JvmStatic
        fun <T> bindUntilEvent(
            baseActivity: BaseActivity,
            activityLifeCycleEvent: ActivityLifeCycleEvent,
            observable: Observable<T>
        ): Observable<T> {
            return observable.takeUntil(
                baseActivity.lifecycleSubject.filter { callbackEvent ->
                    callbackEvent === activityLifeCycleEvent
                }.take(1)
            )
        }
    }
}
