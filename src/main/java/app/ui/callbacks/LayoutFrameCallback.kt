/*
 * Runs a manual layout pass in a frame callback for one of three ad container views, chosen by
 * mode. Mode 0 uses the banner container's own routine. Mode 1 and any other mode measure each
 * child at exactly the container's measured size and place it at the top left, and mode 1 also
 * logs identity hashes. Each branch then dispatches a global layout event, so view tree observers
 * see the new child bounds.
 */
package app.ui.callbacks

import android.view.Choreographer
import android.view.View
import com.facebook.react.views.view.ReactViewGroup
import com.weldetra.android.ads.logging.describeNativeAd
import com.weldetra.android.freeway.rn.ads.RNDFPBannerContainerView
import com.weldetra.android.freeway.rn.ads.RNDFPNativeAdRequestView
import com.weldetra.android.freeway.rn.ads.RNNativoAdView
import timber.log.Timber

class LayoutFrameCallback(
    private val group: ReactViewGroup, private val mode: Int
) : Choreographer.FrameCallback {
  override fun doFrame(frameTimeNanos: Long) {
    when (mode) {
      0 -> {
        val view = group as RNDFPBannerContainerView
        view.manuallyLayoutChildren()
        view.viewTreeObserver.dispatchOnGlobalLayout()
      }

      1 -> {
        val view = group as RNDFPNativeAdRequestView
        val adView = view.nativeAdView
        val mediaView = adView?.mediaView
        // A missing ad view, media view or ad prints as null instead of failing, because every
        // lookup here is null-safe.
        val string = "${view.hashCode()} doFrame:\n" + "adView:${adView?.hashCode()}\n" + "mediaVIew:" + mediaView?.hashCode() + "\n" + "" + "ad:" + view.nativeAd?.describeNativeAd()
        Timber.d(string)
        // Measure and lay out every child at exactly the parent's size
        for (i in 0 until view.childCount) {
          Timber.d("${view.hashCode()} manuallyLayoutChildren: $i")
          val child = view.getChildAt(i)
          // Sizes come from the container's last measure pass. For example, a 1080 by 300
          // container gives every child 1080 by 300 at 0,0, so the children overlap, and an
          // unmeasured container gives them zero size.
          val measuredWidth = View.MeasureSpec.makeMeasureSpec(view.measuredWidth, View.MeasureSpec.EXACTLY)
          val heightSpec = View.MeasureSpec.makeMeasureSpec(view.measuredHeight, View.MeasureSpec.EXACTLY)
          child.measure(measuredWidth, heightSpec)
          child.layout(0, 0, child.measuredWidth, child.measuredHeight)
        }
        view.viewTreeObserver.dispatchOnGlobalLayout()
      }

      else -> {
        val view = group as RNNativoAdView
        // Measure and lay out every child at exactly the parent's size
        for (i in 0 until view.childCount) {
          val child = view.getChildAt(i)
          child.measure(
              View.MeasureSpec.makeMeasureSpec(view.measuredWidth, View.MeasureSpec.EXACTLY),
              View.MeasureSpec.makeMeasureSpec(view.measuredHeight, View.MeasureSpec.EXACTLY))
          child.layout(0, 0, child.measuredWidth, child.measuredHeight)
        }
        view.viewTreeObserver.dispatchOnGlobalLayout()
      }
    }
  }
}
