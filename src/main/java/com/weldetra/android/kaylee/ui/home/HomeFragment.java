/*
 * Hosts the home screen: it places child fragments for days, baby animation, a loading overlay and
 * baby info, and its onEventMainThread handlers refresh those children, the back-to-today buttons,
 * the toolbar height and the overlay gradient. Injection happens in onCreate; views are bound in
 * onViewCreated and cleared in onDestroyView, so handlers that touch views depend on that window.
 * A background task loads the user's background image, sets colorStyle from it and posts a
 * ThemeColorChangedEvent, whose handler reads colorStyle back from this fragment. A purchase event
 * can raise a survey Snackbar, which surveyPending defers until a view exists.
 */
package com.weldetra.android.kaylee.ui.home;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import com.google.android.material.snackbar.Snackbar;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.widget.Toolbar;
import androidx.palette.graphics.Palette;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.NurtureApplication;
import com.weldetra.android.kaylee.event.BackgroundImageChangedEvent;
import com.weldetra.android.kaylee.event.CurrentDaySelectedEvent;
import com.weldetra.android.kaylee.event.DayScrollEvent;
import com.weldetra.android.kaylee.event.HomeNeedARefreshEvent;
import com.weldetra.android.kaylee.event.PregnancyStatusChangedEvent;
import com.weldetra.android.kaylee.event.ThemeColorChangedEvent;
import com.weldetra.android.kaylee.event.tutorial.TutorialOpenWeeklyViewEvent;
import com.weldetra.android.kaylee.event.tutorial.TutorialStartedEvent;
import com.weldetra.android.kaylee.link.LinkDispatcher;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.model.UserPref;
import com.weldetra.android.kaylee.prefs.AppPrefs;
import com.weldetra.android.kaylee.prefs.SyncPrefs;
import com.weldetra.android.kaylee.ui.widget.AlwaysListenInjectionFragment;
import com.weldetra.android.kaylee.ui.widget.AnimationLoadingFragment;
import com.weldetra.android.kaylee.utils.ClickUtil;
import com.weldetra.android.kaylee.utils.ColorUtil;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.healthlib.AlcArticlePurchasedEvent;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.data.SimpleDate;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class HomeFragment extends AlwaysListenInjectionFragment {
  static String surveyUrl = "https://docs.google.com/a/company.example/forms/d/e/SURVEY_FORM_ID/viewform";

  ViewGroup daysContainer;

  ViewGroup babyContainer;

  View gradientView;

  Toolbar toolbar;
  /**
   * The toolbar's own LayoutParams object. The DayScrollEvent handler changes its height and the
   * ThemeColorChangedEvent handler reads that height back, so both handlers need onViewCreated to
   * have run first.
   */
  ViewGroup.LayoutParams toolbarLayoutParams;

  ViewGroup backToTodayGroup;

  TextView leftBackToToday;

  TextView rightBackToToday;

  View showWeeklyButton;

  PregnancyStatusManager pregnancyStatusManager;
  UserManager userManager;
  Train train;

  /**
   * Height in pixels of the collapsible area above the days, read in onViewCreated. It is the
   * divisor in both the scroll and gradient calculations, and it is the toolbar's height when
   * nothing has been scrolled.
   */
  int dayTopPadding;
  /**
   * Set when a purchase event arrives but the prompt cannot show yet. It is cleared only once
   * showSurveyPrompt gets past its guard, and onResume() retries it.
   */
  private boolean surveyPending = false;
  // keep color for further display, default is Light
  ThemeColorChangedEvent.ColorStyle colorStyle = ThemeColorChangedEvent.ColorStyle.Light;

  public ThemeColorChangedEvent.ColorStyle getColorStyle() {
    return colorStyle;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    NurtureApplication.from(this).getComponent().inject(this);

    // Publishes this fragment to a static slot in WallJniHelper through a WeakReference, so the
    // slot does not keep a destroyed fragment alive; readers must handle a cleared reference.
    WallJniHelper.homeFragment = new WeakReference<HomeFragment>(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    return inflater.inflate(R.layout.home_front, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.inject(this, view);

    dayTopPadding = (int) getResources().getDimension(R.dimen.day_top_padding);
    // Toolbar touches are handed to the GL surface view; see ToolbarTouchListener.
    toolbar.setOnTouchListener(new ToolbarTouchListener(this));

    // bring baby_info to the front
    ButterKnife.findById(view, R.id.baby_info).bringToFront();
    toolbarLayoutParams = toolbar.getLayoutParams();

    final FragmentManager fragmentManager = getChildFragmentManager();
    final DaysFragment daysFragment = new DaysFragment();
    final BabyInfoFragment babyInfoFragment = new BabyInfoFragment();

    // Child fragments are added only on first creation. After a restore, the child FragmentManager
    // brings its own fragments back under the same tags, such as DAYS_TAG, which openWeekView
    // looks up.
    if (savedInstanceState == null) {
      BabyAnimationFragment babyAnimationFragment = new BabyAnimationFragment();
      fragmentManager.beginTransaction()
          .replace(R.id.days, daysFragment, "DAYS_TAG")
          .replace(R.id.baby_animation, babyAnimationFragment, "ANIMATION_TAG")
          .replace(R.id.baby_animation_loader, new AnimationLoadingFragment())
          .replace(R.id.baby_info, babyInfoFragment, "INFO_TAG")
          .commitAllowingStateLoss();
    }
    loadBackgroundImage();
  }

  void loadBackgroundImage() {
    // Uses the thread-pool executor, so loads started close together can run in parallel, and
    // whichever finishes last sets the final background and colorStyle.
    new LoadBackgroundImageTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Refreshes back-to-today visibility on each onResume() call, and shows a survey prompt deferred
    // earlier.
    refreshBackToToday();
    if (surveyPending) showSurveyPrompt();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.reset(this);
  }

  public void backToToday() {
    // Passes a CurrentDaySelectedEvent for today straight to pregnancyStatusManager.onEvent rather
    // than posting it.
    SimpleDate today = SimpleDate.today();
    pregnancyStatusManager.onEvent(new CurrentDaySelectedEvent(today));
  }

  private void openWeekView() {
    DaysFragment fragment = (DaysFragment)
        getChildFragmentManager().findFragmentByTag("DAYS_TAG");
    // WeekActivity opens only once the DAYS_TAG child exists. Before the first child transaction
    // has executed, the lookup returns null and the request is dropped.
    if (fragment != null) {
      startActivity(WeekActivity.createIntent(getActivity()));
    }
  }

  public void showWeeklyButtonClicked() {
    // Taps are throttled by ClickUtil, while TutorialOpenWeeklyViewEvent calls openWeekView
    // directly without that check.
    if (ClickUtil.isClickAllowed()) {
      openWeekView();
    }
  }

  @SuppressWarnings("unused")
  public void onEventMainThread(AlcArticlePurchasedEvent event) {
    // Skipped when getContext() returns null.
    if (getContext() != null) {
      new SyncPrefs(getContext()).setLastPullTimestamp(0L);
    }

    // The survey is offered at most once, because showSurveyPrompt sets AppPrefs' survey-asked
    // flag and later purchases then skip this block. Requiring isAdded also keeps getActivity
    // non-null for AppPrefs.
    if (isAdded() && !new AppPrefs(getActivity()).isSurveyAsked()) {
      surveyPending = true;
      // snack bar will show up automatically when fragment is visible again
      if (!isHidden()) showSurveyPrompt();
    }
  }

  private void showSurveyPrompt() {
    // Returns without clearing surveyPending, so a later onResume() call tries again.
    if(!(isAdded() && getView() != null)) {
      return;
    }
    surveyPending = false;
    Snackbar
        // -2: indefinite duration
        .make(getView(), R.string.ask_for_survey_text, -2)
        .setAction(R.string.snack_bar_button_sure, new SurveyClickListener(this))
        .setActionTextColor(getResources().getColor(com.weldetra.android.prima.R.color.green))
        .setDuration((int) TimeUnit.SECONDS.toMillis(5))
        .show();
    // The survey is marked as asked as soon as the Snackbar is shown, whether or not the user taps
    // its action.
    new AppPrefs(getActivity()).setSurveyAsked(true);
  }

  @SuppressWarnings("unused")
  public void onEventMainThread(CurrentDaySelectedEvent e) {
    if (!isHidden()) {
      refreshBackToToday();
    }
  }

  @SuppressWarnings("unused")
  public void onEventMainThread(DayScrollEvent e) {
    int offset = e.getOffset();

    // fade out the back-to-today buttons and shrink the toolbar as the days scroll
    final int clipOffset =
        Math.min(dayTopPadding, Math.max(0, offset));
    // Example with dayTopPadding 100: an offset of 30 clips to 30, giving a ratio of 0.3 and an
    // alpha of (0.7*2-1)=0.4. The buttons are then partly faded and disabled, since 0.4 is not
    // above 0.6. An offset of 0 gives alpha 1, and any offset of 50 or more gives alpha 0.
    // Negative offsets clip to 0, and offsets past the padding clip to 100.
    final float offsetRatio = (float) clipOffset / dayTopPadding;
    final float updateAlpha = Math.max((1f - offsetRatio) * 2f - 1f, 0);
    backToTodayGroup.setAlpha(updateAlpha);
    backToTodayGroup.setEnabled(updateAlpha > 0.6);
    backToTodayGroup.setTranslationY((1f - offsetRatio) * getResources()
        .getDimension(R.dimen.back_to_today_top_padding));

    // The toolbar shrinks from dayTopPadding toward 0 as clipOffset grows (70 in the example). The
    // handler call below then recomputes the gradient from this new height.
    toolbarLayoutParams.height = dayTopPadding - clipOffset;
    toolbar.setLayoutParams(toolbarLayoutParams);
    onEventMainThread(new ThemeColorChangedEvent());
  }

  @SuppressWarnings("unused")
  public void onEventMainThread(ThemeColorChangedEvent e) {
    // gradientView is null before onViewCreated and after ButterKnife.reset in onDestroyView, so
    // events that arrive then are ignored.
    if (gradientView == null) {
      return;
    }
    int overlayColor = colorStyle == ThemeColorChangedEvent.ColorStyle.Light ?
        getResources().getColor(R.color.home_overlay) : getResources().getColor(R.color.home_overlay_dark);

    // The overlay alpha equals the scrolled fraction. With dayTopPadding 100 and a toolbar height
    // of 70, the ratio is 0.7 and the alpha 0.3. The gradient is therefore clear at rest and fully
    // opaque once the toolbar has collapsed to 0.
    float offsetRatio = (float)toolbarLayoutParams.height / dayTopPadding;
    gradientView.setBackgroundColor(ColorUtil.withAlpha(overlayColor, 1f - offsetRatio));
  }

  @SuppressWarnings("unused")
  public void onEventMainThread(TutorialOpenWeeklyViewEvent e) {
    openWeekView();
  }

  @SuppressWarnings("unused")
  public void onEventMainThread(TutorialStartedEvent e) {
    DaysFragment fragment = (DaysFragment) getChildFragmentManager().findFragmentByTag("DAYS_TAG");
    if (fragment != null) {
      fragment.resetPosition();
    }
  }

  @SuppressWarnings("unused")
  public void onEventMainThread(BackgroundImageChangedEvent e) {
    loadBackgroundImage();
  }

  @SuppressWarnings("unused")
  public void onEventMainThread(HomeNeedARefreshEvent e) {
    // Replaces only the days and baby-info children with fresh instances under the same tags; the
    // baby animation and loading fragments stay. The background is then reloaded through the same
    // path as BackgroundImageChangedEvent.
    final FragmentManager fragmentManager = getChildFragmentManager();
    final DaysFragment daysFragment = new DaysFragment();
    final BabyInfoFragment babyInfoFragment = new BabyInfoFragment();

    fragmentManager.beginTransaction()
        .replace(R.id.days, daysFragment, "DAYS_TAG")
        .replace(R.id.baby_info, babyInfoFragment, "INFO_TAG")
        .commitAllowingStateLoss();
    daysFragment.syncPagerWithSelection();
    onEventMainThread(new BackgroundImageChangedEvent());
  }

  @SuppressWarnings("unused")
  public void onEventMainThread(PregnancyStatusChangedEvent e) {
    final FragmentManager fragmentManager = getChildFragmentManager();
    final DaysFragment daysFragment = new DaysFragment();
    final BabyInfoFragment babyInfoFragment = new BabyInfoFragment();

    fragmentManager.beginTransaction()
        .replace(R.id.days, daysFragment, "DAYS_TAG")
        .replace(R.id.baby_info, babyInfoFragment, "INFO_TAG")
        .commitAllowingStateLoss();
    daysFragment.syncPagerWithSelection();
    onEventMainThread(new BackgroundImageChangedEvent());
  }

  /**
   * The left button shows when the selected day is after today and the right button when it is
   * before; on today both are GONE. This touches bound views, so it needs a created view.
   */
  public void refreshBackToToday() {
    Timber.v(pregnancyStatusManager.getSelectedDay().toString());
    SimpleDate today = SimpleDate.today();
    SimpleDate pagerDate = pregnancyStatusManager.getSelectedDay();
    leftBackToToday.setVisibility(pagerDate.isAfter(today) ? View.VISIBLE : View.GONE);
    rightBackToToday.setVisibility(pagerDate.isBefore(today) ? View.VISIBLE : View
        .GONE);
  }

  static class ToolbarTouchListener implements View.OnTouchListener {
    final HomeFragment fragment;

    ToolbarTouchListener(HomeFragment homeFragment) {
      fragment = homeFragment;
    }

    @Override public boolean onTouch(View v, MotionEvent event) {
      // Forwards each event to the GL surface view when one is set. Returning true consumes the
      // event even when none is set.
      if (WallJniHelper.glSurfaceView.get() != null) {
        WallJniHelper.glSurfaceView.get().onTouchEvent(event);
      }
      return true;
    }
  }

  static class LoadBackgroundImageTask extends AsyncTask {
    final HomeFragment fragment;

    LoadBackgroundImageTask(HomeFragment homeFragment) {
      fragment = homeFragment;
    }

    /**
     * Runs off the main thread, which Picasso's blocking get() needs. On success, the bitmap is
     * center-cropped to 120x180, blurred and handed to BabyAnimationFragment, and its Palette sets
     * colorStyle before the event is posted, because the gradient handler reads colorStyle from
     * the fragment, not from the event. Any exception is only printed, so background and
     * colorStyle stay unchanged and no event is posted. An empty or null URL clears the background
     * and resets the style to Light.
     */
    @Override protected Object doInBackground(Object[] objects) {
      UserPref userPref = new UserPref(NurtureApplication.getInstance());
      String imageUrl = userPref.getBackgroundImageUrl();
      if(!TextUtils.isEmpty(imageUrl)) {
        try {
          Bitmap bitmap = Picasso.with(NurtureApplication.getInstance())
              .load(imageUrl)
              .centerCrop()
              .resize(120, 180)
              .transform(new ColorUtil.BlurTransformation(fragment.getActivity(), 1))
              .get();

          BabyAnimationFragment.setBackgroundImage(bitmap);

          Palette palette = Palette.generate(bitmap);
          ThemeColorChangedEvent e = new ThemeColorChangedEvent(palette);
          fragment.colorStyle = e.getColorStyle();
          Train.getInstance().post(e);
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      } else {
        BabyAnimationFragment.setBackgroundImage((Bitmap) null);
        fragment.colorStyle = ThemeColorChangedEvent.ColorStyle.Light;
        ThemeColorChangedEvent e = new ThemeColorChangedEvent();
        Train.getInstance().post(e);
      }
      return null;
    }
  }

  static class SurveyClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    SurveyClickListener(HomeFragment homeFragment) {
      fragment = homeFragment;
    }

    /**
     * The tap does nothing when fragment.isAdded() is false.
     */
    @Override public void onClick(View v) {
      if (fragment.isAdded()) {
        fragment.startActivity(LinkDispatcher.buildIntent(fragment.getActivity(), Uri.parse(HomeFragment
            .surveyUrl)));
      }
    }
  }
}
