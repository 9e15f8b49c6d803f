/*
 * Carries a non-null SimpleDate, exposed read-only through the date property.
 */
package com.weldetra.android.kaylee.event

import com.weldetra.android.trion.data.SimpleDate

class DailyLogChanged(val date: SimpleDate)
