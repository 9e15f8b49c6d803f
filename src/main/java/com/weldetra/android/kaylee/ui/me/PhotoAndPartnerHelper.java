/*
 * Inflates a photo-and-partner header into a caller's root view and drives it from user
 * preferences and the injected user manager. The constructor injects dependencies, binds the views
 * and wires two tap targets. Tapping the photo area opens a system image chooser. Tapping the
 * partner area either starts an invite, gated on a verified email, or offers a disconnect when a
 * partner already exists. Images and hint texts are filled only by refresh(), which a
 * partner-change event also re-runs, while the premium badge is set at construction and later
 * through setPremiumBadgeVisible.
 */
package com.weldetra.android.kaylee.ui.me;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldetra.android.kaylee.NurtureApplication;
import com.weldetra.android.kaylee.event.PartnerChangeEvent;
import com.weldetra.android.kaylee.model.PremiumManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.model.UserPref;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.ui.widget.RoundImageViewHelper;
import com.weldetra.log.Blaster;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

/**
 * A class to help display user photo and add partner views
 */
public class PhotoAndPartnerHelper {

  private final ImageView profileImage;
  private final ImageView partnerImage;
  private final ImageView premiumBadge;
  private final TextView addPhotoText;
  private final TextView addPartnerText;
  final FragmentActivity activity;
  private final Fragment fragment;
  private View addPartnerView;
  private View addPhotoView;
  private boolean hidePartner;
  UserManager userManager;
  private final UserPref userPref;

  public PhotoAndPartnerHelper(ViewGroup rootView, Activity activity,
      Fragment fragment) {
    // The cast requires a FragmentActivity because invitePartner needs its support fragment
    // manager, and a null activity fails at once through checkNotNull.
    this.activity = (FragmentActivity) Preconditions.checkNotNull(activity);
    this.fragment = fragment;
    // Injection runs before any listener is wired, so userManager is set before a click or refresh
    // can read it.
    NurtureApplication.from(activity).userComponent().injectPhotoAndPartnerHelper(this);

    userPref = new UserPref(activity);

    // Inflation attaches the layout to rootView, so each lookup below takes the first matching
    // view anywhere under the root.
    View.inflate(activity, R.layout.add_photo_add_partner, rootView);
    addPartnerView = rootView.findViewById(R.id.add_partner);
    addPhotoView = rootView.findViewById(R.id.add_photo);
    partnerImage = (ImageView) rootView.findViewById(R.id.partner_image);
    profileImage = (ImageView) rootView.findViewById(com.weldetra.android.prime.R.id.profile_image);
    premiumBadge = (ImageView) rootView.findViewById(R.id.premium_badge);
    addPhotoText = (TextView) rootView.findViewById(R.id.add_photo_text);
    addPartnerText = (TextView) rootView.findViewById(R.id.add_partner_text);

    // The hint strings are parsed as HTML, so any markup in them is rendered rather than shown
    // literally.
    addPhotoText.setText(Html.fromHtml(activity.getString(R.string.add_photo_hint)));
    addPartnerText.setText(Html.fromHtml(activity.getString(R.string.add_partner_hint)));

    addPhotoView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        pickPhoto();
      }
    });

    addPartnerView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        invitePartner();
      }
    });

    setPremiumBadgeVisible(PremiumManager.INSTANCE.isPremium());

  }

  /**
   * When a fragment was given, the chosen image comes back to the fragment's onActivityResult,
   * otherwise to the activity's, with request code 30000 in both cases.
   */
  final void pickPhoto() {
    Intent i = new Intent();
    i.setType("image/*");
    i.setAction(Intent.ACTION_GET_CONTENT);
    if (fragment != null) {
      fragment.startActivityForResult(Intent.createChooser(i, "Select Picture"), 30000);
    } else {
      activity.startActivityForResult(Intent.createChooser(i, "Select Picture"), 30000);
    }
  }

  final void invitePartner() {
    FragmentManager fm = activity.getSupportFragmentManager();
    // With no partner, the tap is logged and the invite dialog opens only when the stored
    // email-verified flag equals 1. Any other value shows a prompt whose button opens
    // SettingsActivity.
    if (userManager.getPartner() == null) {
      Blaster.logEvent("android button clicked - invite partner",
          ImmutableMap.<String, String>builder()
              .put("page_source", "me_photo")
              .build());
      if (userPref.getEmailVerified() == 1) {  // verified email
        InvitePartnerDialogFragment.show2(fm, null);
      } else {
        new AlertDialog.Builder(activity).
            setMessage(R.string.message_verify_email_before_invite)
            .setPositiveButton(R.string.button_verify_now, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(activity, SettingsActivity.class);
                activity.startActivity(i);
              }
            })
            .show();
      }
    } else {
      // With a partner linked, the same tap offers a disconnect instead of an invite.
      new DisconnectPartnerDialogFragment().show(fm, "DisconnectPartnerDialogFragment");
    }
  }

  public void refresh() {
    // Resetting hidePartner means every refresh lays out the partner slot as visible.
    hidePartner = false;
    updateProfileImage();
    layoutPartnerViews();
  }

  private void updateProfileImage() {
    String profileImageUrl = userPref.getProfileImageUrl();
    // A null or empty URL shows the add-photo hint, and the loader is called either way with the
    // URL as stored.
    if (!TextUtils.isEmpty(profileImageUrl)) {
      addPhotoText.setVisibility(View.INVISIBLE);
    } else {
      addPhotoText.setVisibility(View.VISIBLE);
    }
    RoundImageViewHelper.loadRoundImage(profileImage, profileImageUrl, false);
  }

  public void setPremiumBadgeVisible(boolean b) {
    if (b) {
      premiumBadge.setVisibility(View.VISIBLE);
    } else {
      // GONE rather than INVISIBLE, so a hidden badge takes up no space.
      premiumBadge.setVisibility(View.GONE);
    }
  }

  private void layoutPartnerViews() {
    if (hidePartner) {
      addPartnerView.setVisibility(View.GONE);
      // Fresh FrameLayout params are built on each call, so the photo view's parent must be a
      // FrameLayout. The photo is centered when the partner slot is hidden and left-aligned beside
      // it otherwise.
      FrameLayout.LayoutParams layoutParams
          = new FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.WRAP_CONTENT,
          FrameLayout.LayoutParams.MATCH_PARENT
      );
      layoutParams.gravity = Gravity.CENTER;
      addPhotoView.setLayoutParams(layoutParams);
    } else {
      addPartnerView.setVisibility(View.VISIBLE);
      FrameLayout.LayoutParams layoutParams
          = new FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.WRAP_CONTENT,
          FrameLayout.LayoutParams.MATCH_PARENT
      );
      layoutParams.gravity = Gravity.LEFT;
      addPhotoView.setLayoutParams(layoutParams);

      if (userManager.getPartner() != null) {
        String partnerImageUrl = userManager.getPartner().profileImageUrl;
        addPartnerText.setVisibility(View.INVISIBLE);
        RoundImageViewHelper.loadRoundImage(partnerImage, partnerImageUrl, true);
      } else {
        addPartnerText.setVisibility(View.VISIBLE);
        // Clearing the drawable keeps a former partner's photo from lingering once no partner
        // exists.
        partnerImage.setImageDrawable(null);
      }
    }
  }

  /**
   * A partner change re-reads both photos and the partner state.
   */
  public void onEventMainThread(PartnerChangeEvent e) {
    refresh();
  }
}
