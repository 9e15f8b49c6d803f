/*
 * Handles a picker's saved value for a SettingDataAdapter. It schedules a push from the adapter's
 * activity, reloads the rows from visibleItems and posts a HealthProfileChangeEvent on the Train
 * bus, in that order.
 */
package com.weldetra.android.kaylee.ui.me

import com.weldetra.android.kaylee.sync.PushService
import com.weldetra.android.kaylee.ui.healthprofile.HealthProfileChangeEvent
import com.weldetra.android.kaylee.ui.picker.base.BasePickerSetListener
import com.weldetra.android.trion.base.Train

internal class SettingDataAdapterPickerListener(private val adapter: SettingDataAdapter) : BasePickerSetListener {
    override fun onValueSet() {
        PushService.schedule(adapter.activity)
        adapter.setItems(adapter.visibleItems)
        Train.getInstance().postEvent(HealthProfileChangeEvent())
    }
}
