/*
 * Custom view that draws five stars in a row, filled up to the score with a fractional last star
 * and outlined from the score's floor onward. Filled stars go into an offscreen layer whose part
 * past the score is erased with a CLEAR paint, then outlines are drawn on top. Touches pick a
 * whole-star score; on release it is committed and, when a listener is set and the score is at
 * least 1, the listener is cast to ReviewCardRateListener and its review popup's rating, buttons
 * and feedback field are updated. The score is kept across state saving through SavedState.
 */
package com.weldetra.android.kaylee.ui.babyregistry

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.weldetra.android.kaylee.triggerpref.reviewcard.ReviewCardPopup
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.utils.ResourceUtil
import com.weldetra.log.Blaster
import com.google.common.base.Preconditions
import kotlin.jvm.internal.Ref
import listeners.ReviewCardRateListener
import timber.log.Timber

class StarRater(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    interface RatePickerListener

    private lateinit var filledStarDrawable: Drawable

    /**
     * When set, this must be a ReviewCardRateListener, because onTouchEvent casts it on release.
     */
    var ratePickerListener: RatePickerListener? = null

    /**
     * What onDraw shows; touches change it before release copies it into score.
     */
    private var displayScore = 0f
    var score = 0f
        set(newValue) {
            var correctedValue = newValue
            // Out-of-range values reset to 0 instead of clamping, e.g. 6.2 becomes 0, not 5.
            if(newValue < 0 || newValue > 5) correctedValue = 0f
            field = correctedValue
            displayScore = correctedValue
            invalidate()
        }

    private val paint = Paint()
    private var starSize = 0

    private var starSpacing = 0

    private lateinit var outlineStarDrawable: Drawable

    init {
        // CLEAR makes the drawRect in onDraw erase pixels inside the layer, which turns the filled
        // stars into partial ones.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        // Attributes are read by index: 0 outline drawable, 1 filled drawable, 2 star size in dp,
        // 3 spacing in dp.
        val t = context.obtainStyledAttributes(attrs, com.weldetra.android.R.styleable.StarRater)

        val filledResId = t.getResourceId(1, R.drawable.ic_rate_star_solid)
        filledStarDrawable = ContextCompat.getDrawable(context, filledResId)!!
        outlineStarDrawable = ContextCompat.getDrawable(context, t.getResourceId(0, R.drawable.ic_rate_star_outline))!!

        // Without a size attribute the star is 25 pixels, not dp; a size of 0 falls back to the
        // filled drawable's intrinsic width.
        starSize = when {
            t.hasValue(2) -> ResourceUtil(context).dpToPx(t.getInt(2, 0))
            else -> 25
        }
        if(starSize == 0) {
            starSize = filledStarDrawable.intrinsicWidth
        }

        val spacingAttr = t.getInt(3, -1)
        // A spacing of -1, the unset default, means a third of the star size, e.g. 25 px stars get
        // 8 px gaps after integer division.
        starSpacing = when(spacingAttr) {
            -1 -> starSize / 3
            else -> ResourceUtil(context).dpToPx(spacingAttr)
        }

        t.recycle()
    }

    private fun drawStars(canvas: Canvas, drawable: Drawable, start: Int, end: Int) {
        // Both checks throw IllegalStateException on a negative start or an end before start.
        Preconditions.checkState(start >= 0)
        Preconditions.checkState(end >= start)
        for(i in start until end) {
            // Star i starts at i*(size+spacing), e.g. with 25 and 8 the star at i=2 spans 66 to
            // 91.
            val offset = i * (starSize + starSpacing)
            drawable.setBounds(offset, 0, offset + starSize, starSize)
            drawable.draw(canvas)
        }
    }

    override fun onDraw(canvas: Canvas) {
        if(isInEditMode) {
            return
        }
        // The layer isolates the clearing so only the filled stars are erased, not what lies
        // behind the view.
        val r = canvas.saveLayer(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), null, Canvas.ALL_SAVE_FLAG)
        //draw everything up to the star past the ceiling as a filled star
        val drawUpTo = Math.ceil(displayScore.toDouble()).toInt()
        drawStars(canvas, filledStarDrawable, 0, drawUpTo)
        val startOutlineAt = Math.floor(displayScore.toDouble()).toInt()
        // For score 3.4 with size 25 and spacing 8: four filled stars are drawn, the floor is 3,
        // cropFrom is 33*3 + 0.4*25 = 109, so the fourth star, starting at 99, keeps 10 px filled.
        val cropFrom = (starSpacing + starSize) * startOutlineAt + (displayScore - startOutlineAt) * starSize
        canvas.drawRect(cropFrom, 0f, width.toFloat(), height.toFloat(), paint)
        canvas.restoreToCount(r)
        // Outlines are drawn after the layer is restored, from the floor star to the fifth, so the
        // cleared part of a partial star still shows its outline.
        drawStars(canvas, outlineStarDrawable, startOutlineAt, 5)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measure specs are ignored: width is five stars plus four gaps, e.g. 5*25 + 4*8 = 157 px,
        // and height is one star.
        val measuredWidth = 5 * starSize + 4 * starSpacing
        val measuredHeight = starSize
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    class SavedState : BaseSavedState {
        var score: Float = 0f

        internal constructor(superState: Parcelable?) : super(superState)

        private constructor(`in`: Parcel) : super(`in`) {
            score = `in`.readFloat()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeFloat(score)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(`in`: Parcel): SavedState {
                    return SavedState(`in`)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        val savedState = state as SavedState?
        super.onRestoreInstanceState(savedState!!.superState)
        // Going through the setter also resets displayScore and redraws.
        score = savedState!!.score
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val savedState = SavedState(superState)
        savedState.score = score
        return savedState
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if(isClickable) {
            var eventScore = 0
            if(event.x <= 0) {
                eventScore = 0
            }
            else {
                // x maps to a star by ceiling: with 33 px per star, x=40 gives ceil(1.21) = 2;
                // anything past the last star is capped at 5.
                val rawScore = Math.ceil((event.x / (starSize + starSpacing)).toDouble())
                val min = Math.min(5.0, rawScore).toInt()
                eventScore = min
            }
            displayScore = eventScore.toFloat()
            Timber.d("onTouchEvent Action: ${event.action} x: ${event.x} tempScore: $displayScore")

            if(event.action == MotionEvent.ACTION_UP) {
                // Only ACTION_UP commits the score; down and move events change just what is
                // drawn.
                score = displayScore

                val listener = ratePickerListener
                if((listener != null) && (score >= 1)) {
                    // The review card popup listens here: update its rating and buttons
                    val rating = score.toInt()
                    val rateListener = listener as ReviewCardRateListener
                    val popup = rateListener.popup as ReviewCardPopup
                    val type = rateListener.type as ReviewCardPopup.ReviewCardType
                    val submit = rateListener.submit as Ref.BooleanRef
                    val previousRating = popup.defaultScore
                    val pageSource = type.pageSource
                    // Impressions are logged only when the rating crosses the five-star boundary
                    // compared with the popup's previous rating.
                    if (previousRating == 5 && rating < 5) {
                        Blaster.logWithParam("page_impression_less_five_star_rating_card", "page_source", pageSource)
                    } else if (previousRating < 5 && rating == 5) {
                        Blaster.logWithParam("page_impression_five_star_rating_card", "page_source", pageSource)
                    }
                    popup.defaultScore = rating
                    val fiveStars = rating == 5
                    // The submit flag is true only for a five-star rating.
                    submit.element = fiveStars
                    if (fiveStars) {
                        popup.binding!!.reviewFeedback.visibility = View.GONE
                        popup.binding!!.posButton.setText(type.buttonRes)
                        popup.binding!!.negButton.setText(rateListener.dismissText)
                    } else {
                        popup.binding!!.reviewFeedback.visibility = View.VISIBLE
                        popup.binding!!.posButton.setText(R.string.send_a_feedback)
                        popup.binding!!.negButton.setText(R.string.rate_card_nothanks)
                    }
                }
            }
            invalidate()
        }

        // Touches on a view that is not clickable change nothing here; the base View still decides
        // whether the event is consumed.
        return super.onTouchEvent(event)
    }

}
