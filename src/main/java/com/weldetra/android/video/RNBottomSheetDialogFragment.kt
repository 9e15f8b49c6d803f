/*
 * Hosts a React Native root view inside a bottom-sheet dialog. Dependencies are injected in
 * onAttach. onCreateView starts the React application "main" with the fragment arguments as
 * initial props, and onDestroyView unmounts it and drops the view. Pause and resume publish
 * lifecycle events through RNPubSub while a root view exists, so the JavaScript side can tell
 * whether the page is showing.
 */
package com.weldetra.android.video

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.weldetra.android.freeway.ReactInstanceManagerProvider
import com.weldetra.android.freeway.pubsub.RNPubSub
import com.weldetra.android.freeway.util.RNLifecycleUtil
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import timber.log.Timber

open class RNBottomSheetDialogFragment : BottomSheetDialogFragment() {
    private var reactRootView: ReactRootView? = null
    private var reactInstanceManager: ReactInstanceManager? = null

    @Inject
    lateinit var reactInstanceManagerProvider: ReactInstanceManagerProvider

    @Inject
    lateinit var rnPubSub: RNPubSub

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
        Timber.d("onAttach ${hashCode()}")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        reactRootView = ReactRootView(context)

        // The manager is taken from the provider only the first time and is then kept for later
        // view creations in the same fragment instance.
        reactInstanceManager = reactInstanceManager ?: reactInstanceManagerProvider.reactInstanceManager

        reactRootView!!.startReactApplication(
                reactInstanceManager!!,
                "main",
                arguments
        )

        Timber.d("onCreateView ${hashCode()} $reactInstanceManager")
        return reactRootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The null check ensures unmount runs only for a mounted view and only once per view.
        if (reactRootView != null) {
            Timber.d("%s onDestoryView unmountReactApplication", javaClass.simpleName)
            reactRootView!!.unmountReactApplication()
            reactRootView = null
        }
    }

    override fun onPause() {
        super.onPause()
        reactRootView?.let {
            // Pause always reports the page as not visible.
            rnPubSub.sendEvent(RN_PAGE_LIFECYCLE, true, RNLifecycleUtil.buildLifecycleEvent(false, it))
        }
    }

    override fun onResume() {
        super.onResume()
        reactRootView?.let {
            rnPubSub.sendEvent(
                RN_PAGE_LIFECYCLE,
                true,
                RNLifecycleUtil.buildLifecycleEvent(!isHidden, it)
            )
        }
    }

    companion object {
        /**
         * One event name carries both the pause and the resume events.
         */
        private const val RN_PAGE_LIFECYCLE = "rn_page_lifecycle"
    }
}
