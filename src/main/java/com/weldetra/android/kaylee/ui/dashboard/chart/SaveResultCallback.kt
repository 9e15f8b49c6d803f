package com.weldetra.android.kaylee.ui.dashboard.chart

/**
 * Notifies the dialog's save listener and dismisses the dialog.
 */
internal class SaveResultCallback(private val dialog: AddWeightAndHeightDialog) : (Void?) -> Unit {

    /**
     * The listener is optional; the dialog is dismissed even without one.
     */
    override fun invoke(p1: Void?) {
        val listener = dialog.saveListener
        if (listener != null) {
            listener.onSave()
        }
        dialog.dismiss()
    }
}
