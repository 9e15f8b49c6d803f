/*
 * Runs the wrapped action on any dialog button click, whatever the kind or button.
 */
package app.listeners

import android.content.DialogInterface

class DialogClickAction(
  val action: () -> Unit,
  val kind: Int
) : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface?, which: Int) {

    when (kind) {
      in 0..1 -> action()
      else -> action()
    }

  }
}
