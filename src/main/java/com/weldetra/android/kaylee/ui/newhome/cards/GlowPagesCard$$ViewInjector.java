/*
 * Binds GlowPagesCard's title, content, extra and two action text views by resource id on inject,
 * and nulls them on reset. All five lookups are required and draw ids from three resource classes,
 * so the card's layout must supply every one.
 */
package com.weldetra.android.kaylee.ui.newhome.cards;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.R;

public class GlowPagesCard$$ViewInjector<T extends GlowPagesCard> implements ButterKnife.Injector
    <T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.title = (TextView) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.content = (TextView) finder.findRequiredView(source, com.appsflyer.R.id.content, "field 'content'");
    target.extra = (TextView) finder.findRequiredView(source, com.weldetra.android.nurture.R.id.extra, "field 'extra'");
    target.action0TextView = (TextView) finder.findRequiredView(source, com.weldetra.android.nurture.R.id.action0_text,
        "field 'action0TextView'");
    target.action1TextView = (TextView) finder.findRequiredView(source, com.weldetra.android.nurture.R.id.action1_text,
        "field 'action1TextView'");
  }

  @Override public void reset(T target) {
    target.title = null;
    target.content = null;
    target.extra = null;
    target.action0TextView = null;
    target.action1TextView = null;
  }

}
