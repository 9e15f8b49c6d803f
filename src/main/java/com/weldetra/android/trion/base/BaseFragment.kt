/*
 * A base fragment that emits each lifecycle callback as an event on a PublishSubject, keeps itself
 * registered with the Train instance only while resumed, and logs a breadcrumb per callback.
 * bindUntilEvent ends an Observable when a chosen event is emitted, and onPause records the pause
 * time and flag. Activity results are handed down to child fragments, while startActivityForResult
 * is sent up to the parent fragment, so nested fragments launch and receive results through the
 * fragment chain.
 */
package com.weldetra.android.trion.base

import app.home.action.CallbackAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.Fragment
import com.weldetra.android.freeway.premium.iapclient.IapDispatchHandler
import rx.Observable
import rx.subjects.PublishSubject
import app.base.ToastRunnable

open class BaseFragment : Fragment() {

    val lifecycleSubject: PublishSubject<FragmentLifeCycleEvent> = PublishSubject.create()

    /**
     * Starts true and is false only between onResume and onPause.
     */
    @JvmField
    var isPaused = true

    /**
     * Wall-clock time of the latest onPause; stays 0 until the first pause.
     */
    @JvmField
    var pausedAtMillis: Long = 0

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var train: Train

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleSubject.onNext(FragmentLifeCycleEvent.CREATE)
        train = Train.getInstance()
        BreadcrumbLogging.logBreadcrumb(this, "onCreate")
    }

    fun onEvent(e: DummyEvent?) {
    }

    /**
     * Final, so subclasses cannot skip emitting INFLATE.
     */
    final override fun onInflate(activity: Activity, attrs: AttributeSet, savedInstanceState: Bundle?) {
        super.onInflate(activity, attrs, savedInstanceState)
        lifecycleSubject.onNext(FragmentLifeCycleEvent.INFLATE)
        BreadcrumbLogging.logBreadcrumb(this, "onInflate")
    }

    fun <T> bindToLifecycle(fragmentLifeCycleEvent: FragmentLifeCycleEvent): Observable.Transformer<T, T> {
        @Suppress("UNCHECKED_CAST")
        return IapDispatchHandler<T>(2, this, fragmentLifeCycleEvent) as Observable.Transformer<T, T>
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        lifecycleSubject.onNext(FragmentLifeCycleEvent.ATTACH)
        BreadcrumbLogging.logBreadcrumb(this, "onAttach")
    }

    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        lifecycleSubject.onNext(FragmentLifeCycleEvent.ACTIVITY_CREATED)
        BreadcrumbLogging.logBreadcrumb(this, "onActivityCreated")
    }

    override fun onDestroyView() {
        // Emitted before super.onDestroyView so streams bound to this event end while the view
        // still exists.
        lifecycleSubject.onNext(FragmentLifeCycleEvent.DESTORY_VIEW)
        super.onDestroyView()
        BreadcrumbLogging.logBreadcrumb(this, "onDestroyView")
    }

    override fun onDestroy() {
        lifecycleSubject.onNext(FragmentLifeCycleEvent.DESTORY)
        super.onDestroy()
        BreadcrumbLogging.logBreadcrumb(this, "onDestroy")
    }

    override fun onDetach() {
        lifecycleSubject.onNext(FragmentLifeCycleEvent.DETACH)
        super.onDetach()
        BreadcrumbLogging.logBreadcrumb(this, "onDetach")
    }

    final override fun onLowMemory() {
        lifecycleSubject.onNext(FragmentLifeCycleEvent.LOW_MEMORY)
        super.onLowMemory()
        BreadcrumbLogging.logBreadcrumb(this, "onLowMemory")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleSubject.onNext(FragmentLifeCycleEvent.VIEW_CREATED)
        BreadcrumbLogging.logBreadcrumb(this, "onViewCreated")
    }

    override fun onStart() {
        super.onStart()
        lifecycleSubject.onNext(FragmentLifeCycleEvent.START)
        BreadcrumbLogging.logBreadcrumb(this, "onStart")
    }

    override fun onResume() {
        super.onResume()
        lifecycleSubject.onNext(FragmentLifeCycleEvent.RESUME)
        // The check keeps a repeated onResume from registering the fragment twice.
        if (!train.isRegistered(this)) {
            train.register(this)
        }
        isPaused = false
        BreadcrumbLogging.logBreadcrumb(this, "onResume")
    }

    override fun onPause() {
        // The time is stored before PAUSE is emitted, so subscribers reacting to PAUSE already see
        // the new value.
        pausedAtMillis = System.currentTimeMillis()
        lifecycleSubject.onNext(FragmentLifeCycleEvent.PAUSE)
        super.onPause()
        // Unlike the activity, unregistering here runs after super.onPause and has no catch, so an
        // exception from unregister leaves isPaused unchanged and propagates.
        if (train.isRegistered(this)) {
            train.unregister(this)
        }
        isPaused = true
        BreadcrumbLogging.logBreadcrumb(this, "onPause")
    }

    final override fun onStop() {
        System.currentTimeMillis()
        lifecycleSubject.onNext(FragmentLifeCycleEvent.STOP)
        super.onStop()
        BreadcrumbLogging.logBreadcrumb(this, "onStop")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written after super, yet it still ends up in the saved state because the same bundle
        // object is kept.
        outState.putBoolean("isRecreated", true)
        BreadcrumbLogging.logBreadcrumb(this, "onSaveInstanceState")
    }

    /**
     * Results are forwarded to every child fragment that is added and not detached; null entries
     * are skipped, and a null list returns early.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        val childFragmentManager = childFragmentManager
        val fragments = childFragmentManager.getFragments() ?: return
        for (fragment in fragments) {
            if (fragment != null && !fragment.isDetached && fragment.isAdded) {
                fragment.onActivityResult(requestCode, resultCode, intent)
            }
        }
    }

    /**
     * When the fragment is not attached to an activity, nothing is posted.
     */
    fun runOnActivityUi(textId: Int, length: Int) {
        val hostActivity: Activity? = activity
        hostActivity?.runOnUiThread(ToastRunnable(hostActivity, textId, length, 1))
    }

    /**
     * Routing the launch through the parent makes the result arrive in the parent's
     * onActivityResult, which forwards it to its children; when the parent is also a BaseFragment
     * the call keeps climbing, so a grandchild's request is started by the top-level fragment.
     */
    final override fun startActivityForResult(intent: Intent, requestCode: Int) {
        val parentFragment = parentFragment
        if (parentFragment != null) {
            parentFragment.startActivityForResult(intent, requestCode)
        } else {
            super.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * takeUntil unsubscribes the source at the first emission identical to the given event; for
     * example, a stream composed in onViewCreated with DESTORY_VIEW completes when onDestroyView
     * runs.
     */
    fun <T> bindUntilEvent(event: FragmentLifeCycleEvent): Observable.Transformer<T, T> =
        Observable.Transformer { observable -> observable.takeUntil(lifecycleSubject.filter { it === event }.take(1)) }

    companion object {
        const val DEFAULT_CODE: Int = 0

        /**
         * Same cut-off applied directly to an observable; the wildcard types mean callers get back
         * an untyped Observable.
         */
        @JvmStatic
        fun bindUntilEvent(
            baseFragment: BaseFragment,
            fragmentLifeCycleEvent: FragmentLifeCycleEvent,
            observable: Observable<*>
        ): Observable<*> {
            return observable.takeUntil(
                baseFragment.lifecycleSubject.filter { callbackEvent ->
                    callbackEvent === fragmentLifeCycleEvent
                }.take(1)
            )
        }
    }
}
