/*
 * Takes a non-null SimpleDate as a plain parameter and exposes no properties.
 */
package com.weldetra.android.kaylee.event

import com.weldetra.android.trion.data.SimpleDate

class DateChangeEvent(date: SimpleDate)
