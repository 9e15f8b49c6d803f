package com.weldetra.android.kaylee.ui.home.card;

import android.widget.ImageView;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

public class InvitePartnerCard$$ViewInjector {
  /**
   * Binds the banner image and wires both buttons. Each id must exist in the card layout.
   */
  public static void inject(ButterKnife.Finder finder, final InvitePartnerCard target, Object source) {
    target.bannerImage = (ImageView) finder.findRequiredView(source, R.id.banner_image, "field 'bannerImage'");
    finder.<android.view.View>findRequiredView(source, R.id.neg_button, "method 'onClickNegButton'").setOnClickListener(new InvitePartnerCard$$ViewInjector$1(target));
    finder.<android.view.View>findRequiredView(source, R.id.pos_button, "method 'onClickPosButton'").setOnClickListener(new InvitePartnerCard$$ViewInjector$2(target));
  }

  /**
   * Only the banner field is cleared. The click listeners stay on their views.
   */
  public static void reset(InvitePartnerCard target) {
    target.bannerImage = null;
  }
}
