/*
 * Community discover banner that shows image slides in a slider; tapping a slide opens the explore
 * screen, the premium upgrade screen, or one fixed topic. The constructor injects dependencies
 * through the community component, inflates the layout and builds all three slides once. setup
 * then decides which slides the slider shows from the author's premium flag: premium users get
 * explore and sticker, and other users also get the premium slide between those two.
 */
package com.weldetra.android.prime.community.ui.customizeview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.di.BuildInfo;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.ui.ExploreActivity;
import com.weldetra.android.prime.community.ui.TopicDetailActivity;
import com.weldetra.android.prime.community.utils.GuestChecker;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.swerve.Constants;
import com.weldetra.android.kaylee.model.PremiumManager;
import com.weldetra.android.swerve.Swerve;

import javax.inject.Inject;

import dagger.Lazy;

public class DiscoverExploreBannerView extends FrameLayout {

  private ImageView singleImageView;
  private SliderLayout sliderLayout;

  @Inject
  BuildInfo buildInfo;
  /**
   * This is the constructor's context, used for inflating the layout, building the slides and
   * starting every intent.
   */
  Context context;

  private Author author;
  private DefaultSliderView premiumSlide;
  private DefaultSliderView stickerSlide;
  private DefaultSliderView exploreSlide;

  @Inject
  Lazy<UserInfo> userInfoLazy;
  @Inject
  Lazy<AccountMissingHandler> accountMissingHandlerLazy;

  public DiscoverExploreBannerView(Context context) {
    this(context, null);
  }

  public DiscoverExploreBannerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DiscoverExploreBannerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
    // Injection has to come before initViews, because initSlides reads buildInfo to build the
    // image URLs.
    CommunityComponentGetter.getComponent(context).inject(this);
    initViews();
  }

  private void initViews() {
    LayoutInflater.from(context).inflate(R.layout.community_discover_banner, this);
    singleImageView = (ImageView) findViewById(R.id.single_image);
    sliderLayout = (SliderLayout) findViewById(R.id.slider_holder);
    // Turns off the slider's automatic advance between slides.
    sliderLayout.stopAutoCycle();
    initSlides();
  }

  private void initSlides() {
    // init explore slide
    exploreSlide = new DefaultSliderView(context);
    exploreSlide.setScaleType(BaseSliderView.ScaleType.CenterCrop);
    // Each slide's image URL comes from a format string resource filled in with the forum URL from
    // buildInfo and the app's package name.
    exploreSlide.image(
        context.getString(R.string.community_discover_banner_explore_image_url, buildInfo.getForumUrl(),
            context.getPackageName()));
    exploreSlide.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
      @Override
      public void onSliderClick(BaseSliderView slider) {
        Intent intent = ExploreActivity.createIntent(context);
        context.startActivity(intent);
      }
    });

    // init premium slide
    premiumSlide = new DefaultSliderView(context);
    premiumSlide.setScaleType(BaseSliderView.ScaleType.CenterCrop);
    premiumSlide.image(
        context.getString(R.string.community_discover_banner_premium_image_url, buildInfo.getForumUrl(),
            context.getPackageName()));
    premiumSlide.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
      @Override
      public void onSliderClick(BaseSliderView slider) {
        // The upgrade screen opens only when GuestChecker.checkAccount returns true; the lazy user
        // info and handler are first resolved on a tap, not during construction.
        if (GuestChecker.checkAccount(userInfoLazy.get(), accountMissingHandlerLazy.get(),
            getContext())) {
          Intent upgradeIntent =
              PremiumManager.createPremiumIntent2(context, Constants.FeatureTag.MESSAGING.getLabel(),
                  "forum group discover");
          context.startActivity(upgradeIntent);
        }
      }
    });

    // init sticker slide
    stickerSlide = new DefaultSliderView(context);
    stickerSlide.setScaleType(BaseSliderView.ScaleType.CenterCrop);
    stickerSlide.image(
        context.getString(R.string.community_discover_banner_sticker_image_url, buildInfo.getForumUrl(),
            context.getPackageName()));
    stickerSlide.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
      @Override
      public void onSliderClick(BaseSliderView slider) {
        // Always opens the same topic, whose id is fixed here.
        context.startActivity(
            TopicDetailActivity.createIntentForId(context, 72057594039052500L));
      }
    });
  }

  public void setup(Author author) {
    // Returns early, keeping the current slides, if the slider has not been created or the author
    // is null.
    if (sliderLayout == null || author == null) {
      return;
    }

    // Slides are rebuilt only on the first call or when the premium flag changes. For example, two
    // non-premium authors in a row cause one rebuild, and a premium author after them drops the
    // premium slide. A different author with the same flag is not stored.
    if (this.author == null || this.author.isPremiumUser() != author.isPremiumUser()) {
      this.author = author;
      boolean isPremiumUser = this.author.isPremiumUser();

      // This class only ever hides the single image, and it does so whenever the slides are
      // rebuilt.
      singleImageView.setVisibility(GONE);
      sliderLayout.setVisibility(VISIBLE);
      if (isPremiumUser) {
        // The same slide objects are added again on each rebuild, so clearing first keeps them
        // from being duplicated.
        sliderLayout.removeAllSliders();
        sliderLayout.addSlider(exploreSlide);
        sliderLayout.addSlider(stickerSlide);
      } else {
        sliderLayout.removeAllSliders();
        sliderLayout.addSlider(exploreSlide);
        sliderLayout.addSlider(premiumSlide);
        sliderLayout.addSlider(stickerSlide);
      }
    }
  }
}
