/*
 * Rx action that hides an article screen's loading view when called, using kind to choose which
 * activity type to cast to.
 */
package article;

import android.view.View;

import com.weldetra.android.prime.healthlib.GlowArticleActivity;
import com.weldetra.android.prime.healthlib.GlowArticleHomeActivity;
import com.weldetra.android.trion.base.BaseActivity;

import rx.functions.Action0;

public final class HideViewAction implements Action0 {

  public final int kind;
  public final BaseActivity activity;

  public HideViewAction(BaseActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override public void call() {
    // kind 0 targets the article page, any other kind the article home page.
    switch (kind) {
      case 0:
        ((GlowArticleActivity) activity).loadingView.setVisibility(View.GONE);
        break;
      default:
        ((GlowArticleHomeActivity) activity).loadingView.setVisibility(View.GONE);
        break;
    }
  }
}
