/*
 * A bottom-sheet dialog that asks for a star rating and then, based on the score, offers either
 * the app store page or a feedback email. `onCreateView` inflates the layout and checks each child
 * view before building the binding. `updateRatingState` then draws one of two states, chosen by
 * the `rated` flag. Unrated shows an editable bar and a submit button that is disabled until a
 * value is picked. Rated shows a locked, shrunken bar and a done message. `rated` is written to
 * the instance state bundle, read back in `onViewCreated` and redrawn in `onViewStateRestored`,
 * which the fragment lifecycle runs after `onViewCreated`.
 */
package com.weldetra.android.prime.ui.widget

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentManager
import android.widget.Space
import androidx.viewbinding.ViewBindings

import com.weldetra.android.freeway.premium.RNUserPlanManager
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.community.di.BuildInfo
import com.weldetra.android.prime.databinding.DialogRatingBinding
import com.weldetra.android.prime.user.UserInfo
import com.weldetra.android.ratchet.Reporter
import com.weldetra.log.Blaster
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import dagger.Lazy
import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

/**
 * The injected fields are set in `onAttach`; the two `Lazy` wrappers are resolved only inside the
 * feedback click handler.
 */
class RatingFlow : BottomSheetDialogFragment() {
  @Inject lateinit var lazyUserInfo: Lazy<UserInfo>
  @Inject lateinit var lazyPremiumManager: Lazy<RNUserPlanManager>
  @Inject lateinit var buildInfo: BuildInfo

  /**
   * Picks which of the two states `updateRatingState` draws; it turns true only when submit is
   * clicked.
   */
  private var rated: Boolean = false

  /**
   * Assigned in `onCreateView`, so reading it earlier throws
   * `UninitializedPropertyAccessException`.
   */
  lateinit var binding: DialogRatingBinding

