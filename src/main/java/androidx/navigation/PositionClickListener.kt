package androidx.navigation

import android.view.View
import com.weldetra.android.blurr.chat.ui.contact.ContactAdapter

/**
 * Row click listener holding an [owner] and a [position]; [kind] picks the branch. Kind 1 opens
 * the chat of the contact at that position. Other kinds do nothing.
 */
class PositionClickListener(@JvmField val owner: Any?, @JvmField val position: Int, @JvmField val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            1 -> ContactAdapter.openChat(owner as ContactAdapter, position)
        }
    }
}
