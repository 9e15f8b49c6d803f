/*
 * A FragmentFactory built with app and tutorial preferences; since it overrides nothing, fragment
 * creation follows the base class.
 */
package com.weldetra.android.kaylee.ui.home

import androidx.fragment.app.FragmentFactory

import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.kaylee.prefs.TutorialPrefs

class HomeFragmentFactoryImp(appPrefs: AppPrefs,
        tutorialPrefs: TutorialPrefs
) : FragmentFactory() {

}
