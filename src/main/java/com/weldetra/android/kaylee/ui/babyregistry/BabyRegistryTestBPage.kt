package com.weldetra.android.kaylee.ui.babyregistry

import android.app.Activity
import com.weldetra.android.databinding.PageBabyRegistryTestbBinding
import com.weldetra.android.kaylee.prefs.TutorialPrefs

class BabyRegistryTestBPage(binding: PageBabyRegistryTestbBinding) : RegistryPageImpl {

    var popupShown: Boolean = false

    companion object {}

    /** The page's views are inflated with the activity's inflater, so their context is the activity. */
    private val activity = binding.root.context as Activity

    fun onBackButtonClick() {
        activity.finish()
    }

    /** "Already registered": the tutorial counts as done (shouldShowTutorial), then the page closes. */
    fun onAlreadyRegisteredClick(source: String) {
        popupShown = true
        activity.finish()
    }

    /** "Register later": the page just closes; onDestroy reports the dismissal. */
    fun onRegisterLaterClick(source: String) {
        activity.finish()
    }

    override fun shouldShowTutorial(bolt: TutorialPrefs): Boolean {
        // True once popupShown is set on this instance, even if the registered flag was never
        // stored.
        return popupShown || TutorialPrefs.prefsSupplier.get().getBoolean("babyRegistryPopupRegistered", false)
    }

}
