/*
 * Gives Gson the full List<String> type, which erasure would otherwise lose.
 */
package com.weldetra.android.kaylee.ui.brasavia

import com.google.gson.reflect.TypeToken

internal class ChartRecapCellDataCreateFromBrasaViaDataType : TypeToken<List<String>>()
