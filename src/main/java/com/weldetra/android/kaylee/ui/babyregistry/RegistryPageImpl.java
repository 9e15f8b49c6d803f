/*
 * Lets a page report, from the given tutorial preferences, whether its tutorial has been shown.
 */
package com.weldetra.android.kaylee.ui.babyregistry;

import com.weldetra.android.kaylee.prefs.TutorialPrefs;

public interface RegistryPageImpl {
  boolean isTutorialShown(TutorialPrefs tutorialPrefs);
}
