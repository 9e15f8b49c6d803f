/*
 * Rx success callback for the article screen and the article list screen, where kind picks how the
 * emitted value is read. Kind 0 takes an article response: an accessible article is rendered in
 * full, while a locked one starts a product query whose result goes to a new instance with kind 1.
 * Kind 1 then renders the preview and a purchase sheet priced from the first product. Any other
 * kind takes a list response and refreshes the home list with its header and footer premium state.
 * Each branch casts both the activity and the value, so kind must match the screen that built the
 * instance.
 */
package com.weldetra.android.prime.healthlib;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.weldetra.android.freeway.premium.model.IapProduct;
import com.weldetra.android.nurture.R;
import com.weldetra.android.swerve.Swerve;
import com.weldetra.android.swerve.util.PriceUtil;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.exception.ResponseCodeError;

import java.util.List;

import rx.functions.Action1;

public final class ArticleResponseAction implements Action1 {
  public final BaseActivity activity;
  public final int kind;

  public ArticleResponseAction(BaseActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override public void call(Object o) {
    switch (kind) {
      case 0: {
        ArticleResponse response = (ArticleResponse) o;
        GlowArticleActivity activity = (GlowArticleActivity) this.activity;
        int rc = response.getRc();
        // A nonzero response code throws before the article field is touched, so the screen keeps
        // its previous content.
        if (rc != 0) {
          throw new ResponseCodeError(-1, response.getMessage());
        }
        // The article is stored on the activity because the kind 1 branch reads it back from there
        // once the product query returns.
        activity.article = response.getArticle();
        if (activity.article.getCanAccess()) {
          activity.showArticle();
          activity.content.loadDataWithBaseURL(null, activity.renderTemplate(activity.article
                  .getContent()), "text/html", "utf-8", null);
          activity.referenceLabel.setVisibility(View.VISIBLE);
          // TextUtils.isEmpty is true for both null and "", and either case hides the reference
          // label and view together.
          if (TextUtils.isEmpty(activity.article.getReference())) {
            activity.referenceLabel.setVisibility(View.GONE);
            activity.reference.setVisibility(View.GONE);
          } else {
            activity.referenceLabel.setVisibility(View.VISIBLE);
            activity.reference.setVisibility(View.VISIBLE);
            activity.reference.loadDataWithBaseURL(null, activity.article.getReference(),
                "text/html", "utf-8", null);
          }
          // A readable article hides the purchase sheet and spacer that the locked path shows.
          activity.exclusiveDivider.setVisibility(View.VISIBLE);
          activity.purchaseSheet.setVisibility(View.GONE);
          activity.contentSpace.setVisibility(View.GONE);
        } else {
          // Locked article: look up its product to show the purchase sheet
          activity.iapAgent.queryProducts(activity.article.getAndroidProductId(), "inapp").subscribe(
              new ArticleResponseAction(activity, 1), new ErrorLogAction(1));
        }
        break;
      }
      case 1: {
        List<IapProduct> result = (List<IapProduct>) o;
        GlowArticleActivity activity = (GlowArticleActivity) this.activity;
        // An empty product list calls nothing here, so showArticle is never reached and the locked
        // article stays unshown.
        if (result.size() > 0) {
          activity.showArticle();
          IapProduct product = result.get(0);
          // Only the preview content is rendered, with the reference and divider hidden below it.
          activity.content
              .loadDataWithBaseURL(null, activity.renderTemplate(activity.article
                  .getPreviewContent()), "text/html", "utf-8", null);
          activity.referenceLabel.setVisibility(View.GONE);
          activity.reference.setVisibility(View.GONE);
          activity.exclusiveDivider.setVisibility(View.GONE);
          activity.purchaseSheet.setVisibility(View.VISIBLE);
          activity.purchaseButton
              .setText(activity.getString(R.string.glow_article_continue_for,
                  PriceUtil.formatPrice(product)));
          activity.contentSpace.setVisibility(View.VISIBLE);
        }
        break;
      }
      default: {
        ArticleListResponse response2 = (ArticleListResponse) o;
        GlowArticleHomeActivity activity2 = (GlowArticleHomeActivity) this.activity;
        // A nonzero code here is dropped silently, unlike the kind 0 branch, which throws.
        if (response2.getRc() == 0) {
          // The list is replaced first, then the adapter is told the whole data set changed.
          activity2.articles = response2.getArticles();
          activity2.recyclerView.getAdapter().notifyDataSetChanged();
          // The premium flag is read once and stored, and both the header and the footer below use
          // this stored value.
          activity2.premium = Swerve.getUserPlanManager().isPremium();
          GlowArticleHomeActivity.HeaderHolder headerHolder = activity2.headerHolder;
          // A header or footer holder that is still null is skipped, which leaves its views as
          // they were.
          if (headerHolder != null) {
            if (activity2.premium) {
              headerHolder.applyPremiumGradient();
            } else {
              headerHolder.premiumOnlyLabel.setVisibility(View.GONE);
            }
          }
          GlowArticleHomeActivity.FooterHolder holder = activity2.footerHolder;
          if (holder != null) {
            boolean premium = activity2.premium;
            View view = holder.premiumLayout;
            if (premium) {
              view.setVisibility(View.GONE);
            } else {
              view.setVisibility(View.VISIBLE);
              // A discount above zero picks the discount text, so 20 formats
              // try_premium_with_discount with 20; a discount of 0 or less shows the free trial
              // text.
              int discount = Swerve.getUserPlanManager().getPremiumDiscountPercent();
              TextView button = (TextView) view.findViewById(R.id.tryPremiumBtn);
              Context activity3 = holder.activity;
              String string =
                  discount > 0 ? activity3.getString(R.string.try_premium_with_discount, discount)
                      : activity3.getString(R.string.try_premium_free);
              button.setText(string);
              // Kind 2 falls into ArticleClickListener's default branch, which opens premium home
              // from the footer holder's activity.
              button.setOnClickListener(new ArticleClickListener(holder, 2));
            }
          }
        }

        break;
      }
    }
  }
}
