package androidx.navigation

import android.view.View
import com.weldetra.android.blurr.chat.ui.contact.ContactAdapter

/**
 * Row click listener holding an owner [c] and a position [d]; [b] picks the branch. Kind 1 opens
 * the chat of the contact at that position. Other kinds do nothing.
 */
class c(@JvmField val c: Any?, @JvmField val d: Int, @JvmField val b: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (b) {
            1 -> ContactAdapter.openChat(c as ContactAdapter, d)
        }
    }
}
