/*
 * Launches lgpLauncher with the manager's current progress, after recording the LGP onboarding as
 * shown and clearing the started and LGP flags.
 */
package com.weldetra.android.kaylee.ui.landing

import android.os.Bundle
import com.weldetra.android.kaylee.prefs.OnboardingPref

class LgpActivity : BoardingActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val params = manager.progress

        // When finished, marks LGP done, advances the manager, then finishes.
        onDone = {
            manager.markTaskDone(BoardingManager.Task.LGP)
            manager.moveToNextTask(this)
            finish()
        }

        globalPrefs.putBoolean("has_show_lgp_onboarding", true)

        manager.isStarted = false
        OnboardingPref.setHasLgp(false)

        lgpLauncher.launch(params)
    }
}
