/*
 * Shows premium chapters as rows, each with a name, a pluralised article count and a cover image
 * loaded through Picasso. PremiumChapterActivity assigns the chapters list and notifies the
 * adapter, which fills a ChapterViewHolder for each position. Tapping a cover logs the chapter id
 * and starts PremiumArticleActivity with that chapter's id and name as extras.
 */
package com.weldetra.android.kaylee.ui.premium;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.weldetra.android.kaylee.model.Chapter;
import com.weldetra.android.nurture.R;
import com.weldetra.log.Blaster;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for chapters
 */
public class ChapterAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * Replaced as a whole by the activity; the adapter only reads it.
     */
    public List<Chapter> chapters = new ArrayList<>();

    public ChapterAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return chapters.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PremiumChapterActivity.ChapterViewHolder chapterViewHolder
                = (PremiumChapterActivity.ChapterViewHolder) holder;
        final Chapter chapter = chapters.get(position);

        chapterViewHolder.titleView.setText(chapter.getName());

        // The count picks the plural form, and the same count is passed again as the format
        // argument. For example, 1 selects the singular string and 5 selects the plural string
        // filled with 5.
        String articlesCount = context.getResources().getQuantityString(R.plurals.article_count,
                chapter.getTotalArticles(), chapter.getTotalArticles());
        chapterViewHolder.articlesCountView.setText(articlesCount);
        // INVISIBLE keeps the line's space in the layout, so every row has the same spacing.
        chapterViewHolder.lineView.setVisibility(View.INVISIBLE);

        Picasso picasso = Picasso.with(context);
        RequestCreator creator = picasso.load(Uri.parse(chapter.getImage()));
        // The gray color shows while the cover loads.
        creator.placeholder(R.color.community_gray);
        creator.into(chapterViewHolder.coverView, null);

        // Hidden on every bind, so a recycled row never shows a banner.
        chapterViewHolder.premiumBannerView.setVisibility(View.GONE);

        // Only the cover frame is clickable; taps elsewhere in the row do nothing.
        chapterViewHolder.coverFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Blaster.logWithParam("button_click_premium_chapter_open",
                        "chapter_id", String.valueOf(chapter.getId()));
                Intent intent = new Intent(context, PremiumArticleActivity.class);
                // NEW_TASK lets startActivity work from whatever Context was passed to the
                // adapter, not only from an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // PremiumArticleActivity reads these extras in onCreate. A positive chapter id
                // makes it request the chapter's articles.
                intent.putExtra(PremiumArticleActivity.CHAPTER_ID_TAG, chapter.getId());
                intent.putExtra(PremiumArticleActivity.CHAPTER_NAME_TAG, chapter.getName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.chapter_item, parent, false);
        return new PremiumChapterActivity.ChapterViewHolder(view);
    }
}
