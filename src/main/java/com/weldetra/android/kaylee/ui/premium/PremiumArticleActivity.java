/*
 * Lists the articles of one chapter or one category. onCreate reads the ids and the title from the
 * launching intent, attaches an ArticleAdapter and shows a non-cancelable progress dialog. Each
 * onResume requests the articles, choosing the chapter endpoint over the category one. The
 * callback moves to the UI thread to dismiss the dialog and then either swaps in the adapter's new
 * list or shows a network error toast. Both ids are written to the saved state so they survive the
 * activity being recreated.
 */
package com.weldetra.android.kaylee.ui.premium;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.api.article.ArticleClient;
import com.weldetra.android.kaylee.api.base.BaseCallback;
import com.weldetra.android.kaylee.api.base.NurtureBaseResponse;
import com.weldetra.android.kaylee.api.base.NurtureListResponse;
import com.weldetra.android.kaylee.model.Article;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.log.Blaster;
import com.google.common.base.Preconditions;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import retrofit2.Response;

import timber.log.Timber;

import java.util.Arrays;

public class PremiumArticleActivity extends BaseActivity {

    /**
     * These keys serve both as intent extra names and as saved-state keys. ChapterAdapter supplies
     * the chapter id and the chapter name.
     */
    public static final String CHAPTER_ID_TAG = "chapter id tag";
    public static final String CATEGORY_ID_TAG = "category id tag";
    public static final String CHAPTER_NAME_TAG = "chapter name tag";

    /**
     * Id for get articles under a Chapter.
     */
    public long chapterId = 0;

    /**
     * Id for get articles under a category.
     */
    public long categoryId = 0;

    /**
     * A default title. onCreate overwrites it with the CHAPTER_NAME_TAG extra whenever there is an
     * intent.
     */
    public String chapterName = "Nurture Articles";

    /**
     * Shown once in onCreate. It is closed by the first request callback or by onDestroy,
     * whichever runs first.
     */
    public ProgressDialog progressDialog;

    /**
     * Set by AndroidInjection.inject at the start of onCreate.
     */
    @Inject public ArticleClient articleClient;

    public ArticleAdapter articleAdapter;
    /**
     * Package-private so the generated view injector can assign it.
     */
    RecyclerView articlesContainer;

    @Override public void onCreate(Bundle savedInstanceState) {
        // Inject
        AndroidInjection.inject(this);
        // Injection runs before super.onCreate, as Dagger Android expects, so the injected fields
        // are ready for the rest of onCreate.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_premium_article);
        // Must come after setContentView, because views are looked up in the layout that call
        // inflates.
        ButterKnife.inject(this);

        // Initialize
        if (getIntent() != null) {
            // The current field values (0) are the defaults, so a missing extra leaves the id at
            // 0.
            chapterId = getIntent().getLongExtra(CHAPTER_ID_TAG, chapterId);
            categoryId = getIntent().getLongExtra(CATEGORY_ID_TAG, categoryId);
            chapterName = getIntent().getStringExtra(CHAPTER_NAME_TAG);
        }

        if (savedInstanceState != null) {
            // After recreation, the saved chapter id takes the place of the one from the intent.
            chapterId = savedInstanceState.getLong(CHAPTER_ID_TAG, chapterId);
            categoryId = getIntent().getLongExtra(CATEGORY_ID_TAG, categoryId);
            chapterName = getIntent().getStringExtra(CHAPTER_NAME_TAG);
        }

        // Initialize action bar
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(chapterName);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Initialize containers
        articlesContainer.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The list's size does not depend on its content, so RecyclerView can skip re-measuring it
        // on adapter changes.
        articlesContainer.setHasFixedSize(true);
        articleAdapter = new ArticleAdapter(this);
        articlesContainer.setAdapter(articleAdapter);

        // Initialize progress dialog
        progressDialog = ProgressDialog.show(this, null, getString(R.string.premium_chapter_loading));
        // The user cannot dismiss the dialog; only a callback or onDestroy closes it.
        progressDialog.setCancelable(false);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The list is fetched again on every resume, including a return from the topic comments
     * screen.
     */
    @Override public void onResume() {
        super.onResume();
        Blaster.dispatch("page_impression_premium_article", null);
        BaseCallback callback =
                new BaseCallback() {
                    @Override public void onSuccess(NurtureBaseResponse baseResponse,
                                                    Response response) {
                        final NurtureListResponse listResponse = (NurtureListResponse) baseResponse;
                        // UI work is posted to the main thread because the callback's thread is
                        // not guaranteed to be the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override public void run() {
                                // Dismiss progress dialog
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }

                                // Arrays.asList returns a fixed-size list backed by the response
                                // array.
                                articleAdapter.articles = Arrays.asList((Article[]) listResponse.objects);
                                articleAdapter.notifyDataSetChanged();
                            }
                        });
                    }

                    @Override public void onError(Throwable error) {
                        runOnUiThread(new Runnable() {
                            @Override public void run() {
                                // Dismiss progress dialog
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                postOnUiThreadIntPair(R.string.no_network_error, Toast.LENGTH_LONG);
                            }
                        });
                        // This logging runs on the callback's thread, not inside the posted
                        // Runnable.
                        Timber.Forest.e(error, "get articles failed: " + error.getMessage());
                    }
                };
        // The chapter id wins when both ids are positive. For example, chapter 12 with category 3
        // requests the chapter's articles.
        if (chapterId > 0) {
            articleClient.articleApiProvider.get().getArticlesForChapter(chapterId).enqueue(callback);
        } else if (categoryId > 0) {
            articleClient.articleApiProvider.get().getArticlesForCategory(categoryId).enqueue(callback);
        } else {
            // Guava throws IllegalArgumentException here, so opening this screen with neither id
            // positive fails in onResume.
            Preconditions.checkArgument(false);
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both ids are saved, even though only the chapter id is read back from the bundle in
        // onCreate.
        outState.putLong(CHAPTER_ID_TAG, chapterId);
        outState.putLong(CATEGORY_ID_TAG, categoryId);
    }

    @Override public void onDestroy() {
        // Dismissing here keeps the dialog from outliving the activity's window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * View holder for article item.
     */
    public static class ArticleViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final ImageView imageView;
        public final TextView contentView;
        public final TextView readLabelView;

        /**
         * The child views are looked up once per created row, so binding does not have to search
         * the layout again.
         */
        public ArticleViewHolder(CardView itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(com.facebook.R.id.title);
            imageView = (ImageView) itemView.findViewById(com.facebook.R.id.image);
            contentView = (TextView) itemView.findViewById(R.id.article_content);
            readLabelView = (TextView) itemView.findViewById(R.id.readLabel);
        }
    }
}
