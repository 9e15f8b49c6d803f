/*
 * Forwards each IMA ad error to the renderer listener as a RENDERER_ERROR NimbusError carrying the
 * IMA error.
 */
package ads.nimbus.video

import com.valtator.NimbusError
import com.valtator.render.Renderer
import com.google.ads.interactivemedia.v3.api.AdErrorEvent

class VastErrorListener(@JvmField val listener: Renderer.Listener) : AdErrorEvent.AdErrorListener {
    override fun onAdError(event: AdErrorEvent) {
        listener.onError(NimbusError(NimbusError.ErrorType.RENDERER_ERROR, "Error loading VAST video", event.error))
    }
}
