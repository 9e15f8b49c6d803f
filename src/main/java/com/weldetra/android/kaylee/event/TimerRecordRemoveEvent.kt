/*
 * Wraps one non-null TimerRecord, exposed through the read-only record property.
 */
package com.weldetra.android.kaylee.event

import com.weldetra.android.kaylee.model.TimerRecord

class TimerRecordRemoveEvent(val record: TimerRecord)
