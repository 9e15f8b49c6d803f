/*
 * Builds a dialog with one text field and reports the typed text to the optional listener when the
 * set button is pressed. The field fills a full-size frame with a 20 dp margin on every side. The
 * title and the starting text come from the ARG_TITLE and ARG_DEFAULT_VALUE arguments, and a
 * missing value becomes an empty string.
 */
package com.weldetra.android.kaylee.ui.healthprofile.baby

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import com.weldetra.android.kaylee.ui.picker.base.BasePickerFragment
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.utils.ResourceUtil

class HPTextInputDialog : BasePickerFragment() {

    fun interface HPInputOnSetListener {
        fun onInputSet(input: String)
    }

    companion object {
        const val ARG_TITLE = "HPTextInputDialog.Title"
        const val ARG_DEFAULT_VALUE = "HPTextInputDialog.DefaultValue"
    }

    var listener: HPInputOnSetListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val input = EditText(activity)
        val container = FrameLayout(requireActivity()).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)

            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)

            // Converts 20 dp to pixels, so the spacing looks the same at any screen density.
            val margin = ResourceUtil(activity).dpToPx(20)
            params.setMargins(margin, margin, margin, margin)
            input.layoutParams = params
            addView(input)
        }

        input.setText(arguments?.getString(ARG_DEFAULT_VALUE, "") ?: "")

        val builder = AlertDialog.Builder(activity)
        builder.setTitle(arguments?.getString(ARG_TITLE, "") ?: "")
        builder.setView(container)
        // The field is read only here, so closing the dialog any other way reports nothing.
        builder.setPositiveButton(R.string.set_value) { _, _ ->
            listener?.onInputSet(input.text.toString())
        }

        val dialog = builder.create()
        // Asks for the soft keyboard to show as soon as the dialog appears, so the user can type
        // at once.
        dialog.window!!.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        return dialog
    }
}
