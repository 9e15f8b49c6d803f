/*
 * Shows a list picker whose items and title come from resource ids in the fragment arguments. The
 * index of the chosen row goes to the listener, which the caller must assign.
 */
package com.weldetra.android.kaylee.ui.healthprofile.baby

import android.content.DialogInterface
import com.weldetra.android.kaylee.ui.picker.base.ListPickerFragment

class HPListPickerDialog : ListPickerFragment() {

    fun interface HPListPickerOnSetListener {
        fun onItemSelected(position: Int)
    }

    companion object {
        const val ARG_ITEMS_RES_ID = "HPListPickerDialog.ItemsResId"
        const val ARG_TITLE_RES_ID = "HPListPickerDialog.TitleResId"
    }

    var listener: HPListPickerOnSetListener? = null

    override fun getItems(): Array<CharSequence> {
        // The items are the string-array resource whose id is stored under ARG_ITEMS_RES_ID, read
        // as CharSequence elements.
        return resources.getStringArray(arguments?.getInt(ARG_ITEMS_RES_ID) ?: 0) as Array<CharSequence>
    }

    override fun getTitleRes(): Int {
        return arguments?.getInt(ARG_TITLE_RES_ID, 0) ?: 0
    }

    override fun onItemSelected(dialog: DialogInterface, which: Int) {
        // Passes on the tapped index as it is. Nothing happens when no listener is set.
        listener?.onItemSelected(which)
    }
}
