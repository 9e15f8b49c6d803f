/*
 * Lists premium chapters. onCreate sets the action bar title, shows a non-cancelable progress
 * dialog and attaches a ChapterAdapter. Each onResume fetches the chapters; on the UI thread,
 * success dismisses the dialog and replaces the adapter's list, while failure dismisses it and
 * shows a short error toast. Chapter taps are handled in ChapterAdapter, which opens
 * PremiumArticleActivity.
 */
package com.weldetra.android.kaylee.ui.premium;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.UserManager;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.api.article.ArticleClient;
import com.weldetra.android.kaylee.api.base.BaseCallback;
import com.weldetra.android.kaylee.api.base.NurtureBaseResponse;
import com.weldetra.android.kaylee.api.base.NurtureListResponse;
import com.weldetra.android.kaylee.model.Chapter;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.log.Blaster;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import retrofit2.Response;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PremiumChapterActivity extends BaseActivity {
    /**
     * Package-private so the generated view injector can assign it.
     */
    RecyclerView container;
    @Inject public ArticleClient articleClient;
    @Inject public DbModel dbModel;
    @Inject public UserManager userManager;

    public ChapterAdapter chapterAdapter;
    public ProgressDialog progressDialog;

    /**
     * Injection comes before super.onCreate, and ButterKnife.inject comes after setContentView, so
     * both the injected fields and the views are set before use.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        // Inject
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_premium_chapter);
        ButterKnife.inject(this);

        // Initialize actionbar
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.premium_chapter_title);
        }

        // Initialize progress dialog
        progressDialog = ProgressDialog.show(this, null,
                getString(R.string.premium_article_loading));
        // The user cannot dismiss the dialog; only the request callbacks or onDestroy close it.
        progressDialog.setCancelable(false);

        // Initialize recycler view
        container.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The adapter gets the activity as its context, and uses it to inflate rows and start the
        // article screen.
        chapterAdapter = new ChapterAdapter(this);
        container.setAdapter(chapterAdapter);

    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void onDestroy() {
        // Dismissing here keeps the dialog from outliving the activity's window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override public void onResume() {
        super.onResume();
        Blaster.dispatch("page_impression_premium_chapter", null);
        // A new request is made on every resume, but the dialog is shown only in onCreate, so
        // reloads after the first run without it.
        articleClient.articleApiProvider.get().getChapters().enqueue(new BaseCallback() {
            @Override public void onSuccess(NurtureBaseResponse baseResponse,
                                            Response response) {
                final NurtureListResponse listResponse = (NurtureListResponse) baseResponse;
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        // If the activity is already finishing when the result arrives, the update
                        // is skipped and onDestroy closes the dialog instead.
                        if (isFinishing()) {
                            return;
                        }
                        // Dismiss progress dialog
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // The chapters are copied into a mutable ArrayList, so the adapter does
                        // not hold onto the response array itself.
                        List<Chapter> chapters = new ArrayList<>();
                        Collections.addAll(chapters, (Chapter[]) listResponse.objects);
                        chapterAdapter.chapters = chapters;
                        chapterAdapter.notifyDataSetChanged();
                        chapterAdapter.notifyDataSetChanged();
                    }
                });

            }

            @Override public void onError(Throwable error) {
                runOnUiThread(new Runnable() {
                    // Unlike the success path, there is no isFinishing check before dismissing and
                    // showing the toast.
                    @Override public void run() {
                        // Dismiss progress dialog
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        postOnUiThreadIntPair(R.string.no_network_error, Toast.LENGTH_SHORT);
                    }
                });
                // This logging runs on the callback's thread, outside the posted Runnable.
                Timber.Forest.e(error, "get chapters failed: " + error.getMessage());
            }
        });
    }

    /**
     * Holds the chapter_item views that ChapterAdapter fills; each one is looked up once when the
     * row is created.
     */
    public static class ChapterViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView lineView;
        public final TextView articlesCountView;
        public final ImageView coverView;
        public final FrameLayout coverFrame;
        public final TextView premiumBannerView;

        public ChapterViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.chapterTitle);
            lineView = (TextView) view.findViewById(R.id.chapterLine);
            articlesCountView = (TextView) view.findViewById(R.id.articlesCount);
            coverView = (ImageView) view.findViewById(R.id.chapterCover);
            coverFrame = (FrameLayout) view.findViewById(R.id.cover);
            premiumBannerView = (TextView) view.findViewById(R.id.premiumBanner);
        }

    }
}
