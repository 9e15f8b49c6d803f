/*
 * Two static helpers, callable from Java, keep tutorial bookkeeping in TutorialPrefs: one records
 * that the tutorial was shown, the other rewrites the stored step for the current tutorial
 * version. Both stamp the same version constant.
 */
package com.weldetra.android.kaylee.ui.tutorial

import android.content.Context

import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.kaylee.prefs.TutorialPrefs

class HomeTutorialControllerV2 {
    companion object {
        @JvmStatic
        fun markTutorialShown(context: Context) {
            val prefs = TutorialPrefs(context)
            val version = 40801
            prefs.setCurrentStep(1)
            prefs.setLastShowTutorialAppVersion(version)
            prefs.setShouldShowChecklistRedDot(true)
        }

        @JvmStatic
        fun migrateTutorialState(context: Context) {
            val appPrefs = AppPrefs.create(context)
            val tutorialPrefs = TutorialPrefs(context)
            val version = 40801
            // Example: a user who finished the tutorial and whose stored version is below the
            // constant gets -1, which the next check keeps.
            val shouldShowOldTutorial =
                appPrefs.haveDoneTutorial &&
                    tutorialPrefs.getLastShowTutorialAppVersion() < version

            if (shouldShowOldTutorial) {
                tutorialPrefs.setCurrentStep(-1)
            }
            // Any step other than -1 starts over from step 1.
            if (tutorialPrefs.getCurrentStep() != -1) {
                tutorialPrefs.setCurrentStep(1)
            }
            tutorialPrefs.setLastShowTutorialAppVersion(version)
        }
    }
}
