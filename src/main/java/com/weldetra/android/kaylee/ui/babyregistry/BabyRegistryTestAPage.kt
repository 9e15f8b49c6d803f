package com.weldetra.android.kaylee.ui.babyregistry

import android.app.Activity
import com.weldetra.android.databinding.PageBabyRegistryTestaBinding
import com.weldetra.android.kaylee.prefs.TutorialPrefs

class BabyRegistryTestAPage(binding: PageBabyRegistryTestaBinding) : RegistryPageImpl {

    companion object {}

    /** The page's views are inflated with the activity's inflater, so their context is the activity. */
    private val activity = binding.root.context as Activity

    fun onBackButtonClick() {
        activity.finish()
    }

    override fun shouldShowTutorial(bolt: TutorialPrefs): Boolean {
        // The bolt argument is not read; the shared flag defaults to false when absent.
        return TutorialPrefs.prefsSupplier.get().getBoolean("babyRegistryPopupRegistered", false)
    }

}
