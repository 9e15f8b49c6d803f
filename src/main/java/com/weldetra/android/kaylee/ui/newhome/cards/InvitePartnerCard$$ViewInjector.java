/*
 * Binds InvitePartnerCard's banner image and attaches click handlers to its negative and positive
 * buttons: the $1 and $2 listeners, each given the card. The buttons are not stored in fields, so
 * reset clears only the banner and leaves both listeners in place.
 */
package com.weldetra.android.kaylee.ui.newhome.cards;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

public class InvitePartnerCard$$ViewInjector<T extends InvitePartnerCard> implements ButterKnife
    .Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {

    View view;
    target.bannerImage = (ImageView) finder.findRequiredView(source, R.id.bannerImage, "field 'bannerImage'");
    view = finder.findRequiredView(source, R.id.negButton, "method 'onClickNegButton'");
    view.setOnClickListener(
            new InvitePartnerCard$$ViewInjector$1(target)
            );
    view = finder.findRequiredView(source, R.id.posButton, "method 'onClickPosButton'");
    view.setOnClickListener(
            new InvitePartnerCard$$ViewInjector$2(target)
            );
  }

  @Override public void reset(T target) {
    target.bannerImage = null;
  }

}
