/*
 * When run, op 0 throws NullPointerException, and any other op re-applies the HorizontalSelector's
 * current selectedItem against the given item list with flags false, true.
 */
package com.weldetra.android.kaylee.ui.widget

class DeferredTask(
        val op: Int,
        val args0: Any?,
        val args1: Any?
) : Runnable {

    override fun run() {
        when (op) {
            0 -> {
                throw NullPointerException()
            }
            else -> {
                val `this` = args0 as HorizontalSelector
                val item = args1 as List<HorizontalSelector.SelectItem>
                `this`.selectItem(`this`.selectedItem, item, false, true)

            }
        }
    }
}
