/*
 * Shows an age-restriction notice as a ConstraintLayout, and does all of its work once in init. It
 * injects dependencies, inflates view_age_limit and checks that the hint and image children exist,
 * then fills the hint TextView. The hint gets one phrase in a fixed color, then a space, then a
 * clickable phrase. Tapping that phrase logs an event and starts a feedback email through
 * Reporter.
 */
package com.weldetra.android.prime.ui.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.community.di.BuildInfo
import com.weldetra.android.prime.user.UserInfo
import com.weldetra.android.ratchet.Reporter
import com.weldetra.android.swerve.Swerve
import com.weldetra.android.trion.di.Injection
import com.weldetra.log.Blaster
import javax.inject.Inject

class AgeLimitView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  @Inject
  lateinit var buildInfo: BuildInfo
  @Inject
  lateinit var userInfo: UserInfo

  init {
    // Injection runs before anything else, so buildInfo is set before the click handler in this
    // init block reads it.
    Injection.inject(context, this)
    val view = LayoutInflater.from(context)
        .inflate(R.layout.view_age_limit, this, false)
    addView(view)

    // Each lookup throws a NullPointerException naming the missing ID, so a layout that lacks
    // either child fails at construction rather than later. The image is checked but not used
    // afterwards.
    val hint = ViewBindings.findChildViewById<TextView>(view, R.id.hint) ?: throw NullPointerException(
        "Missing required view with ID: " + view.resources.getResourceName(R.id.hint))
    ViewBindings.findChildViewById<ImageView>(view, R.id.image) ?: throw NullPointerException(
        "Missing required view with ID: " + view.resources.getResourceName(R.id.image))
    // The inflated root must be a ConstraintLayout
    view as ConstraintLayout

    val hintString = context.getString(R.string.age_limit_hint)
    SpannableString(hintString).apply {
      // The span bounds come from indexOf, so the age_limit_hint resource must contain the exact
      // phrase, and only its first occurrence is colored.
      setSpan(
          ForegroundColorSpan(Color.parseColor("#ff4343")),
          hintString.indexOf("16 years old"),
          hintString.indexOf("16 years old") + "16 years old".length,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
      )
    }.let { spannableString ->
      hint.text = spannableString
    }

    val contactString = context.getString(R.string.age_limit_contact)
    SpannableString(contactString).apply {
      setSpan(
          object : ClickableSpan() {
            override fun onClick(widget: View) {
              Blaster.dispatch("btn_clk_age_restricted_contact_support", null)
              // The cast needs the view to be built with an Activity context; any other context
              // throws ClassCastException when the phrase is tapped.
              val activity = context as Activity
              val subject = context.getString(R.string.age_limit_contact_topic)
              val content = context.getString(R.string.age_limit_contact_topic)
              val package_name = "Nurture Android"
              buildInfo.appName
              // The premium flag is read at tap time, so it reflects the user's plan when the
              // email is started, not when the view was built.
              Reporter.sendFeedbackEmail(
                  activity,
                  "",
                  subject,
                  content,
                  package_name,
                  0L,
                  Swerve.getUserPlanManager().isPremium
              )
            }
          }, contactString.indexOf("Contact Acme Support."),
          contactString.indexOf("Contact Acme Support.") + "Contact Acme Support.".length,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
      )
    }.let { spannableString ->
      hint.append(" ")
      // The clickable span's bounds also come from indexOf, so age_limit_contact must contain the
      // exact phrase. It is appended after a space, so the colored hint text stays in front.
      hint.append(spannableString)
      // Without LinkMovementMethod the ClickableSpan is drawn but taps on the TextView never reach
      // its onClick.
      hint.movementMethod = LinkMovementMethod.getInstance()
    }
  }

  companion object
}
