/*
 * Reacts to the IMA ads loader finishing a load by building an ImaVideoAdController from the ad
 * view, display container, player, loader and the new ads manager. It then puts the player's view
 * inside the ad view and the ad view inside the container, hands the controller to the renderer
 * listener, and only after that initialises the ads manager.
 */
package ads.nimbus.video

import android.view.View
import android.view.ViewGroup
import com.valtator.render.ExoPlayerVideoPlayer
import com.valtator.render.ImaVideoAdController
import com.valtator.render.NimbusAdView
import com.valtator.render.Renderer
import com.valtator.render.VideoAdRenderer
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent

class AdsManagerLoadedHandler(
    @JvmField val adView: NimbusAdView,
    @JvmField val displayContainer: AdDisplayContainer,
    @JvmField val player: ExoPlayerVideoPlayer,
    @JvmField val adsLoader: AdsLoader,
    @JvmField val container: ViewGroup,
    @JvmField val listener: Renderer.Listener,
    @JvmField val renderer: VideoAdRenderer
) : AdsLoader.AdsLoadedListener {
    override fun onAdsManagerLoaded(event: AdsManagerLoadedEvent) {
        val controller = ImaVideoAdController(
            adView, displayContainer, player, adsLoader, event.adsManager
        )
        // When VideoAdRenderer.i is false, controller.l is set to GONE before the controller is
        // attached.
        if (!VideoAdRenderer.i) {
            controller.l.visibility = View.GONE
        }
        // The controller is stored on the ad view before any views are added to it.
        adView.e = controller
        // The player fills the ad view and the ad view fills the container.
        adView.addView(player.c, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        container.addView(adView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        listener.onAdRendered(controller)
        // init runs last, so the listener already holds the controller when the ads manager
        // starts.
        event.adsManager.init(renderer.h)
    }
}
