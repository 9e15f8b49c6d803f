/*
 * Posts a RegistryActionClickEvent on the Train bus with the registry action's URL, brand and
 * channel type when a registry card is tapped. The regular holder (mode 0) and every other mode
 * act the same, and a null or empty URL posts nothing.
 */
package app.registry.click

import android.text.TextUtils
import android.view.View
import com.weldetra.android.kaylee.event.RegistryActionClickEvent
import com.weldetra.android.kaylee.ui.babyregistry.Registry
import com.weldetra.android.trion.base.Train

class RegistryClickListener(private val registry: Registry, private val listenerId: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (listenerId) {
            REGISTRY_HOLDER -> {
                // TextUtils.isEmpty treats null and "" alike, so both skip the event.
                if (TextUtils.isEmpty(registry.action.url).not()) {
                    Train.getInstance()
                        .postEvent(RegistryActionClickEvent(registry.action.url, registry.brand,
                            registry.channelType))
                }
            }
            // thin card registry holder
            else -> {
                if (TextUtils.isEmpty(registry.action.url).not()) {
                    Train.getInstance()
                        .postEvent(RegistryActionClickEvent(registry.action.url, registry.brand,
                            registry.channelType))
                }
            }
        }
    }

    companion object {
        /**
         * Only this value is named; every other int takes the thin-card branch.
         */
        private const val REGISTRY_HOLDER = 0
    }
}
