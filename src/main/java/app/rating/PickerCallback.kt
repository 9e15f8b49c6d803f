/*
 * Holds four untyped values and reinterprets them per callback; the float-result path writes a
 * head circumference into one baby entry of a health profile and persists it only when the value
 * actually changed.
 */
package app.rating

import com.weldetra.android.kaylee.model.HealthProfile
import com.weldetra.android.kaylee.triggerpref.reviewcard.ReviewCardPopup
import com.weldetra.android.kaylee.ui.babyregistry.StarRater
import com.weldetra.android.kaylee.ui.healthprofile.HealthProfileLogging
import com.weldetra.android.kaylee.ui.healthprofile.baby.DueDateBabyProfileActivity
import com.weldetra.android.kaylee.ui.picker.base.FloatPickerInputResultListener
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.util.ListenerSet

import kotlin.jvm.internal.Ref

class PickerCallback : StarRater.RatePickerListener, FloatPickerInputResultListener,
  listeners.ReviewCardRateListener {

  private val source: Any?
  private val key: Any?
  private val owner: Any?
  private val index: Int

  override val popup: Any? get() = source
  override val type: Any? get() = key
  override val submit: Any? get() = owner
  override val dismissText: Int get() = index

  /**
   * The review-card constructor fills the same slots as the general one, so popup, type and submit
   * read back exactly what was passed here.
   */
  constructor(index: Int, type: ReviewCardPopup.ReviewCardType, popup: ReviewCardPopup,
              submit: Ref.BooleanRef) {
    this.source = popup
    this.key = type
    this.owner = submit
    this.index = index
  }

  constructor(source: Any?, key: Any?, index: Int, owner: Any?) {
    this.source = source
    this.index = index
    this.key = key
    this.owner = owner
  }

  /**
   * Needs the general constructor with a HealthProfile source, a String key and a
   * DueDateBabyProfileActivity owner; any other types throw ClassCastException at these casts.
   */
  override fun onFloatResult(value: Float) {
    val healthProfile = source as HealthProfile
    val profileKey = this.key as String
    val activity = owner as DueDateBabyProfileActivity

    val info = healthProfile.getBabiesInfo()
    // Re-entering the stored value, say 34.5 over 34.5, compares as 0, so nothing is logged, saved
    // or marked dirty.
    if (info[index].headCircum.compareTo(value) != 0) {
      HealthProfileLogging.logTextItemUpdated(profileKey, value.toString())
      healthProfile.getBabiesInfo()[index].headCircum = value
      healthProfile.saveWithTimeModifiedSet(activity.app)
      activity.markDirty()
    }
  }

}