  override fun onAttach(context: Context) {
    // Fills the `@Inject` fields before any later lifecycle callback or click handler can read
    // them.
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // `attachToRoot` is false because the view is returned to the dialog, which adds it to its own
    // container.
    val view = inflater.inflate(R.layout.dialog_rating, container, false)
    fun missingView(id: Int) =
      NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    // Each lookup throws a `NullPointerException` naming the resource when that ID is absent from
    // the layout.
    val actionButton = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.actionButton)
      ?: throw missingView(R.id.actionButton)
    val arrow = ViewBindings.findChildViewById<ImageView>(view, R.id.arrow)
      ?: throw missingView(R.id.arrow)
    val descDoneView = ViewBindings.findChildViewById<TextView>(view, R.id.descDoneView)
      ?: throw missingView(R.id.descDoneView)
    val descView = ViewBindings.findChildViewById<TextView>(view, R.id.descView)
      ?: throw missingView(R.id.descView)
    val ratingBar = ViewBindings.findChildViewById<RatingBar>(view, R.id.ratingBar)
      ?: throw missingView(R.id.ratingBar)
    val ratingBarContainer = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.ratingBarContainer)
      ?: throw missingView(R.id.ratingBarContainer)
    // This view is looked up only to confirm it exists; it is not passed into the binding.
    ViewBindings.findChildViewById<Space>(view, R.id.rating_left_padding)
      ?: throw missingView(R.id.rating_left_padding)
    val titleView = ViewBindings.findChildViewById<TextView>(view, R.id.titleView)
      ?: throw missingView(R.id.titleView)

    // Throws `ClassCastException` if the layout's root is not a `LinearLayout`.
    val root = view as LinearLayout
    binding = DialogRatingBinding(
      root,
      actionButton,
      arrow,
      descDoneView,
      descView,
      ratingBar,
      ratingBarContainer,
      titleView)
    return root
  }

  override fun onResume() {
    super.onResume()
    // This runs on every resume, so coming back from the store or from the background sends the
    // impression event again.
    Blaster.dispatch("page_impression_rate_dialog_popup", null)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    // Saves whether the user has already submitted, so a recreated dialog reopens in the same
    // state.
    outState.putBoolean(KEY_IS_RATED, rated)
    super.onSaveInstanceState(outState)
  }

  override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
    super.onViewCreated(root, savedInstanceState)
    // The bundle is null on first creation, so `rated` keeps its default of false.
    if (savedInstanceState != null) {
      rated = savedInstanceState.getBoolean(KEY_IS_RATED, false)
    }
  }

  override fun onViewStateRestored(savedInstanceState: Bundle?) {
    super.onViewStateRestored(savedInstanceState)
    // The bar has restored its own value by now, so the done state reads the submitted rating.
    updateRatingState()
  }

  companion object {
    private const val KEY_IS_RATED = "keyIsRated"
    private const val KEY_RATING_REASON = "keyRateReason"
    private const val KEY_RATING_FLOW = "keyRatingFlow"

    /**
     * `reason` is empty here, so no arguments bundle is attached and the description keeps its
     * layout text; `showNow` commits the transaction immediately under the `KEY_RATING_FLOW` tag.
     */
    fun show(manager: FragmentManager) {
      val dialog = RatingFlow()
      var reason = ""
      if (reason.isNotEmpty()) {
        val bundle = Bundle()
        bundle.putString(KEY_RATING_REASON, reason)
        dialog.arguments = bundle
      }
      dialog.showNow(manager, KEY_RATING_FLOW)
    }
  }

  /**
   * Called from `onViewStateRestored` and again from the submit click. Each call sets every
   * visibility, text and click listener, so either state can replace the other.
   */
  fun updateRatingState() {
    val rating = binding.ratingBar.rating

    if (!rated) {
      with(binding.ratingBarContainer) {
        scaleX = 1f
        scaleY = 1f
      }
      binding.titleView.setText(R.string.rating_title_0_stars)
      // The description is replaced only when the arguments carry a reason string.
      arguments?.getString(KEY_RATING_REASON)?.let {
        binding.descView.text = it
      }
      binding.actionButton.setText(R.string.rating_button_0_stars)
      binding.titleView.visibility = View.VISIBLE
      binding.descView.visibility = View.VISIBLE
      binding.descDoneView.visibility = View.GONE
      binding.arrow.visibility = View.GONE
      binding.actionButton.isEnabled = false
      binding.ratingBar.setIsIndicator(false)

      // The submit button stays disabled until a rating is picked.
      binding.ratingBar.onRatingBarChangeListener =
        RatingBar.OnRatingBarChangeListener { _, value, _ ->
          binding.actionButton.isEnabled = value > 0f
        }

      // Submit sets `rated`, locks the bar, logs the chosen value and redraws. The redraw swaps
      // this listener for one of the two done-state listeners.
      binding.actionButton.setOnClickListener(object : OnSingleClickListener() {
        override fun onSingleClick(v: View) {
          rated = true
          binding.ratingBar.setIsIndicator(true)
          val submittedRating = binding.ratingBar.rating
          Blaster.logWithParam(
            "button_click_rate_submit_rating",
            "rating",
            submittedRating.toString()
          )
          updateRatingState()
        }
      })
    } else {
      // This is the done state: the button is re-enabled because it now starts the follow-up
      // action, not a submit.
      binding.actionButton.isEnabled = true
      binding.titleView.visibility = View.GONE
      binding.descView.visibility = View.GONE
      binding.descDoneView.visibility = View.VISIBLE
      binding.arrow.visibility = View.VISIBLE

      with(binding.ratingBarContainer) {
        scaleX = 0.8f
        scaleY = 0.8f
      }

      // Only a full score counts: a 5.0 rating leads to the store, while 4.5 or lower leads to the
      // feedback email.
      if (rating >= 5f) {
        binding.descDoneView.setText(R.string.rating_desc_5_stars)
        binding.actionButton.setText(R.string.rating_button_5_stars)
        binding.actionButton.setOnClickListener(ratingOnPlayStoreClickL)
      } else {
        binding.descDoneView.setText(R.string.rating_desc_1_stars)
        binding.actionButton.setText(R.string.rating_button_1_stars)
        binding.actionButton.setOnClickListener(sendFeedBackClickL)
      }
    }
  }

  /**
   * Both click listeners are property initializers, so they exist from construction even though
   * they appear after `updateRatingState`.
   */
  private val ratingOnPlayStoreClickL = object : OnSingleClickListener() {
    override fun onSingleClick(v: View) {
      // `activity` is null once the fragment is detached; the click is then ignored.
      if (activity == null) {
        return
      }
      // `toInt` truncates, so a 4.5-star bar is logged as "4".
      val rating = binding.ratingBar.rating.toInt()
      val buttonText = binding.actionButton.text.toString()
      Blaster.logWithTwoParams(
        "button_click_rate_submit_rating_done",
        "rating",
        rating.toString(),
        "btn_text",
        buttonText)

      val activity = activity!!
      val packageName = activity.packageName
      val referrer = "utm_source=appSelf&utm_medium=rating"
      val marketUri = Uri.parse("market://details?id=$packageName").buildUpon()
        .appendQueryParameter("referrer", referrer).build()
      val marketIntent = Intent(Intent.ACTION_VIEW, marketUri)
      try {
        // `FLAG_ACTIVITY_NEW_TASK` opens the store in its own task rather than on top of this
        // app's stack.
        marketIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(marketIntent)
      } catch (notFound: ActivityNotFoundException) {
        // No store app installed: fall back to the store's web page.
        val webUri = Uri.parse("https://play.google.com/store/apps/details?id=$packageName").buildUpon()
          .appendQueryParameter("referrer", referrer).build()
        try {
          val webIntent = Intent(Intent.ACTION_VIEW, webUri)
          webIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
          activity.startActivity(webIntent)
        } catch (webNotFound: ActivityNotFoundException) {
          // Reached only when neither the market URI nor the web URI resolves to an activity.
          Toast.makeText(activity, "Couldn't launch the market", Toast.LENGTH_LONG).show()
        }
      }
      // Runs whichever launch path was taken. Allowing state loss avoids an exception if the host
      // has already saved its state while the store is opening.
      dismissAllowingStateLoss()
    }
  }

  private val sendFeedBackClickL = object : OnSingleClickListener() {
    override fun onSingleClick(v: View) {
      if (activity == null) {
        return
      }
      val rating = binding.ratingBar.rating.toInt()
      val buttonText = binding.actionButton.text.toString()
      Blaster.logWithTwoParams(
        "button_click_rate_submit_rating_done",
        "rating",
        rating.toString(),
        "btn_text",
        buttonText)

      // Resolving the `Lazy` here means the user info and plan manager are created only if this
      // button is actually clicked.
      val userInfo = lazyUserInfo.get()
      buildInfo.appName
      // Passes the user's email and ID and the premium flag, each read at click time, together
      // with fixed subject and name strings.
      Reporter.sendFeedbackEmail(
        activity,
        userInfo.email,
        getString(R.string.ratchet_send_feedback),
        "",
        "Nurture Android",
        userInfo.id.toLong(),
        lazyPremiumManager.get().isPremium)
      dismissAllowingStateLoss()
    }
  }
}
