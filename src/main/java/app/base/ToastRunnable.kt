package app.base

import android.app.Activity
import android.widget.Toast

// type 0 shows the toast on the application context, any other value on the activity itself.
class ToastRunnable(
    @JvmField val activity: Activity,
    @JvmField val textId: Int,
    @JvmField val length: Int,
    @JvmField val type: Int
) : Runnable {
    /**
     * Must run on a thread with a Looper, as Toast.makeText requires.
     */
    override fun run() {
        when (type) {
            0 -> {
                // Skipped without a toast when the application context is null.
                activity.applicationContext?.let {
                    Toast.makeText(it, textId, length).show()
                }
            }
            else -> {
                Toast.makeText(activity, textId, length).show()
            }
        }
    }
}
