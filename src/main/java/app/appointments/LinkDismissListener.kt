/*
 * Acts on the stored object when a dialog is dismissed, and the class that object must be depends
 * on type.
 */
package app.appointments

import android.content.DialogInterface
import com.weldetra.android.kaylee.link.LinkDispatcher
import com.weldetra.android.kaylee.ui.alert.AppointmentEditorDialogFragment

// types 0 and 1 close the LinkDispatcher, any other value refreshes the appointment editor.
class LinkDismissListener(
    @JvmField val activity: Any,
    @JvmField val type: Int
) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        when (type) {
            0 -> {
                (activity as LinkDispatcher).finish()
            }
            1 -> {
                (activity as LinkDispatcher).finish()
            }
            else -> {
                // The cast happens only at dismiss time, so an object that does not match the type
                // fails here with ClassCastException.
                val dialogFragment = activity as AppointmentEditorDialogFragment
                dialogFragment.updateRepeatView()
            }
        }
    }
}
