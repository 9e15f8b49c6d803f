/*
 * Applies a debug switch for banner or video ads. It saves the flag to shared preferences, copies
 * it into ElnoBexConfig, and shows or hides the radio group that holds that ad kind's options.
 * kind 0 handles the banner, and any other value handles video.
 */
package elnobex

import android.view.View
import android.widget.CompoundButton
import androidx.core.content.edit
import com.weldetra.android.ads.databinding.ActivityElnoBexBinding
import com.weldetra.android.ads.debug.ElnoBexActivity
import com.weldetra.android.ads.debug.ElnoBexConfig

class AdsSwitchListener(
    val activity: ElnoBexActivity,
    val binding: ActivityElnoBexBinding,
    val kind: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                // The value is saved to prefs and also copied into ElnoBexConfig, so the running
                // config matches what is stored.
                with(activity.prefs) {
                    prefsSupplier.get().edit {
                        putBoolean(bannerKey, isChecked)
                    }
                }
                ElnoBexConfig.bannerVisible = isChecked
                // GONE takes the primary group out of layout, so its options stay hidden while the
                // banner switch is off.
                if (isChecked) {
                    binding.radioGroupPrimary.visibility = View.VISIBLE
                } else {
                    binding.radioGroupPrimary.visibility = View.GONE
                }
            }
            else -> {
                with(activity.prefs) {
                    prefsSupplier.get().edit {
                        putBoolean(videoKey, isChecked)
                    }
                }
                ElnoBexConfig.videoVisible = isChecked
                // The secondary group follows the video switch the same way.
                if (isChecked) {
                    binding.radioGroupSecondary.visibility = View.VISIBLE
                } else {
                    binding.radioGroupSecondary.visibility = View.GONE
                }
            }
        }
    }
}
