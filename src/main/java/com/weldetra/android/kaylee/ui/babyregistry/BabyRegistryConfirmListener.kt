/*
 * Handles the positive button of the baby registry confirm dialog. The server save is only started
 * here and runs on its own, while the prefs update, the link launch and the click log all happen
 * right away in this order without waiting for the server. A failed save therefore does not stop
 * the channel from being marked as registered locally.
 */
package com.weldetra.android.kaylee.ui.babyregistry

import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import com.weldetra.android.kaylee.api.user.UserClient
import com.weldetra.android.kaylee.link.LinkDispatcher
import com.weldetra.android.kaylee.prefs.BabyRegistryPrefs
import com.weldetra.android.trion.rest.JsonResponse
import com.weldetra.log.Blaster
import com.google.ads.interactivemedia.v3.internal.AppHelpers
import rx.Observable

/**
 * Confirms adding a baby registry: saves it on the server, records the channel type
 * as registered and opens the channel's add-to-registry link.
 */
class BabyRegistryConfirmListener(
    private val userClient: UserClient,
    private val channel: ChannelProduct,
    private val babyRegistryPrefs: BabyRegistryPrefs,
    private val registeredTypes: IntArray,
    private val context: Context
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val observable: Observable<JsonResponse> =
            userClient.apiProvider.get().saveCreatedBabyRegistries(channel.channelType, true)
        @Suppress("UNCHECKED_CAST")
        val preparedObservable = AppHelpers.ioToMainThread(observable, observable) as Observable<JsonResponse>
        // Both callbacks are empty, so the save's result and any error are dropped and nothing
        // here reacts to them.
        preparedObservable.subscribe({ }, { })

        // The plus operator builds a new array with the channel type appended; a type already
        // present is appended again, not deduplicated.
        BabyRegistryPrefs.setRegisteredChannelTypes(registeredTypes + channel.channelType)

        val uri = Uri.parse(channel.addToBabyRegistryLink)
        context.startActivity(LinkDispatcher.buildIntent(context, uri, false))

        Blaster.logWithTwoParams(
            "button_click_baby_registry_confirm_popup",
            "type", "yes",
            "target_type", channel.channelTitle
        )

    }
}
