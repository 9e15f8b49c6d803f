/*
 * Saves a debug ad checkbox to shared preferences, and for most kinds also into ElnoBexConfig.
 * kind picks which preference key the checkbox writes, and the keys and the preferences file come
 * from the activity's prefs object.
 */
package elnobex

import android.widget.CompoundButton
import androidx.core.content.edit
import com.weldetra.android.ads.debug.ElnoBexActivity
import com.weldetra.android.ads.debug.ElnoBexConfig

/**
 * kind is fixed at construction, so each checkbox needs its own instance.
 */
class AdsCheckListener(
    val activity: ElnoBexActivity,
    val kind: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        compoundButton: CompoundButton,
        isChecked: Boolean
    ) {
        when (kind) {
            0 -> {
                // only stored, not applied to the debug config
                with(activity.prefs) {
                    // The androidx edit helper applies the change without waiting for the disk
                    // write.
                    prefsSupplier.get().edit {
                        putBoolean(storedFlagKey, isChecked)
                    }
                }
            }
            // Kinds other than 0 write the pref and then set the matching ElnoBexConfig field, so
            // the saved value and the running value stay equal.
            1 -> {
                with(activity.prefs) {
                    prefsSupplier.get().edit {
                        putBoolean(debugFlagKey, isChecked)
                    }
                }
                ElnoBexConfig.debugFlagEnabled = isChecked
            }
            2 -> {
                with(activity.prefs) {
                    prefsSupplier.get().edit {
                        putBoolean(debugOptionKey, isChecked)
                    }
                }
                ElnoBexConfig.debugOptionEnabled = isChecked
            }
            else -> {
                with(activity.prefs) {
                    prefsSupplier.get().edit {
                        putBoolean(debugSettingKey, isChecked)
                    }
                }
                ElnoBexConfig.debugSettingEnabled = isChecked
            }
        }
    }
}
