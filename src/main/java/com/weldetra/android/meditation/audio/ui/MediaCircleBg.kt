/*
 * Draws an animated backdrop of three translucent closed shapes turning at slightly different
 * rates around a shared pivot, plus four dots that swing back and forth. The constructor sizes a
 * reference box from a sample path and the style scale. onMeasure rebuilds every shape, dot and
 * the pivot at a scale that fits that box into the view, and draw uses those values. Motion comes
 * from animatorSet, whose animator only invalidates the view; each draw advances the rotation and
 * pulse counters by fixed steps, so speed follows the frame rate.
 */
package com.weldetra.android.meditation.audio.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.annotation.Keep
import com.weldetra.android.prime.R
import com.weldetra.android.swerve.util.PixelUtils

class MediaCircleBg : View {

  /**
   * Public so callers can start and stop it; the constructor never starts it, so until something
   * starts it the view only moves when otherwise invalidated.
   */
  val animatorSet = AnimatorSet()
  private val ipr = AccelerateDecelerateInterpolator()
  private val paint = Paint()
  private val outerPath = Path()
  private val middlePath = Path()
  private val innerPath = Path()

  // Color
  private var color = 0xFF1EC493.toInt()

  /**
   * The color's own alpha has no visible effect, because draw overwrites the paint's alpha before
   * every shape and dot.
   */
  fun setColor(color: Int) {
    this.color = color
    this.invalidate()
  }

  // Animation
  private var rotationG: Float = 0.toFloat()
  /**
   * Rotation counters in degrees; they grow without bound and are reduced modulo 360 only when
   * applied.
   */
  private var rotationH: Float = 0.toFloat()
  private var rotationI: Float = 0.toFloat()
  /**
   * Advances 0.1 per draw and wraps at 30, flipping reversed each time, so one swing takes 300
   * frames.
   */
  private var pulseTime: Float = 0.toFloat()
  private var reversed: Boolean = false
  /**
   * Both are overwritten in the constructor from the path bounds before any measure.
   */
  private var baseWidth = 172F
  private var baseHeight = 187F

  private var offsetX = 0F
  private var offsetY = 0F
  private var scale = PixelUtils.dpToPixels(resources, 1)

  private val speed = .5f

  private val scaleMatrix = Matrix()
  /**
   * ObjectAnimator finds this setter by reflection from the property name "angle", so the name
   * must stay; the value is ignored.
   */
  @Keep
  fun setAngle(r: Int) {
    this.invalidate()
  }

  // Dots
  private var pivotX = 180f
  /**
   * Unscaled values, used only if draw runs before a measure with a positive size; onMeasure
   * replaces them all.
   */
  private var pivotY = 170f

  private var dot1X = 53f
  private var dot1Y = 147.1f
  private var dot1Radius = 9f

  private var dot2X = 136f
  private var dot2Y = 163.1f
  private var dot2Radius = 10f

  private var dot3X = 16f
  private var dot3Y = 116.1f
  private var dot3Radius = 5f

  private var dot4X = 27f
  private var dot4Y = 168.1f
  private var dot4Radius = 4f

  private val density: Float = 1.0f
  private var styleScale: Float = 1.0f

  // Constructor
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
    // Configure animation
    animatorSet.interpolator = LinearInterpolator()

    // Set up paint
    paint.style = Paint.Style.FILL
    paint.isAntiAlias = true

    // Configure rotation
    val animator = ObjectAnimator.ofInt(this, "angle", 0, 360)
    // The animated angle never reaches any rotation; it only paces redraws through setAngle.
    animator.duration = 10000
    animator.repeatCount = ValueAnimator.INFINITE
    animatorSet.playTogether(animator)

    // Load the inner path
    innerPath.reset()
    // This shape only measures the reference size; onMeasure rebuilds innerPath from different
    // points.
    innerPath.moveTo(41.965f, 274.984f)
    innerPath.rCubicTo(61.955f, 84.109f, 155.917f, 105.739f, 231.287f, 54.901f)
    innerPath.rQuadTo(109.213f, -169.434f, 47.32f, -250.356f)
    innerPath.cubicTo(258.678f, -1.393f, 137.232f, -28.157f, 59.453f, 36.141f)
    innerPath.rCubicTo(-77.778f, 64.299f, -79.442f, 154.734f, -17.488f, 238.843f)
    innerPath.close()

