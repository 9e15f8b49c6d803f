/*
 * Runnable that delivers one stored boolean to a receiver picked by type. Type 0 sets the
 * idle-timer flag through AppInfoModule. Type 1 publishes it as the premium LiveData value. Any
 * other type hands it on through the audio event dispatcher's b field.
 */
package callbacks

import com.weldetra.android.freeway.modules.AppInfoModule
import com.weldetra.android.freeway.premium.RNUserPlanManager
import com.google.android.exoplayer2.audio.AudioRendererEventListener

/**
 * Passes [flag] on to [target]; [type] tells which kind of target it is.
 */
class DispatchRunnable(
    private val type: Int,
    private val flag: Boolean,
    private val target: Any?,
) : Runnable {

    override fun run() {
        when(type) {
            0 -> {
                AppInfoModule.runSetIdleTimerDisabled(target as AppInfoModule?, flag)
            }
            1 -> {
                (target as RNUserPlanManager).premiumLiveData.value = flag
            }
            else -> {
                (target as AudioRendererEventListener.EventDispatcher).b.a(flag)
            }
        }
    }
}
