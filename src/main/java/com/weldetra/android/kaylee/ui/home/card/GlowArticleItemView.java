/*
 * Shows one article as a title, an intro and an optional thumbnail. The one- and two-argument
 * constructors chain to the three-argument one, which inflates the layout and binds the views.
 * setArticle fills the views and registers a one-shot layout listener. That listener caps the
 * intro at two lines when the title wraps and three lines when it does not.
 */
package com.weldetra.android.kaylee.ui.home.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.model.Article;
import com.weldetra.android.kaylee.utils.PixelUtil;
import com.weldetra.android.kaylee.utils.RoundedCornersTransform;
import com.weldetra.android.nurture.R;
import com.squareup.picasso.Picasso;

public class GlowArticleItemView extends LinearLayout {
    TextView title;
    TextView content;
    ImageView imageView;
    FrameLayout cardView;
    LinearLayout cardLayout;

    public GlowArticleItemView(Context context) {
        this(context, null);
    }

    public GlowArticleItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlowArticleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.glow_article_item, this);
        ButterKnife.inject(this);
    }

    public FrameLayout getCardView(){
        return cardView;
    }

    public void setArticle(Article article, boolean isLast){
        title.setText(article.getTitle());
        content.setText(article.getIntro());

        // The title's line count is known only after layout, so the cap is set from a layout
        // callback. Each setArticle call adds a new listener, and each listener removes itself on
        // its first callback.
        title.getViewTreeObserver().addOnGlobalLayoutListener(new TitleLayoutListener(this));

        String imageUrl = article.getThumbnail();
        // Visibility is set in both branches so a reused view hides or shows the image correctly.
        // An empty, non-null URL still goes to Picasso.
        if (imageUrl == null) {
            imageView.setVisibility(GONE);
        } else {
            imageView.setVisibility(VISIBLE);
            float cornerRadiusDp = 2f;
            // The 2dp radius is cast to int before conversion, so only whole dp values take
            // effect. The first two radii get this value and the last two are zero.
            float cornerRadius = PixelUtil.dpToPx(getContext(), (int) cornerRadiusDp);
            // fit() makes Picasso wait until the image view has been measured before it resizes
            // and crops.
            Picasso.with(getContext()).load(imageUrl).fit().centerCrop().transform(new RoundedCornersTransform(cornerRadius, cornerRadius, 0, 0)).into(imageView);
        }
    }

    static class TitleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        final GlowArticleItemView view;

        TitleLayoutListener(GlowArticleItemView view) {
            this.view = view;
        }

        @Override
        public void onGlobalLayout() {
            view.title.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            if (view.title.getLineCount() > 1) {
                view.content.setMaxLines(2);
            } else {
                view.content.setMaxLines(3);
            }
        }
    }
}
