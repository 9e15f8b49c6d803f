/*
 * Shows a home-screen card that invites the user to add a partner, and tracks how often it has
 * been dismissed. The static shouldHide decides visibility from install time, last dismissal,
 * dismiss count, app usage count and whether a partner exists. configureWithDate applies that
 * decision to the card. The negative button records a dismissal in InvitingPartnerPrefs, which the
 * next shouldHide call reads to choose a longer wait. The positive button logs an event and opens
 * the invite dialog, or first asks the user to verify their e-mail.
 */
package com.weldetra.android.kaylee.ui.home.card;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.model.UserPref;
import com.weldetra.android.kaylee.prefs.InvitingPartner;
import com.weldetra.android.kaylee.prefs.InvitingPartnerPrefs;
import com.weldetra.android.kaylee.prefs.RatingPref;
import com.weldetra.android.kaylee.ui.me.InvitePartnerDialogFragment;
import com.weldetra.android.kaylee.ui.me.SettingsActivity;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.log.Blaster;
import com.google.common.collect.ImmutableMap;
import com.squareup.picasso.Picasso;

public class InvitePartnerCard extends BaseCard {

  /**
   * Bound by InvitePartnerCard$$ViewInjector during initView; null before that.
   */
  ImageView bannerImage;

  UserPref userPref;
  RatingPref ratingPref;
  InvitingPartnerPrefs invitingPrefs;

  SimpleDate date;

  public InvitePartnerCard(Context context) {
    super(context);
  }

  public InvitePartnerCard(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public InvitePartnerCard(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override int layoutResourceID() {
    return R.layout.card_invite_partner;
  }

  /**
   * ButterKnife.inject must come before the Picasso calls, since bannerImage is null until it
   * runs.
   */
  @Override protected void initView(Context context) {
    super.initView(context);
    ButterKnife.inject(this);

    userPref = new UserPref(context);
    ratingPref = new RatingPref(context);
    invitingPrefs = new InvitingPartnerPrefs(context);
    // Cancelling any request already aimed at this ImageView keeps an earlier load from
    // overwriting the banner loaded next.
    Picasso.with(getContext()).cancelRequest(bannerImage);
    Picasso.with(getContext()).load(R.drawable.banner_invite_partner).into(bannerImage);
  }

  /**
   * Stores the dismissal as the start of today, in seconds. shouldHide then measures the next
   * waiting interval from that day, using the incremented count to pick the interval.
   */
  public void onClickNegButton() {
    invitingPrefs.setDismissCount(invitingPrefs.getDismissCount() + 1);
    invitingPrefs.setLastDismissTime(SimpleDate.today().startOfDaySeconds());
    setVisibility(GONE);
  }

  public void onClickPosButton() {
    Blaster.logEvent("android button clicked - invite partner",
        ImmutableMap.<String, String>builder().put("page_source", "home_card").build());
    // Verification counts only when the stored flag is exactly 1; any other value takes the dialog
    // path.
    if (userPref.getEmailVerified() == 1) {
      InvitePartnerDialogFragment.show2(getActivity().getSupportFragmentManager(), null);
    } else {
      // The e-mail has to be verified before a partner can be invited
      new AlertDialog.Builder(getActivity()).setMessage(R.string.message_verify_email_before_invite)
          .setPositiveButton(R.string.button_verify_now, new VerifyNowClickListener(this))
          .show();
    }
  }

  @Override public void configureWithDate(SimpleDate date) {
    this.date = date;
    // The card is shown only when shouldHide returns false for this date.
    setVisibility(shouldHide(date, applicationContext, userManager) ? View.GONE : View.VISIBLE);
  }

  @Override public CardType cardType() {
    return CardType.INVITE_PARTNER;
  }

  /**
   * Reads fresh preference objects rather than instance fields, so it can run before any card
   * exists.
   */
  public static boolean shouldHide(SimpleDate date, Context context, UserManager userManager) {
    RatingPref pref = new RatingPref(context);
    InvitingPartnerPrefs prefs = new InvitingPartnerPrefs(context);
    SimpleDate today = SimpleDate.today();
    // An install time of 0 means none is recorded, so the wait starts today, which keeps the card
    // hidden until the first interval passes.
    SimpleDate startDate = pref.getInstalledAt() == 0 ? today : SimpleDate.fromTimestamp(pref.getInstalledAt());
    if (prefs.getLastDismissTime() != 0) {
      startDate = SimpleDate.fromTimestamp(prefs.getLastDismissTime());
    }
    // Each dismissal moves on to the next waiting interval, the last one repeating
    int index = prefs.getDismissCount();
    // Clamps the dismiss count into the steps array. For example, a count of 5 with three steps
    // gives index 2, so the last interval repeats.
    if (index < 0) index = 0;
    if (index >= InvitingPartner.getDismissSteps().length) {
      index = InvitingPartner.getDismissSteps().length - 1;
    }
    int interval = InvitingPartner.getDismissSteps()[index];
    SimpleDate endDate = startDate.addDays(interval);

    // Any one condition hides the card. Because isBefore is strict, the card can appear on endDate
    // itself. Once the dismiss count reaches getDismissStepCount, the card stays hidden regardless
    // of elapsed time.
    boolean shouldHide =
        !today.equals(date) || userManager.getPartner() != null ||
            pref.getAppUsageTimes() <= InvitingPartner.getDefaultDismissStep() ||
            prefs.getDismissCount() >= InvitingPartner.getDismissStepCount() ||
            today.isBefore(endDate);

    return shouldHide;
  }

  /**
   * Opens SettingsActivity from the card's activity when the verify button is pressed. The
   * dialog's which argument is ignored.
   */
  static class VerifyNowClickListener implements DialogInterface.OnClickListener {
    final InvitePartnerCard card;

    VerifyNowClickListener(InvitePartnerCard card) {
      super();
      this.card = card;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      Intent intent = new Intent(this.card.getActivity(), SettingsActivity.class);
      this.card.getActivity().startActivity(intent);
    }
  }
}
