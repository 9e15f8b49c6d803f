/*
 * Binds the invite-partner card's layout views to its fields and routes its two buttons to the
 * card's click handlers. inject looks up each view by id through the ButterKnife Finder, casting
 * the banner to ImageView and attaching a debounced listener to each button. reset undoes only the
 * field binding.
 */
package com.weldetra.android.kaylee.ui.home.card;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.nurture.R;

public class InvitePartnerCard$$ViewInjector {
  /**
   * Must run after the card's layout is inflated, because findRequiredView fails when an id is
   * absent from source. The description strings only label that failure.
   */
  public static void inject(ButterKnife.Finder finder, final InvitePartnerCard target, Object source) {
    target.bannerImage = (ImageView) finder.findRequiredView(source, R.id.banner_image, "field 'bannerImage'");
    finder.<android.view.View>findRequiredView(source, R.id.neg_button, "method 'onClickNegButton'").setOnClickListener(new NegButtonClickListener(target));
    finder.<android.view.View>findRequiredView(source, R.id.pos_button, "method 'onClickPosButton'").setOnClickListener(new PosButtonClickListener(target));
  }

  /**
   * Only bannerImage is cleared; the button listeners stay attached and still hold the card.
   */
  public static void reset(InvitePartnerCard target) {
    target.bannerImage = null;
  }

  /**
   * Extends ButterKnife's debouncing listener, so doClick is reached through its click filtering
   * rather than directly from onClick.
   */
  static final class NegButtonClickListener extends DebouncingOnClickListener {
    final InvitePartnerCard card;

    NegButtonClickListener(InvitePartnerCard card) {
      this.card = card;
    }

    @Override
    public void doClick(View view) {
      card.onClickNegButton();
    }
  }

  static final class PosButtonClickListener extends DebouncingOnClickListener {
    final InvitePartnerCard card;

    PosButtonClickListener(InvitePartnerCard card) {
      this.card = card;
    }

    @Override
    public void doClick(View view) {
      card.onClickPosButton();
    }
  }
}
