/*
 * Lists articles in a RecyclerView with a header row above them and a footer row below. Each
 * onResume clears the list, shows the loading view and refetches on the io scheduler, bound with
 * bindUntilEvent on STOP. The response goes to a response action on the main thread, and a
 * terminate action runs on either outcome. The adapter maps positions to header, article and
 * footer rows and binds each article's title, introduction, access state, price and thumbnail. A
 * price comes from priceCache when present, otherwise from a product query through iapAgent.
 * Tapping a row opens the article screen, and tapping a price starts a purchase.
 */
package com.weldetra.android.prime.healthlib;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.PointF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.NavUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.weldetra.android.prime.utils.ResourceUtil;
import com.weldetra.android.swerve.Swerve;
import com.weldetra.android.swerve.util.PixelUtils;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.rx.WebFailAction;
import com.weldetra.log.Blaster;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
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

public class GlowArticleHomeActivity extends BaseActivity {

  /**
   * Maps a product id to display price text. onBindViewHolder shows a cached entry directly and
   * queries the product only when the entry is missing or empty.
   */
  public final HashMap<String, String> priceCache = new HashMap<>();
  @Inject
  public IapAgent.Factory iapAgentFactory;
  @Inject
  public GroupService groupService;
  public RecyclerView recyclerView;
  /**
   * The adapter offsets this list by one to leave room for the header row.
   */
  public ArrayList<Article> articles;
  /**
   * Thumbnail decode width in pixels: screen width minus 16 dp, e.g. 1080 minus 48 on a 3x display
   * gives 1032.
   */
  public int itemWidth;
  public View loadingView;
  /**
   * Reassigned by onCreateViewHolder each time a footer row is created, so it refers to the most
   * recent footer holder.
   */
  public FooterHolder footerHolder;
  /**
   * Reassigned by onCreateViewHolder each time a header row is created, so it refers to the most
   * recent header holder.
   */
  public HeaderHolder headerHolder;
  public IapAgent iapAgent;
  /**
   * Read only when a header or footer holder is constructed, so changing it later does not update
   * holders already built.
   */
  public boolean premium = false;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // Injected before super.onCreate so groupService and iapAgentFactory are ready for the rest of
    // setup.
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.community_glow_article_home_activity);
    enableHomeAsUp();
    recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
    loadingView = findViewById(R.id.loading_view);

    iapAgent = iapAgentFactory.create();

    // The list must exist before the adapter is attached, because getItemCount reads its size.
    articles = new ArrayList<>();
    recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    recyclerView.setAdapter(new HealthLibAdapter());

    ResourceUtil resourceUtil = new ResourceUtil(this);
    DisplayMetrics displayMetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    itemWidth = displayMetrics.widthPixels - resourceUtil.dpToPx(16);
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
  }

  @Override public final boolean onOptionsItemSelected(MenuItem item) {
    // Up navigation starts the declared parent with CLEAR_TOP when one exists, and this screen
    // finishes either way.
    if (android.R.id.home == item.getItemId()) {
      Intent intent = NavUtils.getParentActivityIntent(this);
      if (intent != null) {
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
      }
      finish();
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    loadingView.setVisibility(View.VISIBLE);
    // Clearing and notifying first leaves only the header and footer rows visible until the new
    // response arrives.
    articles.clear();
    recyclerView.getAdapter().notifyDataSetChanged();
    Observable<ArticleListResponse> listObservable = groupService.getGlowArticleList()
        .subscribeOn(Schedulers.io());
    Observable bound = BaseActivity
        .bindUntilEvent(this, ActivityLifeCycleEvent.STOP, listObservable)
        .observeOn(AndroidSchedulers.mainThread());
    // attach the terminate action to the request
    HideViewAction hideLoading = new HideViewAction(this, 1);
    // doOnTerminate runs on completion or error, so the terminate action fires whichever
    // subscriber callback is reached.
    bound.doOnTerminate(hideLoading)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ArticleResponseAction(this, 2), new WebFailAction(getApplicationContext(), false));
    // The list impression is logged on every resume, with no metadata.
    Blaster.dispatch("page_impression_alc_article_list", null);
  }

  /**
   * Footer row; the premium layout is hidden at construction if premium is already true.
   */
  public class FooterHolder extends RecyclerView.ViewHolder {

    /**
     * The screen this row belongs to, for the split-out listeners.
     */
    public final GlowArticleHomeActivity activity = GlowArticleHomeActivity.this;

    public final View premiumLayout;

    public FooterHolder(View itemView) {
      super(itemView);
      premiumLayout = itemView.findViewById(R.id.premium_layout);
      if (premium) {
        premiumLayout.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Header row; the premium-only label is styled at construction only when premium is true.
   */
  public class HeaderHolder extends RecyclerView.ViewHolder {

    public final View premiumOnlyLabel;

    public HeaderHolder(View itemView) {
      super(itemView);
      premiumOnlyLabel = itemView.findViewById(R.id.premiumOnlyLabel);
      if (premium) {
        applyPremiumGradient();
      }
    }

    /**
     * Makes the label visible and paints its text with a two-color horizontal gradient shader.
     */
    public final void applyPremiumGradient() {
      premiumOnlyLabel.setVisibility(View.VISIBLE);
      TextView premiumOnlyText = (TextView) premiumOnlyLabel.findViewById(R.id.premiumOnlyText);
      // roughly 10dp per letter, so the gradient spans (almost) the whole text
      int width = premiumOnlyText.getText().toString().length() * 10 - 5;
      // For example, 12 characters give 12 * 10 - 5 = 115 dp, converted to pixels as the gradient
      // end. CLAMP keeps the end color past that width.
      width = Math.round(PixelUtils.dpToPixels(getResources(), width));
      LinearGradient overlap =
          new LinearGradient(0, 0, width, 0, new int[] {
              Color.parseColor("#2530dd"),
              Color.parseColor("#c688f6")
          }, new float[] { 0.0f, 1.0f }, Shader.TileMode.CLAMP);
      premiumOnlyText.getPaint().setShader(overlap);
    }
  }

  /**
   * Article row whose views are looked up once and reused each time the row is rebound.
   */
  public class ArticleHolder extends RecyclerView.ViewHolder {

    /**
     * The screen this row belongs to, for the split-out listeners.
     */
    public final GlowArticleHomeActivity activity = GlowArticleHomeActivity.this;

    public final TextView title;
    public final SimpleDraweeView thumbnail;
    public final View check;
    public final TextView price;
    public final TextView introduction;
    public final TextView preview;
    public final View rootView;

    public ArticleHolder(View view) {
      super(view);
      rootView = view;
      thumbnail = (SimpleDraweeView) view.findViewById(R.id.thumbnail);
      title = (TextView) view.findViewById(R.id.title);
      price = (TextView) view.findViewById(R.id.price);
      check = view.findViewById(R.id.check);
      introduction = (TextView) view.findViewById(R.id.introduction);
      preview = (TextView) view.findViewById(R.id.preview);
      // Crop focus at the top center, matching the header image on the article screen.
      PointF crop = new PointF(0.5f, 0);
      thumbnail.getHierarchy().setActualImageFocusPoint(crop);
    }
  }

  /**
   * Position 0 is the header, positions 1 through articles.size() are articles, and the last
   * position is the footer.
   */
  public class HealthLibAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int DEFAULT_TYPE = 0;
    private static final int HEADER = 1;
    private static final int FOOTER = 2;

    @Override public final int getItemViewType(int position) {
      // With 3 articles, 0 is HEADER, 1 to 3 are articles and 4 is FOOTER. With none, 0 is HEADER
      // and 1 is FOOTER.
      if (position == 0) {
        return HEADER;
      } else if (position == articles.size() + 1) {
        return FOOTER;
      } else {
        return DEFAULT_TYPE;
      }
    }

    @Override public final int getItemCount() {
      // Two extra rows for the header and footer, so the count is 2 even when the list is empty.
      return articles.size() + 2;
    }

    @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      switch (viewType) {
        case DEFAULT_TYPE: {
          View view =
              getLayoutInflater().inflate(R.layout.community_glow_article_item, parent, false);
          return new ArticleHolder(view);
        }
        case HEADER: {
          // The header and footer holders are also stored on the activity's fields as they are
          // created.
          View view = getLayoutInflater()
              .inflate(R.layout.community_glow_article_home_header, parent, false);
          headerHolder = new HeaderHolder(view);
          return headerHolder;
        }
        case FOOTER: {
          View view = getLayoutInflater()
              .inflate(R.layout.community_glow_article_home_footer, parent, false);
          footerHolder = new FooterHolder(view);
          return footerHolder;
        }
        default: {
          return null;
        }
      }
    }

    /**
     * Header and footer need no binding here, because their content is set when the holder is
     * constructed.
     */
    @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      int viewType = getItemViewType(position);
      switch (viewType) {
        case DEFAULT_TYPE: {
          final ArticleHolder vHolder = (ArticleHolder) holder;
          // Minus one to skip the header row.
          final Article article = articles.get(position - 1);
          // Listeners and visibilities are set on every bind because a recycled holder keeps the
          // state of the article it showed before.
          vHolder.rootView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public final void onSingleClick(View view) {
              HashMap<String, String> metadata = new HashMap<>();
              metadata.put("article_id", String.valueOf(article.getReferenceId()));
              metadata.put("reference_id", String.valueOf(article.getReferenceId()));
              metadata.put("alc_glow_id", article.getAlcGlowId());
              Blaster.dispatch("button_click_alc_article", metadata);

              // Opens the article screen with the reference id as its id extra and a fixed page
              // source.
              Intent intent = new Intent(GlowArticleHomeActivity.this, GlowArticleActivity.class);
              intent.putExtra("com.weldetra.android.prime.healthlib.extra.id", article.getReferenceId());
              intent.putExtra("com.weldetra.android.prime.healthlib.article.key_page_source", "alc_chapter");
              startActivity(intent);
            }
          });
          String title = article.getTitle();
          vHolder.title.setText(title);
          vHolder.introduction.setText(article.getIntroduction());
          // Accessible articles show the check mark and hide price and preview. The others show
          // price and preview and get a purchase listener.
          boolean Free = article.getCanAccess();
          final TextView price = vHolder.price;
          final View preview = vHolder.preview;
          if (Free) {
            vHolder.check.setVisibility(View.VISIBLE);
            price.setVisibility(View.GONE);
            preview.setVisibility(View.GONE);
          } else {
            vHolder.check.setVisibility(View.GONE);
            vHolder.preview.setVisibility(View.VISIBLE);
            price.setVisibility(View.VISIBLE);
            price.setOnClickListener(new OnSingleClickListener() {
              @Override
              public final void onSingleClick(View view) {
                Intent purchaseIntent = Swerve.INSTANCE.createIntent(GlowArticleHomeActivity.this,
                    article.getAndroidProductId(), article.getAlcGlowId(), "glow article home");
                // Uses the same 711 request code as the article screen's purchase flow.
                startActivityForResult(purchaseIntent, 711);
              }
            });
            // A cache hit shows the price at once. A miss queries the product as an in-app item
            // and hands the result to the price action along with this holder and article.
            String priceCached = priceCache.get(article.getAndroidProductId());
            if (TextUtils.isEmpty(priceCached)) {
              iapAgent.queryProducts(article.getAndroidProductId(), "inapp")
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new ArticlePriceAction(vHolder, article),
                      new ErrorLogAction(0));
            } else {
              price.setText(priceCached);
            }
          }
          // Decodes at itemWidth by the thumbnail's layout height. The old controller is passed so
          // Fresco can reuse it when the row is rebound.
          ImageRequest request =
              ImageRequestBuilder.newBuilderWithSource(Uri.parse(article.getThumbnail()))
                  .setResizeOptions(
                      new ResizeOptions(itemWidth, vHolder.thumbnail.getLayoutParams().height))
                  .build();
          Timber.Forest.d(
              "Resize Article Image: " + itemWidth + "*" + vHolder.thumbnail.getLayoutParams().height,
              new Object[0]);
          AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
              .setOldController(vHolder.thumbnail.getController())
              .setImageRequest(request)
              .build();
          vHolder.thumbnail.setController(controller);
          break;
        }
        case HEADER: {
          break;
        }
        case FOOTER: {
          break;
        }
      }
    }
  }
}
