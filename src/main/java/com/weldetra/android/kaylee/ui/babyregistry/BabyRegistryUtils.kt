/*
 * Sends the user to baby registry web links through LinkDispatcher. selectChannel goes straight to
 * startRegistryProduct when there is a single channel; otherwise it shows
 * ChooseRegistryChannelFragment, whose selection leads to the same method. startRegistryProduct
 * opens the add link directly unless the channel needs a registry first and prefs don't record
 * one. In that case a dialog asks, and a yes is saved in prefs and reported to the server. Every
 * entry point constructs BabyRegistryPrefs with the context before using its companion getters and
 * setters.
 */
package com.weldetra.android.kaylee.ui.babyregistry

import android.app.AlertDialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import com.weldetra.android.kaylee.api.user.UserClient
import com.weldetra.android.kaylee.link.LinkDispatcher
import com.weldetra.android.kaylee.prefs.BabyRegistryPrefs
import com.weldetra.android.kaylee.utils.PixelUtil
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.rest.JsonResponse
import com.weldetra.log.Blaster
import com.squareup.picasso.Picasso
import com.squareup.pollexor.Thumbor
import rx.schedulers.Schedulers

object BabyRegistryUtils {
    fun openRegistryLink(context: Context, registryType: Int,
                         url: String) {
        BabyRegistryPrefs(context)
        // The clicked type and the popup flag are both stored before the link opens.
        BabyRegistryPrefs.setLastClickedRegistryType(registryType)
        BabyRegistryPrefs.setNeedPopup(true)
        context.startActivity(LinkDispatcher.buildIntent(context, Uri.parse(url), false))
    }

    fun selectChannel(context: Context,
                      productWithChannels: ChooseRegistryChannelFragment.ProductWithChannels,
                      thumbor: Thumbor, picasso: Picasso, userClient: UserClient, pageSource: String) {
        // No channels means no action and no log.
        if (productWithChannels.channels.isEmpty()) return
        if (productWithChannels.channels.size == 1) {
            // add to baby registry alert
            startRegistryProduct(context, productWithChannels.channels[0], thumbor, picasso, userClient)
            return
        }
        // The chooser needs a support fragment manager; with any other context and two or more
        // channels, nothing happens.
        if (context is BaseActivity) {
            val fragment = ChooseRegistryChannelFragment()
            val args = Bundle()
            args.putSerializable("ChooseRegistryChannelFragment.channels", productWithChannels)
            fragment.arguments = args
            val fm = context.getSupportFragmentManager()
            fragment.pendingText = pageSource

            Blaster.logWithParam("page_impression_baby_registry_platform_purchase_select_card", "page_source", pageSource)
            // A pick in the chooser goes down the same path as the single-channel case.
            fragment.listener = object : ChooseRegistryChannelFragment.ChannelSelectionListener {
                override fun onChannelSelected(channel: ChannelProduct) {
                    startRegistryProduct(context, channel, thumbor, picasso, userClient)
                }
            }

            fragment.show(fm, "ChooseRegistryChannelFragment")
        }
    }

    fun startRegistryProduct(context: Context, channel: ChannelProduct,
                             thumbor: Thumbor, picasso: Picasso, userClient: UserClient) {
        BabyRegistryPrefs(context)

        // A missing list counts as empty, so a channel that needs a registry first then always
        // gets the dialog.
        val registeredChannelTypes = BabyRegistryPrefs.getRegisteredChannelTypes() ?: IntArray(0)
        // Example: with recorded types [2, 5], channel type 5 opens the add link directly, while
        // type 3 with needCreateRegistryFirst true shows the dialog.
        if (!channel.needCreateRegistryFirst || registeredChannelTypes.indexOf(channel.channelType) >= 0) {
            context.startActivity(LinkDispatcher.buildIntent(context,
                    Uri.parse(channel.addToBabyRegistryLink),
                    false))
        } else {
            val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_is_registered, null, false)
            val textView = dialogView.findViewById<TextView>(R.id.dialogTextView)
            val icon = dialogView.findViewById<ImageView>(R.id.dialogIcon)

            textView.text = context.getString(R.string.baby_registry_is_registered_dialog, channel.channelTitle)
            // 32 dp in pixels, e.g. 96 at density 3, used for a square Thumbor resize of the
            // channel icon.
            val iconSize = PixelUtil.dpToPx(32, context).toInt()
            val urlBuilder = thumbor.buildImage(channel.icon)
            urlBuilder.resize(iconSize, iconSize)
            picasso.load(urlBuilder.toUrl()).into(icon, null)

            AlertDialog.Builder(context)
                    .setPositiveButton(R.string.normal_positive_yes) { _, _ ->
                        // remember the channel as registered and report it, ignoring the response
                        BabyRegistryPrefs.setRegisteredChannelTypes(registeredChannelTypes + channel.channelType)
                        // Runs on the io scheduler with empty handlers, so success and failure are
                        // both dropped and the link below opens without waiting for it.
                        userClient.apiProvider.get().saveCreatedBabyRegistries(channel.channelType, true)
                                .subscribeOn(Schedulers.io()).subscribe({ _: JsonResponse -> }, { })
                        context.startActivity(LinkDispatcher.buildIntent(context,
                                Uri.parse(channel.addToBabyRegistryLink),
                                false))
                    }
                    .setNegativeButton(R.string.normal_negative_no) { _, _ ->
                        context.startActivity(LinkDispatcher.buildIntent(context,
                                Uri.parse(channel.createBabyRegistryLink),
                                false))
                    }
                    .setView(dialogView)
                    .show()
            // Logged only on the dialog path, right after the dialog is shown.
            Blaster.logWithParam("page_impression_baby_registry_confirm_popup", "target_type", channel.channelTitle)
        }
    }
}
