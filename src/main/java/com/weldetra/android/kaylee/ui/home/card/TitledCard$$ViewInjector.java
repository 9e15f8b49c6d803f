/*
 * Binds the card's title-bar views to TitledCard's fields and routes taps on the premium and
 * collapse buttons to the card's handlers. Each click goes through a debouncing listener, so rapid
 * repeat taps are dropped. reset clears only the three stored views. The collapse button's view is
 * never stored because only its click is bound.
 */
package com.weldetra.android.kaylee.ui.home.card;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.nurture.R;

public class TitledCard$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TitledCard target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.premium_button, "field 'premiumButton' and method 'premiumButtonClick'");
    target.premiumButton = (TextView) view;
    // The anonymous listener captures target, so the listener holds on to the card.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.premiumButtonClick();
      }
    });
    target.titleBar = (RelativeLayout) finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    // The container id comes from a different R class than the other ids, so it resolves in the
    // trion resources.
    target.container = (FrameLayout) finder.findRequiredView(source, com.weldetra.android.trion.R.id.content, "field 'container'");
    view = finder.findRequiredView(source, R.id.collapse_btn, "method 'onClickCollapseImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCollapseImage(v);
      }
    });
  }

  /**
   * Call this after the card is finished with its views; the listeners set by inject stay
   * attached.
   */
  public static void reset(TitledCard target) {
    target.premiumButton = null;
    target.titleBar = null;
    target.container = null;
  }
}
