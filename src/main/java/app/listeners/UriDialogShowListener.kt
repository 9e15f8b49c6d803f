/*
 * Once the dialog is shown and its positive button exists, it gives that button a handler that
 * opens the URI, which replaces the default handling so the click no longer dismisses the dialog.
 */
package app.listeners

import android.content.DialogInterface
import android.net.Uri
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

class UriDialogShowListener(
    private val dialog: AlertDialog,
    private val owner: AppCompatActivity,
    private val uri: Uri?
): DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface){
        val positiveButton: Button = this.dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        positiveButton.setOnClickListener(ViewUriClickListener(owner, uri))
    }

}