    // Measure the bounds of the inner path
    val bounds = RectF()
    innerPath.computeBounds(bounds, true)
    val region = Region()
    region.setPath(
      innerPath, Region(
      bounds.left.toInt(),
      bounds.top.toInt(),
      bounds.right.toInt(),
      bounds.bottom.toInt()
    )
    )
    val r = Rect()
    region.getBounds(r)

    // Load the scale from the styleable
    val from = context.obtainStyledAttributes(attrs, R.styleable.MediaCircleBg)
    styleScale = from.getFloat(0, 1F)
    from.recycle()

    // Update the default width and height using
    // measurements of the dimensions
    baseWidth = r.width() / styleScale
    baseHeight = r.height() / styleScale
  }

  /**
   * {@inheritDoc}
   */
  override fun draw(canvas: Canvas) {
    super.draw(canvas)

    // Pairs with the final restore; each group has its own inner save and restore so rotations do
    // not accumulate.
    canvas.save()
    canvas.translate(offsetX * density, offsetY * density)

    // Update the color
    paint.color = color

    // Draw inner path
    canvas.save()
    // Setting paint.color reset the alpha, so this 20 of 255 also covers the middle and outer
    // paths, which leave it unchanged. Per draw the three shapes turn 0.5, 0.6 and 0.7 degrees.
    paint.alpha = 20
    rotationI += speed * 1F
    val innerRotation = rotationI % 360
    canvas.rotate(innerRotation, pivotX, pivotY)
    canvas.drawPath(innerPath, this.paint)
    canvas.restore()

    // Draw middle path
    canvas.save()
    rotationH += speed * 1.2F
    val middleRotation = rotationH % 360
    canvas.rotate(middleRotation, pivotX, pivotY)
    canvas.drawPath(middlePath, this.paint)
    canvas.restore()

    // Draw outer path
    canvas.save()
    rotationG += speed * 1.4F
    val outerRotation = rotationG % 360
    canvas.rotate(outerRotation, pivotX, pivotY)
    canvas.drawPath(outerPath, this.paint)
    canvas.restore()

    // Draw dots

    // Pulse animation
    pulseTime = pulseTime + .1f
    if (pulseTime >= 30) {
      reversed = !reversed
    }
    pulseTime = pulseTime.rem(30)
    // input runs from 1/31 to just under 1, so theta climbs from 0 to nearly 30 degrees. For
    // example pulseTime 15 gives input about 0.516, an eased value near 0.525, theta near 7.9 and
    // thetaReverse about 22.1.
    val input = (pulseTime + 1) / (30 + 1)
    val theta = ipr.getInterpolation(input) * pulseTime
    val thetaReverse = 30 - theta

    // Dots with positive rotation
    canvas.save()
    // Switching between theta and 30 minus theta keeps the angle continuous across each flip: it
    // rises 0 to 30 while reversed and falls 30 to 0 otherwise.
    if (reversed) {
      canvas.rotate(theta, pivotX, pivotY)
    } else {
      canvas.rotate(thetaReverse, pivotX, pivotY)
    }

    paint.alpha = (.3f * 255).toInt()
    canvas.drawCircle(dot1X, dot1Y, dot1Radius, paint)
    paint.alpha = (.3f * 255).toInt()
    canvas.drawCircle(dot2X, dot2Y, dot2Radius, paint)
    canvas.restore()

    // Dots with negative rotation
    canvas.save()
    // Same angle with opposite sign, so the two dot pairs swing in mirror.
    if (reversed) {
      canvas.rotate(-theta, pivotX, pivotY)
    } else {
      canvas.rotate(-thetaReverse, pivotX, pivotY)
    }

    paint.alpha = (.3f * 255).toInt()
    canvas.drawCircle(dot3X, dot3Y, dot3Radius, paint)
    paint.alpha = (.3f * 255).toInt()
    canvas.drawCircle(dot4X, dot4Y, dot4Radius, paint)
    canvas.restore()

    canvas.restore()
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    // Don't update scale until the view has been measured
    if (measuredHeight > 0 && measuredWidth > 0) {
      // Perform scaling
      scale = if (measuredHeight > measuredWidth) {
        measuredWidth / baseWidth
      } else {
        measuredHeight / baseHeight
      }

      // Rebuilding from fixed coordinates each measure keeps repeated measures from compounding
      // the scale.
      scaleMatrix.reset()
      scaleMatrix.setScale(scale, scale, 0f, 0f)

      // Load outer path
      outerPath.reset()
      outerPath.moveTo(184.59352f, 353.5653f)
      outerPath.cubicTo(
        265.74957f, 353.5653f, 325.77698f, 283.4383f, 334.42087f,
        203.70483f
      )
      outerPath.cubicTo(
        343.06476f, 123.971375f, 272.95325f,
        71.135956f, 184.59352f, 71.135956f
      )
      outerPath.cubicTo(
        96.23381f, 71.135956f, 41.48921f,
        144.1449f, 34.766186f, 222.91771f
      )
      outerPath.cubicTo(
        28.043165f, 301.69052f, 103.43747f,
        353.5653f, 184.59352f, 353.5653f
      )
      outerPath.close()
      outerPath.transform(scaleMatrix)

      // Load middle path
      middlePath.reset()
      middlePath.moveTo(205.72302f, 343.95886f)
      middlePath.cubicTo(
        299.84534f, 336.2737f, 368.03598f, 274.28348f,
        368.03598f, 188.33452f
      )
      middlePath.cubicTo(
        368.03598f, 102.38558f,
        299.84534f, 38.47406f, 205.72302f, 32.710197f
      )
      middlePath.cubicTo(
        111.600716f, 26.946333f, 41.48921f, 108.149445f, 41.48921f,
        194.09839f
      )
      middlePath.cubicTo(
        41.48921f, 280.04733f, 111.600716f,
        351.644f, 205.72302f, 343.95886f
      )
      middlePath.close()
      middlePath.transform(scaleMatrix)

      // Load inner path
      innerPath.reset()
      innerPath.moveTo(46.82714f, 308.34946f)
      innerPath.cubicTo(
        -19.991697f, 217.87602f, -16.783623f,
        119.55749f, 69.6922f, 48.48542f
      )

      innerPath.cubicTo(
        156.16803f, -22.586649f, 289.25635f,
        4.6516323f, 356.0568f, 91.662f
      )

      innerPath.cubicTo(
        422.85724f, 178.67238f, 383.8475f,
        308.0904f, 300.22446f, 364.49484f
      )

      innerPath.cubicTo(
        216.6014f, 420.8993f, 113.64598f,
        398.8229f, 46.82714f, 308.34946f
      )
      innerPath.close()
      innerPath.transform(scaleMatrix)

      // Pivot and dots
      pivotX = 195f * scale
      pivotY = 198f * scale

      dot1X = 267.72772f * scale
      dot1Y = 327.36673f * scale
      dot1Radius = (8 * scale)

      dot2X = 56.856113f * scale
      dot2Y = 340.11627f * scale
      dot2Radius = (9 * scale)

      dot3X = 169.72772f * scale
      dot3Y = 5.3667264f * scale
      dot3Radius = 4f * scale

      dot4X = 35.72662f * scale
      dot4Y = 236.36673f * scale
      dot4Radius = (5 * scale).toFloat()

      // Extra shift of the drawing
      val sizeX = -50 * scale
      val sizeY = -70 * scale

      // Centers the scaled box, shifts it left by 25 times scale and adds half of what styleScale
      // removed. In the 400 by 400 example with styleScale 1, offsetX = (400 - 320 - 80) / 2 = 0
      // and offsetY = (400 - 400 - 112) / 2 = -56.
      offsetX = (measuredWidth - scale * baseWidth + sizeX + baseWidth * (1 - styleScale) * scale) / (2 * 1F)
      offsetY = (measuredHeight - scale * baseHeight + sizeY + baseHeight * (1 - styleScale) * scale) / (2 * 1F)
    }
  }
}
