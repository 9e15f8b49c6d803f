/*
 * Drives a home-screen card that plays a timelapse of the user's photos, with a tutorial demo when
 * there are none. configureWithDate stores the date and, unless shouldHide rules the card out,
 * loads photos on an io thread and handles them on the main thread. The loaded photos choose a
 * tutorial step, and each step toggles two overlay frames. Collapse and expand animate the
 * timelapse screen and overlays and save the collapsed flag in AppPrefs. Click handlers open an
 * image chooser or the album for a result, or restart the demo. initView must finish injection
 * before any method reads mDbModel, userManager or the bound views.
 */
package com.weldetra.android.kaylee.ui.home.card;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.weldetra.android.kaylee.NurtureApplication;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.event.timelapse.GeneratePhotoUriEvent;
import com.weldetra.android.kaylee.event.timelapse.PhotosLoadedEvent;
import com.weldetra.android.kaylee.model.Photo;
import com.weldetra.android.kaylee.model.Pregnancy;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.prefs.AppPrefs;
import com.weldetra.android.kaylee.ui.home.PhotoAlbumActivity;
import com.weldetra.android.kaylee.ui.home.TimelapseView;
import com.weldetra.android.kaylee.utils.ClickUtil;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.log.Blaster;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class TimelapseCard extends TitledCard implements TimelapseView.OnSelectRecyclerItemListener {

  /**
   * Bound by ButterKnife.inject in initView; null before that and after the injector's reset.
   */
  @InjectView(R.id.timelapse_view) TimelapseView mTimelapseView;
  @InjectView(R.id.demo_overlay) FrameLayout mDemoOverlayLayout;
  @InjectView(R.id.demo_pause_overlay) FrameLayout mDemoPauseOverlayLayout;

  /**
   * Set by component injection in initView and read on the io thread in loadPhotos.
   */
  @Inject DbModel mDbModel;

  /**
   * Date last passed to configureWithDate; every visibility check and reload tests against it.
   */
  private SimpleDate mDate;
  /**
   * Shared by collapse and expand, so each one cancels the other's running slide before starting
   * its own.
   */
  private ValueAnimator mDemoPauseOverlayAnimator;

  private AppPrefs appPrefs;

  public TimelapseCard(Context context) {
    super(context);
  }

  public TimelapseCard(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TimelapseCard(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override protected void initView(Context context) {
    super.initView(context);
    // Injection must come before ButterKnife and before any call to shouldHide, which reads
    // userManager and applicationContext.
    NurtureApplication.from(this).getComponent().inject(this);
    ButterKnife.inject(this);

    // The demo overlay starts hidden; only enterTutorialStepInitial makes it visible.
    mDemoOverlayLayout.setVisibility(GONE);

    // Clickable overlays consume taps instead of passing them to the views beneath.
    mDemoOverlayLayout.setClickable(true);
    mDemoPauseOverlayLayout.setClickable(true);
    mTimelapseView.setOnRecyclerItemSelectedListener(this);

    appPrefs = new AppPrefs(context);
  }

  @Override int contentLayoutResourceID() {
    return R.layout.timelapse_card;
  }

  @Override String getTitle() {
    return getResources().getString(R.string.timelapse_title);
  }

  @Override public CardType cardType() {
    return CardType.TIMELAPSE;
  }

  private boolean shouldHideInternal(SimpleDate date) {
    return shouldHide(date, applicationContext, userManager);
  }

  /**
   * Hides the card unless every check passes: a non-null date, the timelapse preference on, the
   * date equal to today, a pregnancy status on that date other than MISCARRIAGE, and a day index
   * after the last period date. For example, today at day index 100 with the last period at 90
   * gives notAfterStart false, so the card shows; with the last period at 100 it gives true and
   * the card hides.
   */
  public static boolean shouldHide(SimpleDate date, Context context, UserManager userManager) {
    if (null == date || !new AppPrefs(context).isTimelapseCardOn()) {
      return true;
    }
    boolean notAfterStart = date.daysSinceBase() <= userManager.getLastPeriodDate().daysSinceBase();
    // only shown for today
    if (!SimpleDate.today().equals(date)) {
      return true;
    }
    if (userManager.getPregnancyStatusOn(date) == Pregnancy.Status.MISCARRIAGE) {
      return true;
    }
    return notAfterStart;
  }

  @Override public void configureWithDate(SimpleDate date) {
    mDate = date;
    loadPhotosIfNeeded();
  }

  /**
   * synchronized so that two callers cannot assign loadSubscription at the same time.
   */
  private synchronized void loadPhotosIfNeeded() {
    if (!shouldHideInternal(mDate)) {
      // Subscribing runs loadPhotos on Schedulers.io; the event is then delivered on the main
      // thread, where views may be changed.
      loadSubscription = getPhotosObDefer()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Action1<PhotosLoadedEvent>() {
            @Override public void call(PhotosLoadedEvent event) {
              onPhotosLoadedEvent(event);
            }
          });
    }
  }

  @Override public boolean shouldHaveTriangleWhenOnTop() {
    return true;
  }

  final void onPhotosLoadedEvent(PhotosLoadedEvent event) {

    // configureWithDate may have replaced mDate while photos loaded, so visibility is checked
    // again before any view is touched.
    if (!shouldHideInternal(mDate)) {
      Photo[] photos = event.getPhotos();
      // A null or empty array restarts the tutorial. enterTutorialStepInitial also saves
      // collapsed=false, so in that case the check below always expands.
      if (photos == null || photos.length == 0) {
        enterTutorialStepInitial();
      } else {
        enterTutorialStepFinished();
      }
      mTimelapseView.setPhotos(photos);
      // Restores the collapsed state saved in AppPrefs, without animation.
      if (appPrefs.isTimelapseCardCollapsed()) {
        collapseCard(false);
      } else {
        expandCard(false);
      }
      setVisibility(VISIBLE);
    }
  }

  public void onUpdatePhotosEvent() {
    if (!shouldHideInternal(mDate)) {
      loadPhotosIfNeeded();
    }
  }

  @OnClick(R.id.add_photo)
  public void onClickAddPhoto() {
    // Each click handler acts only when ClickUtil.isClickAllowed returns true.
    if (ClickUtil.isClickAllowed()) {
      Blaster.log("android button clicked - photo add");
      // Playback is stopped before another activity takes over.
      if (mTimelapseView.isPlaying()) {
        mTimelapseView.stopPlaying();
      }
      Activity activity = getActivity();

      // A file uri is built and posted on the Train bus as a GeneratePhotoUriEvent before the
      // chooser opens.
      Uri uri = generatePhotoUri();
      GeneratePhotoUriEvent forceExpandEvent = GeneratePhotoUriEvent.create(uri);
      Train.getInstance().post(forceExpandEvent);

      String title = activity.getString(R.string.select_or_take_picture);

      List<Intent> dupTargetIntents = new ArrayList<Intent>();

      Intent getContentIntent = new Intent();
      getContentIntent.setType("image/*");
      getContentIntent.setAction("android.intent.action.GET_CONTENT");


      Intent pickIntent = new Intent(Intent.ACTION_PICK);
      pickIntent.setType("image/*");
      PackageManager packageManager = activity.getApplicationContext().getPackageManager();
      // Each activity that resolves ACTION_PICK under MATCH_DEFAULT_ONLY gets its own explicit
      // intent, shown in the chooser next to the GET_CONTENT targets. If none resolve, the list
      // stays empty and only the GET_CONTENT targets are offered.
      List<ResolveInfo> resInfo = packageManager
          .queryIntentActivities(pickIntent, PackageManager.MATCH_DEFAULT_ONLY);
      for (ResolveInfo info : resInfo) {
        String packageName = info.activityInfo.packageName;

        Intent specificIntent = new Intent(pickIntent);
        specificIntent.setComponent(new ComponentName(info.activityInfo.packageName,
            info.activityInfo.name));
        specificIntent.setPackage(packageName);
        dupTargetIntents.add(specificIntent);
      }

      Intent chooserIntent = Intent.createChooser(getContentIntent, title);
      // The intents are passed as a Parcelable array because EXTRA_INITIAL_INTENTS is read in that
      // form.
      chooserIntent.putExtra(
          Intent.EXTRA_INITIAL_INTENTS,
          (Parcelable[]) dupTargetIntents.toArray(new Intent[0]));

      // The hosting activity receives the chosen image under request code 30100.
      activity.startActivityForResult(chooserIntent, 30100);
    }
  }

  /**
   * Builds a uri in the public Pictures directory from Timelapse_, a yyyyMMdd-HHmmss timestamp and
   * .jpg. No file is created here, and two calls within the same second produce the same name.
   */
  public Uri generatePhotoUri() {
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");
    String currentDate = dateFormat.format(new Date());
    String filename = "Timelapse_" + currentDate + ".jpg";
    File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    File file = new File(path, filename);
    return Uri.fromFile(file);
  }

  @OnClick(R.id.album)
  public void onClickAlbum() {
    if (ClickUtil.isClickAllowed()) {
      if (mTimelapseView.isPlaying()) {
        mTimelapseView.stopPlaying();
      }
      Activity activity = getActivity();
      Intent intent = new Intent(activity, PhotoAlbumActivity.class);
      // The album result returns to the hosting activity under request code 30102.
      activity.startActivityForResult(intent, 30102);
    }
  }

  @Override public void collapseCard(final boolean animate) {
    // Collapsing during the tutorial while the demo overlay is gone switches to the paused step
    // first. That step calls expandCard(false) and saves collapsed=false, so the parent collapse
    // and the save below must come after it to leave the card collapsed.
    if (isInTuturoail() && (mDemoOverlayLayout.getVisibility() == GONE)) {
      enterTutorialStepDemoPaused();
    }
    super.collapseCard(animate);

    appPrefs.setTimelapseCardCollapsed(true);

    // Stopping playback and hiding the screen and overlays run in a later main-thread message,
    // after the parent collapse has been applied.
    post(new Runnable() {
      @Override public void run() {
        mTimelapseView.stopPlaying();

        mTimelapseView.hideScreen(animate);
        collapseDemoOverlay(animate);
        collapseDemoPauseOverlay(animate);
      }
    });
  }

  @Override protected void logExpanding() {
    Blaster.log("android button clicked - home photo expand");
  }

  @Override protected void logCollapsing() {
    Blaster.log("android button clicked - home photo collapse");
  }

  /**
   * Only a visible overlay is faded, and its visibility stays unchanged. The duration scales with
   * the current alpha, so a partial fade keeps the same speed: alpha 0.5 gives 100 ms and alpha 1
   * gives 200 ms. Cancelling first stops a running expand fade.
   */
  final void collapseDemoOverlay(boolean animate) {
    if (mDemoOverlayLayout.getVisibility() != GONE) {
      if (animate) {
        int animDuration = (int)(mDemoOverlayLayout.getAlpha() * 200);
        mDemoOverlayLayout.animate().cancel();
        mDemoOverlayLayout.animate().alpha(0).setDuration(animDuration).start();
      } else {
        mDemoOverlayLayout.setAlpha(0);
      }
    }
  }

  /**
   * Fades the pause overlay and slides it up by animating topMargin from its current value to
   * minus its height, for example from 0 to -120 for a 120-pixel view, using the same alpha-scaled
   * duration. Without animation the alpha drops to 0, but topMargin returns to 0 instead of to
   * -height.
   */
  final void collapseDemoPauseOverlay(boolean animate) {
    final FrameLayout.LayoutParams layoutParams =
        ((FrameLayout.LayoutParams)mDemoPauseOverlayLayout.getLayoutParams());
    int marginTop = layoutParams.topMargin;
    int height = mDemoPauseOverlayLayout.getHeight();
    if (animate) {
      int animDuration = (int)(mDemoPauseOverlayLayout.getAlpha() * 200);
      mDemoPauseOverlayLayout.animate().cancel();
      mDemoPauseOverlayLayout.animate().alpha(0).setDuration(animDuration).start();

      // Cancelling the previous animator stops an expand slide from writing margins over this one.
      if (mDemoPauseOverlayAnimator != null) {
        mDemoPauseOverlayAnimator.cancel();
      }
      mDemoPauseOverlayAnimator = ValueAnimator.ofInt(marginTop, -height)
          .setDuration(animDuration);
      mDemoPauseOverlayAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override public void onAnimationUpdate(ValueAnimator animation) {
          // The captured layoutParams object is changed and applied again on each frame, so every
          // margin step triggers a new layout.
          layoutParams.topMargin = ((Integer)animation.getAnimatedValue()).intValue();
          mDemoPauseOverlayLayout.setLayoutParams(layoutParams);
        }
      });
      mDemoPauseOverlayAnimator.start();
    } else {
      mDemoPauseOverlayLayout.setAlpha(0);
      layoutParams.topMargin = 0;
      mDemoPauseOverlayLayout.setLayoutParams(layoutParams);
    }
  }

  /**
   * Expanding always saves collapsed=false and restores the alpha of both overlays, even an
   * overlay whose visibility is GONE.
   */
  @Override public void expandCard(boolean animate) {
    super.expandCard(animate);
    appPrefs.setTimelapseCardCollapsed(false);

    mTimelapseView.showScreen(animate);

    expandDemoOverlay(animate);
    expandDemoPauseOverlay(animate);
  }

  private void expandDemoOverlay(boolean animate) {
    if (animate) {
      // The duration is the missing alpha times 200 ms, so from alpha 0.25 the fade to 1 takes 150
      // ms.
      int animDuration = (int)((1 - mDemoOverlayLayout.getAlpha()) * 200);
      mDemoOverlayLayout.animate().cancel();
      mDemoOverlayLayout.animate().alpha(1).setDuration(animDuration).start();
    } else {
      mDemoOverlayLayout.setAlpha(1);
    }
  }

  private void expandDemoPauseOverlay(boolean animate) {
    final FrameLayout.LayoutParams layoutParams =
        (FrameLayout.LayoutParams)mDemoPauseOverlayLayout.getLayoutParams();
    int marginTop = layoutParams.topMargin;
    int height = mDemoPauseOverlayLayout.getHeight();

    if (animate) {
      int animDuration = (int)((1 - mDemoPauseOverlayLayout.getAlpha()) * 200);

      mDemoPauseOverlayLayout.animate().cancel();
      mDemoPauseOverlayLayout.animate().alpha(1).setDuration(animDuration).start();

      if (mDemoPauseOverlayAnimator != null) {
        mDemoPauseOverlayAnimator.cancel();
      }
      // Slides from the current margin back to 0, reversing the collapse slide.
      mDemoPauseOverlayAnimator = ValueAnimator.ofInt(marginTop, 0)
          .setDuration(animDuration);
      mDemoPauseOverlayAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override public void onAnimationUpdate(ValueAnimator animation) {
          layoutParams.topMargin = ((Integer)animation.getAnimatedValue()).intValue();
          mDemoPauseOverlayLayout.setLayoutParams(layoutParams);
        }
      });
      mDemoPauseOverlayAnimator.start();
    } else {
      mDemoPauseOverlayLayout.setAlpha(1);
      layoutParams.topMargin = 0;
      mDemoPauseOverlayLayout.setLayoutParams(layoutParams);
    }
  }

  /**
   * Only selections flagged fake expand the card; real selections are ignored here.
   */
  @Override public void onSelectItem(int position, boolean fake) {
    if (!fake) {
      return;
    }
    expandCard(true);
  }

  /**
   * The card counts as being in the tutorial whenever the timelapse view has no photos.
   */
  private boolean isInTuturoail() {
    return !mTimelapseView.hasPhotos();
  }

  @Override boolean showCollapseButton() {
    return true;
  }
  ///// Tutorial

  @OnClick(R.id.start_demo)
  public void onClickStartDemoButton() {
    if (ClickUtil.isClickAllowed()) {
      Blaster.log("android button clicked - photo play demo");
      enterTutorialStepPlayingDemo();
    }
  }

  @OnClick(R.id.demo_overlay)
  public void onClickDemoOverlay() {
    // A tap on either overlay only expands a card that is already collapsed; isCollapsed comes
    // from the parent card.
    if (ClickUtil.isClickAllowed() && isCollapsed) {
      expandCard(true);
    }
  }

  @OnClick(R.id.demo_pause_overlay)
  public void onClickDemoPauseOverlay() {
    if (ClickUtil.isClickAllowed() && isCollapsed) {
      expandCard(true);
    }
  }

  @OnClick(R.id.replay)
  public void onClickReplayButton() {
    if (ClickUtil.isClickAllowed()) {
      Blaster.log("android button clicked - photo replay demo");
      enterTutorialStepPlayingDemo();
    }
  }

  public void onPauseDemoEvent() {
    // Ignored while the initial demo overlay is visible, so a pause never replaces the start
    // screen.
    if (mDemoOverlayLayout.getVisibility() != VISIBLE) {
      enterTutorialStepDemoPaused();
    }
  }

  /**
   * Every tutorial step except the finished one expands the card without animation and saves the
   * expanded state. Initial shows the demo overlay, playing hides both overlays and starts
   * playback, paused shows the pause overlay, and finished hides both without touching the card
   * state.
   */
  private void enterTutorialStepInitial() {
    mDemoOverlayLayout.setVisibility(VISIBLE);
    mDemoPauseOverlayLayout.setVisibility(GONE);

    expandCard(false);
    appPrefs.setTimelapseCardCollapsed(false);
  }

  private void enterTutorialStepPlayingDemo() {
    mDemoOverlayLayout.setVisibility(GONE);
    mDemoPauseOverlayLayout.setVisibility(GONE);

    mTimelapseView.startPlaying();

    expandCard(false);
    appPrefs.setTimelapseCardCollapsed(false);
  }

  private void enterTutorialStepDemoPaused() {
    mDemoOverlayLayout.setVisibility(GONE);
    mDemoPauseOverlayLayout.setVisibility(VISIBLE);

    expandCard(false);
    appPrefs.setTimelapseCardCollapsed(false);
  }

  private void enterTutorialStepFinished() {
    mDemoOverlayLayout.setVisibility(GONE);
    mDemoPauseOverlayLayout.setVisibility(GONE);
  }

  //// Photos
  public Observable<PhotosLoadedEvent> getPhotosObDefer() {
    // Observable.just alone would call loadPhotos at once on the calling thread; defer postpones
    // the call until each subscription.
    return Observable.defer(new Func0<Observable<PhotosLoadedEvent>>() {
      @Override public Observable<PhotosLoadedEvent> call() {
        return Observable.just(loadPhotos());
      }
    });
  }

  final PhotosLoadedEvent loadPhotos() {
    // Photos are fetched by the last period date, not by mDate.
    SimpleDate date = userManager.getLastPeriodDate();

    Photo[] photos = mDbModel.getPhotosFromDate(date);

    return new PhotosLoadedEvent(photos);
  }
}
