/*
 * ButterKnife injector for InvitedPartnerFragment: inject binds five fields to required views in
 * the source, and reset sets the same five back to null.
 */
package com.weldetra.android.kaylee.ui.signup;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

public class InvitedPartnerFragment$$ViewInjector<T extends InvitedPartnerFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    // backButton and confirmMailBtn stay plain Views, while the other three are cast to TextView,
    // so those ids must name TextViews in the layout.
    target.backButton = finder.findRequiredView(source, R.id.back_button, "field 'backButton'");
    target.continueButton = (TextView) finder.findRequiredView(source, R.id.continue_button, "field 'continueButton'");
    target.descTextView = (TextView) finder.findRequiredView(source, R.id.desc, "field 'descTextView'");
    target.doNotKnowTextView = (TextView) finder.findRequiredView(source, R.id.do_not_know_inviter, "field 'doNotKnowTextView'");
    target.confirmMailBtn = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmMailBtn'");
  }

  /**
   * Clears every field that inject sets, in the same order.
   */
  @Override public void reset(T target) {
    target.backButton = null;
    target.continueButton = null;
    target.descTextView = null;
    target.doNotKnowTextView = null;
    target.confirmMailBtn = null;
  }
}
