/*
 * Android image-decoder post-processor that applies a Coil animated transformation to each frame's
 * canvas. It reports the resulting opacity back as a PixelFormat.
 */
package transform;

import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PostProcessor;

import coil.transform.AnimatedTransformation;

import kotlin.NoWhenBranchMatchedException;

public final class AnimatedPostProcessor implements PostProcessor {

  public final AnimatedTransformation transformation;

  public AnimatedPostProcessor(AnimatedTransformation transformation) {
    this.transformation = transformation;
  }

  @Override
  public int onPostProcess(Canvas canvas) {
    // Maps the transformation's opacity ordinal to a pixel format.
    switch (transformation.transform(canvas).ordinal()) {
      case 0:
        // UNKNOWN tells the decoder the opacity is unchanged.
        return PixelFormat.UNKNOWN;
      case 1:
        return PixelFormat.TRANSLUCENT;
      case 2:
        return PixelFormat.OPAQUE;
      default:
        // Reached only if the returned enum has more than three constants.
        throw new NoWhenBranchMatchedException();
    }
  }
}
