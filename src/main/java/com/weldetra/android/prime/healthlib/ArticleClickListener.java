/*
 * Sends a view click to one of three navigations chosen by the int given at construction, casting
 * the stored target to the type that branch expects.
 */
package com.weldetra.android.prime.healthlib;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.weldetra.android.freeway.util.NativeNavigatorUtil;
import com.weldetra.log.Blaster;

/**
 * Click handler whose action is chosen by {@code kind}: 0 and 1 act on a
 * {@link GlowArticleActivity}, any other value on a home footer holder.
 */
public final class ArticleClickListener implements View.OnClickListener {


  public final Object target;
  public final int kind;

  public ArticleClickListener(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override public void onClick(View v) {
    // The kind must agree with the target's real type, or the cast in that branch throws
    // ClassCastException.
    switch (kind) {
      case 0:
        GlowArticleActivity activity = (GlowArticleActivity) target;
        NativeNavigatorUtil.startPremiumHome(activity, "articles", "glow article");
        break;
      case 1:
        Context context = (GlowArticleActivity) target;
        // The analytics event is sent before the article home activity starts.
        Blaster.dispatch("button_click_alc_article_bottom_card", null);
        context.startActivity(new Intent(context, GlowArticleHomeActivity.class));
        break;
      default:
        // Every kind other than 0 and 1 lands here.
        GlowArticleHomeActivity.FooterHolder holder = (GlowArticleHomeActivity.FooterHolder) target;
        NativeNavigatorUtil.startPremiumHome(holder.activity, "articles", "health library home");
    }
  }
}
