/*
 * Describes one chart column as a label, a list of CellData cells and a visibility flag, and keeps
 * a fixed catalogue of sample cell layouts in its companion. Each sample layout is a list of cells
 * tagged with a ChartLog type. A cell gets drawable resources and may also get display text, a
 * text color, a weight, a count or a last-cell flag. Columns are built from these lists by code
 * elsewhere, so changing a layout changes the sample chart wherever it is read.
 */
package com.weldetra.android.kaylee.ui.newhome.analysis

import com.weldetra.android.kaylee.R
import com.weldetra.android.kaylee.ui.brasavia.CellData
import com.weldetra.android.kaylee.ui.brasavia.ChartLog.LOG_EXERCISE
import com.weldetra.android.kaylee.ui.brasavia.ChartLog.LOG_KEGELS
import com.weldetra.android.kaylee.ui.brasavia.ChartLog.LOG_MEDICINE
import com.weldetra.android.kaylee.ui.brasavia.ChartLog.LOG_NOTES
import com.weldetra.android.kaylee.ui.brasavia.ChartLog.LOG_SLEEP
import com.weldetra.android.kaylee.ui.brasavia.ChartLog.LOG_SYMPTOMS
import com.weldetra.android.kaylee.ui.brasavia.ChartLog.LOG_WATER
import com.weldetra.android.kaylee.ui.brasavia.ChartLog.LOG_WEIGHT

/**
 * A column's label, its cells and whether it counts toward the sample-data overlay. The defaults
 * make an empty column, which draws nothing.
 */
class ColumnData(
    val label: String = "",
    val cells: List<CellData> = emptyList(),
    val visible: Boolean = true
) {

    /**
     * The companion holds the layouts once for the class, so every ColumnData shares the same
     * lists rather than rebuilding them per instance.
     */
    companion object {
        /**
         * Seven layouts of one to three cells each, and every layout has a LOG_MEDICINE cell with
         * no drawables. Only the last layout sets isLastColumnCell, on a symptoms cell that
         * carries two drawables. Colors are written as ARGB Long literals and converted with
         * toInt(), which keeps the bit pattern, so the 0xFF alpha makes them negative Ints.
         * Indexing outside 0..6 throws IndexOutOfBoundsException.
         */
        val layouts = listOf(
            listOf(
                CellData(LOG_MEDICINE, emptyList(), weight = 3, count = 1)
            ),
            listOf(
                CellData(LOG_MEDICINE, emptyList(), weight = 3),
                CellData(LOG_KEGELS, listOf(R.drawable.btn_check_on_02))
            ),
            listOf(
                CellData(LOG_MEDICINE, emptyList(), weight = 1, count = 2),
                CellData(LOG_KEGELS, listOf(R.drawable.btn_check_on)),
                CellData(LOG_WATER, listOf(R.drawable.log_xl_waterdrop), text = "\u003e2.5L", textColor = 0xFF23BDF2.toInt())
            ),
            listOf(
                CellData(LOG_SYMPTOMS, listOf(R.drawable.log_xl_vector_cat)),
                CellData(LOG_MEDICINE, emptyList(), weight = 1, count = 2),
                CellData(LOG_SLEEP, listOf(R.drawable.log_xl_sleep), text = "8h50m", textColor = 0xFF008F87.toInt())
            ),
            listOf(
                CellData(LOG_NOTES, listOf(R.drawable.log_xl_notes)),
                CellData(LOG_MEDICINE, emptyList(), weight = 1, count = 2),
                CellData(LOG_WEIGHT, listOf(R.drawable.log_xl_weight), text = "61kg", textColor = 0xFF000000.toInt())
            ),
            listOf(
                CellData(LOG_MEDICINE, emptyList(), weight = 1, count = 2),
                CellData(LOG_SLEEP, listOf(R.drawable.log_xl_sleep), text = "8h20m", textColor = 0xFF008F87.toInt()),
                CellData(LOG_EXERCISE, listOf(R.drawable.btn_check_on_03))
            ),
            listOf(
                CellData(LOG_NOTES, listOf(R.drawable.log_xl_notes)),
                CellData(LOG_SYMPTOMS, listOf(R.drawable.edit_symptoms, R.drawable.log_xl_badge), isLastColumnCell = true),
                CellData(LOG_MEDICINE, emptyList(), weight = 1, count = 3)
            )
        )
    }
}
