package com.weldetra.android.kaylee.ui.babyregistry

import com.weldetra.android.databinding.PageBabyRegistryTestbBinding
import com.weldetra.android.kaylee.prefs.TutorialPrefs

class BabyRegistryTestBPage(binding: PageBabyRegistryTestbBinding) : RegistryPageImpl {

    var popupShown: Boolean = false

    companion object {}

    override fun shouldShowTutorial(bolt: TutorialPrefs): Boolean {
        // True once popupShown is set on this instance, even if the registered flag was never
        // stored.
        return popupShown || TutorialPrefs.prefs.get().getBoolean("babyRegistryPopupRegistered", false)
    }

}
