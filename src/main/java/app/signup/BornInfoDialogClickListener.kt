/*
 * Handles a dialog button with behaviour fixed by index: 0 saves through the activity and any
 * other value finishes it. The button that was pressed is ignored.
 */
package app.signup

import android.content.DialogInterface
import com.weldetra.android.kaylee.ui.signup.BornInfoActivity

class BornInfoDialogClickListener(private val activity: BornInfoActivity, private var index: Int ): DialogInterface.OnClickListener{
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        if (index == 0) {
            activity.save()
        } else {
            activity.finish()
        }
    }
}
