/*
 * Shows a single article screen. onCreate binds the views, reads the article id and page source
 * from the intent, wires the reference toggle and the purchase, premium and read-more buttons,
 * then calls loadArticle. loadArticle fetches the article on the io scheduler and bounds the
 * request with bindUntilEvent on STOP. It hands the response to a response action on the main
 * thread and runs a terminate action on either outcome. The article field must be set before
 * showArticle, setReferenceExpanded or the purchase click read it. A successful result for request
 * 711 or 712 triggers a fresh load, and the app bar offset callback fades the title block in and
 * out.
 */
package com.weldetra.android.prime.healthlib;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import article.ArticleScrollRunnable;
import article.HideViewAction;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.weldetra.android.freeway.premium.IapAgent;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.swerve.Swerve;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.rx.WebFailAction;
import com.weldetra.log.Blaster;
import com.google.android.material.appbar.AppBarLayout;
import com.google.common.collect.ImmutableMap;
import com.samskivert.mustache.Escapers;
import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.MustacheException;
import com.samskivert.mustache.Template;

import dagger.android.AndroidInjection;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.internal.operators.OnSubscribeDoOnEach;
import rx.internal.util.ActionObserver;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class GlowArticleActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener {

  /**
   * Fallback for a missing id extra, so an intent without one yields article id 0.
   */
  private static final int DEFAULT_EXTRA = 0;
  @Inject public GroupService groupService;
  @Inject public IapAgent.Factory iapAgentFactory;
  public AppBarLayout appBar;
  public Toolbar toolbar;
  public TextView title;
  public View subtitle;
  public SimpleDraweeView background;
  public WebView content;
  public View titleContainer;
  public NestedScrollView scrollView;
  public TextView referenceLabel;
  public WebView reference;
  /**
   * Read from the intent in onCreate, sent to the service by loadArticle and logged under both id
   * keys by onResume.
   */
  public long articleId;
  public View exclusiveDivider;
  /**
   * Display width in pixels, measured in onCreate and used as the decode width for the header
   * image.
   */
  public int screenWidth;
  public View purchaseSheet;
  public Button purchaseButton;
  public IapAgent iapAgent;
  public TextView tryPremiumButton;
  public TextView readMoreButton;
  public View contentSpace;
  public View loadingView;
  /**
   * Stays null when the intent has no page source extra, and is then put into the analytics maps
   * as null.
   */
  public String pageSource;
  /**
   * This class never assigns it, yet showArticle, setReferenceExpanded and the purchase click all
   * read it, so it must be set before any of them runs.
   */
  public Article article;

  /**
   * Fills the template string resource with data under the key content and returns the resulting
   * text.
   */
  @SuppressLint("DefaultLocale")
  public final String renderTemplate(String data) {
    // A plain compiler: the defaults with HTML escaping turned off.
    Mustache.Compiler compiler = Mustache.compiler().escapeHTML(false);
    // An IOException while reading is rethrown as the unchecked MustacheException, so callers
    // never see a checked exception.
    Template tmpl = compiler.compile(getString(R.string.glow_article_template));
    // Because escaping is off, markup in data goes in verbatim, so an HTML fragment renders as
    // HTML rather than as literal text.
    return tmpl.execute(ImmutableMap.of("content", data));
  }

  /**
   * Shows the loading view, then requests the article for articleId, with network work on the io
   * scheduler and delivery on the main thread, wrapped by bindUntilEvent with the STOP event.
   */
  public final void loadArticle() {
    loadingView.setVisibility(View.VISIBLE);
    Observable<ArticleResponse> observable =
        groupService.getGlowArticle(articleId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
    Observable bound = BaseActivity.bindUntilEvent(this, ActivityLifeCycleEvent.STOP,
        observable)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
    // attach the terminate action to the request
    HideViewAction hideLoading = new HideViewAction(this, 0);
    // doOnTerminate fires on both completion and error, so the terminate action runs whichever of
    // the response action or the failure action receives the outcome.
    bound.doOnTerminate(hideLoading)
        .subscribe(new ArticleResponseAction(this, 0), new WebFailAction(getApplicationContext(), false));
  }

  /**
   * Toggles the reference section. When the article has no reference text it returns without
   * touching any view, so the reference keeps whatever visibility it already had.
   */
  public final void setReferenceExpanded(boolean expanded) {
    if (TextUtils.isEmpty(article.getReference())) {
      return;
    }
    if (expanded) {
      reference.setVisibility(View.VISIBLE);
      // The trailing arrow drawable flips between the less and more icons to match the new state.
      referenceLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_less_24dp, 0);
      // Posted rather than run directly, so the scroll runnable executes on a later main-thread
      // pass, after the visibility change has been queued.
      scrollView.post(new ArticleScrollRunnable(this));
    } else {
      reference.setVisibility(View.GONE);
      referenceLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_more_24dp, 0);
    }
  }

  /**
   * Applies the loaded article to the toolbar and header, starts the header image load, collapses
   * the reference and reveals the scroll view and subtitle.
   */
  public final void showArticle() {
    setTitle(article.getTitle());
    title.setText(article.getTitle());
    // The decode size is screen width by the background's layout height, e.g. 1080 by 600, so a
    // larger thumbnail is downsampled to what the header can display.
    ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(article.getThumbnail()))
        .setResizeOptions(new ResizeOptions(screenWidth, background.getLayoutParams().height))
        .build();
    Timber.Forest.d("Resize Article Large Image: " + screenWidth + "*" + background.getLayoutParams().height,
        new Object[0]);
    // Passing the current controller as the old one lets Fresco reuse it rather than build a fresh
    // one each time the article is shown.
    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
        .setOldController(background.getController())
        .setImageRequest(request)
        .build();
    background.setController(controller);

    // The reference starts collapsed, and the label click expands it later.
    setReferenceExpanded(false);
    scrollView.setVisibility(View.VISIBLE);
    subtitle.setVisibility(View.VISIBLE);
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only two request codes are handled. Cancelled results and any other code do nothing.
    switch (requestCode) {
      // 711 is the request code the purchase button uses. A successful purchase posts the
      // purchased event before reloading.
      case 711: {
        if (resultCode == RESULT_OK) {
          EventBus.getDefault().post(new AlcArticlePurchasedEvent());
          loadArticle();
        }
        break;
      }
      // 712 reloads on success without posting the event.
      case 712: {
        if (resultCode == RESULT_OK) {
          loadArticle();
        }
        break;
      }
    }
  }

  @Override public final void onCreate(Bundle savedInstanceState) {
    // Injection has to come before super.onCreate so the injected fields are ready for the rest of
    // setup.
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.community_glow_article_activity);
    // Clears the window title; showArticle sets the article title later.
    setTitle(null);
    appBar = (AppBarLayout) findViewById(R.id.appbar);
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    title = (TextView) findViewById(R.id.title);
    subtitle = findViewById(R.id.subtitle);
    titleContainer = findViewById(R.id.title_container);
    background = (SimpleDraweeView) findViewById(R.id.background);
    scrollView = (NestedScrollView) findViewById(R.id.scroll_view);
    content = (WebView) findViewById(R.id.content);
    referenceLabel = (TextView) findViewById(R.id.reference_label);
    reference = (WebView) findViewById(R.id.reference);
    exclusiveDivider = findViewById(R.id.exclusive_divider);
    purchaseSheet = findViewById(R.id.purchase_sheet);
    purchaseButton = (Button) findViewById(R.id.purchase);
    tryPremiumButton = (TextView) findViewById(R.id.tryPremiumBtn);
    readMoreButton = (TextView) findViewById(R.id.read_more_button);
    contentSpace = findViewById(R.id.content_space);
    loadingView = findViewById(R.id.loading_view);

    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    Intent intent = getIntent();
    if (intent != null && intent.hasExtra("com.weldetra.android.prime.healthlib.article.key_page_source")) {
      pageSource = intent.getStringExtra("com.weldetra.android.prime.healthlib.article.key_page_source");
    }
    // A missing id extra gives 0, which loadArticle then requests like any other id.
    articleId = getIntent().getLongExtra("com.weldetra.android.prime.healthlib.extra.id", DEFAULT_EXTRA);
    appBar.addOnOffsetChangedListener(this);
    // Clicking the label expands the reference when it is GONE and collapses it otherwise.
    referenceLabel.setOnClickListener(new OnSingleClickListener() {
      @Override public final void onSingleClick(View view) {
        setReferenceExpanded(reference.getVisibility() == View.GONE);
      }
    });

    purchaseButton.setOnClickListener(new OnSingleClickListener() {
      @Override
      public final void onSingleClick(View view) {
        // Builds the click analytics from the loaded article. Both article_id and reference_id
        // take the article's reference id.
        HashMap<String, String> metadata = new HashMap<>();
        metadata.put("article_id", String.valueOf(article.getReferenceId()));
        metadata.put("reference_id", String.valueOf(article.getReferenceId()));
        metadata.put("alc_glow_id", article.getAlcGlowId());
        metadata.put("page_source", pageSource);
        Blaster.dispatch("button_click_alc_article_continue", metadata);
        Intent purchaseIntent = Swerve.INSTANCE.createIntent(GlowArticleActivity.this,
            article.getAndroidProductId(), article.getAlcGlowId(), pageSource);
        // Request code 711 routes the result back to onActivityResult, which reloads the article
        // after a successful purchase.
        startActivityForResult(purchaseIntent, 711);
      }
    });

    // Focus point at horizontal center and top edge, so cropping keeps the top of the image in
    // view.
    PointF crop = new PointF(0.5f, 0);
    background.getHierarchy().setActualImageFocusPoint(crop);

    DisplayMetrics displayMetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    screenWidth = displayMetrics.widthPixels;

    loadArticle();

    iapAgent = iapAgentFactory.create();
    tryPremiumButton.setOnClickListener(new ArticleClickListener(this, 0));
    // A positive discount percent selects the discount label with the percent formatted in, e.g.
    // 30. Zero or below falls back to the plain try-premium label.
    int percent = Swerve.getUserPlanManager().getPremiumDiscountPercent();
    if (percent > 0) {
      tryPremiumButton.setText(getString(R.string.try_premium_with_discount, percent));
    } else {
      tryPremiumButton.setText(getString(R.string.try_premium_free));
    }

    readMoreButton.setOnClickListener(new ArticleClickListener(this, 1));
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
  }

  @Override
  public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
    int scrollRange = appBarLayout.getTotalScrollRange();

    // Offsets are zero or negative as the bar collapses, hence abs. For example, range 300 and
    // offset -3 give 0.01, which is enough to fade out.
    float percentage = Math.abs(offset) / (float) scrollRange;
    if (percentage >= 0.01f) {
      // The visibility checks stop the animation from restarting on every offset callback while
      // the block is already in its target state.
      if (titleContainer.getVisibility() == View.VISIBLE) {
        Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(200);
        // setFillAfter holds the final alpha after the 200 ms animation ends.
        fadeOut.setFillAfter(true);
        titleContainer.startAnimation(fadeOut);
        titleContainer.setVisibility(View.INVISIBLE);
      }
    } else {
      if (titleContainer.getVisibility() != View.VISIBLE) {
        Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(200);
        fadeIn.setFillAfter(true);
        titleContainer.startAnimation(fadeIn);
        titleContainer.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override public final boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar up arrow simply closes this screen.
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Logs an impression on every resume, with articleId under both id keys.
    Blaster.logWithThreeParams("page_impression_alc_article",
        "article_id", String.valueOf(articleId),
        "reference_id", String.valueOf(articleId),
        "page_source", pageSource);
  }
}
