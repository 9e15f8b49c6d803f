/*
 * Gives Gson the full Map<Int, Int> type so that parsed keys and values stay typed.
 */
package com.weldetra.android.kaylee.ui.brasavia

import com.google.gson.reflect.TypeToken

internal class ChartRecapCellDataCreateFromBrasaViaDataTypeToken : TypeToken<Map<Int, Int>>()
