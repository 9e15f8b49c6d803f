/*
 * Declares one check that decides from tutorial preferences whether to show a tutorial.
 */
package com.weldetra.android.kaylee.ui.babyregistry

import com.weldetra.android.kaylee.prefs.TutorialPrefs

interface RegistryPageImpl {
  fun shouldShowTutorial(prefs: TutorialPrefs): Boolean
}
