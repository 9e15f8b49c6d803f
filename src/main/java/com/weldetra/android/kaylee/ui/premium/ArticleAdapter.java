/*
 * Shows a list of premium articles as cards, each with a title, an intro, an optional thumbnail
 * and a read label. The owning activity replaces the public articles list and then calls
 * notifyDataSetChanged. onCreateViewHolder inflates a card into the activity's ArticleViewHolder,
 * and onBindViewHolder fills that holder from the article at the given position. Tapping a card
 * logs an event and then opens the article's topic comments, or shows a toast when the article has
 * no topic.
 */
package com.weldetra.android.kaylee.ui.premium;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetra.android.freeway.util.NativeNavigatorUtil;
import com.weldetra.android.kaylee.model.Article;
import com.weldetra.android.kaylee.prefs.AppPrefs;
import com.weldetra.android.nurture.R;
import com.weldetra.log.Blaster;
import com.google.common.collect.ImmutableMap;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for premium articles
 */
public class ArticleAdapter extends RecyclerView.Adapter {
    /**
     * Used for inflating rows, loading images, prefs, navigation and toasts, and kept for the
     * adapter's whole lifetime.
     */
    public final Context context;

    /**
     * Starts empty, so getItemCount returns 0 until the activity assigns a list. Assigning a new
     * list does not redraw the rows on its own; the caller must also notify the adapter.
     */
    public List<Article> articles = new ArrayList<>();

    public ArticleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast works because onCreateViewHolder returns an ArticleViewHolder for every view
        // type.
        final PremiumArticleActivity.ArticleViewHolder articleViewHolder
                = (PremiumArticleActivity.ArticleViewHolder) holder;

        final Article article = articles.get(position);
        articleViewHolder.titleView.setText(article.getTitle());
        articleViewHolder.contentView.setText(article.getIntro());

        // GONE rather than INVISIBLE, so unread rows keep no blank space where the label would be.
        int visibility = article.getIsRead() ? View.VISIBLE : View.GONE;
        articleViewHolder.readLabelView.setVisibility(visibility);

        // Rows are recycled, so visibility is set in both branches. TextUtils.isEmpty is true for
        // both null and "", so either value hides the image.
        if (TextUtils.isEmpty(article.getThumbnail())) {
            articleViewHolder.imageView.setVisibility(View.GONE);
        } else {
            articleViewHolder.imageView.setVisibility(View.VISIBLE);
            RequestCreator creator = Picasso.with(context).load(article.getThumbnail());
            // fit scales the request to the image view's measured size, and centerCrop trims
            // whatever overflows it.
            creator.fit();
            creator.centerCrop();
            creator.into(articleViewHolder.imageView, null);
        }
        // A new listener is set on every bind, so a recycled row always opens the article it now
        // shows.
        articleViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Blaster.dispatch(
                        "button_click_premium_article_open",
                        ImmutableMap.of("article_id", String.valueOf(article.getId())));
                // A topic id of 0 means there is no topic to open. The article is marked read
                // today only on the path that actually navigates.
                if (article.getTopicId() != 0) {
                    new AppPrefs(context).markArticleReadToday();
                    NativeNavigatorUtil.openTopicCommentsOnly(context, article.getTopicId(), false);
                } else {
                    Toast.makeText(context, R.string.premium_article_error_no_topic_id,
                            Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final CardView itemView = (CardView) inflater.inflate(
                R.layout.premium_article_item, parent, false);
        // setElevation takes pixels, so this is 2px whatever the screen density.
        itemView.setElevation(2);
        return new PremiumArticleActivity.ArticleViewHolder(itemView);
    }
}
