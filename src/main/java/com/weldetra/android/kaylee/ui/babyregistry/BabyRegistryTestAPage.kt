package com.weldetra.android.kaylee.ui.babyregistry

import com.weldetra.android.databinding.PageBabyRegistryTestaBinding
import com.weldetra.android.kaylee.prefs.TutorialPrefs

class BabyRegistryTestAPage(binding: PageBabyRegistryTestaBinding) : RegistryPageImpl {

    companion object {}

    override fun shouldShowTutorial(bolt: TutorialPrefs): Boolean {
        // The bolt argument is not read; the shared flag defaults to false when absent.
        return TutorialPrefs.prefs.get().getBoolean("babyRegistryPopupRegistered", false)
    }

}
