package androidx.profileinstaller

import android.app.Activity
import android.widget.Toast

/**
 * The app's own helper placed in this package: shows [text] as a toast for [length] on [activity]
 * (kind 1), as BaseActivity.postOnUiThreadIntString posts it to the UI thread.
 */
class TextToastRunnable(
    @JvmField val activity: Activity,
    @JvmField val text: String,
    @JvmField val length: Int,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        Toast.makeText(activity, text, length).show()
    }
}
