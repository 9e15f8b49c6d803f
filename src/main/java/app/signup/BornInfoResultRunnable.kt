/*
 * Runs one of two UI actions, and index decides how the untyped target is cast: 0 shows the
 * push_fail toast on a BornInfoActivity, while any other value starts an AnimatedDrawable2. A
 * target of the wrong type throws.
 */
package app.signup

import android.widget.Toast
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.weldetra.android.kaylee.ui.signup.BornInfoActivity
import com.weldetra.android.nurture.R

class BornInfoResultRunnable(private val target: Any, private val index : Int) : Runnable {
    override fun run() {
        if(index == 0) {
            val activity = target as BornInfoActivity
            Toast.makeText(activity, activity.getString(R.string.push_fail), Toast.LENGTH_SHORT).show()
        } else {
            val drawable = target as AnimatedDrawable2
            drawable.start()
        }
    }
}
