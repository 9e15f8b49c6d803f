/*
 * Runs a four-step guided overlay over the home and week screens: swipe days, open the weekly
 * view, go back to today, then add today's daily log. The first step starts from startTutorial.
 * The second starts when a TutorialDaysChangedEvent arrives through Train. The third starts when
 * the week screen calls showBackToTodayStep. The last starts when onHomeActivityResumed sees the
 * BackToToday step. Each step inflates a layout into tutorialView and attaches it to either the
 * decor view or the content view, and removeTutorialView detaches it from both. endTutorial marks
 * the tutorial shown, removes the overlay and posts a TutorialEndEvent.
 */
package com.weldetra.android.kaylee.ui.tutorial;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.android.kaylee.dailydata.DailyStatusCache;
import com.weldetra.android.kaylee.event.UserLogoutEvent;
import com.weldetra.android.kaylee.event.tutorial.TutorialAddDailyLogEvent;
import com.weldetra.android.kaylee.event.tutorial.TutorialDaysChangedEvent;
import com.weldetra.android.kaylee.event.tutorial.TutorialEndEvent;
import com.weldetra.android.kaylee.event.tutorial.TutorialOpenWeeklyViewEvent;
import com.weldetra.android.kaylee.event.tutorial.TutorialSelectHomeEvent;
import com.weldetra.android.kaylee.event.tutorial.TutorialStartedEvent;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.prefs.AppPrefs;
import com.weldetra.android.kaylee.ui.home.HomeActivity;
import com.weldetra.android.kaylee.ui.home.WeekActivity;
import com.weldetra.android.kaylee.ui.home.WeekItem;
import com.weldetra.android.kaylee.ui.home.card.DailyLogCard;
import com.weldetra.android.kaylee.utils.PixelUtil;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.utils.ResourceUtil;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.data.SimpleDate;

import java.lang.ref.WeakReference;
import java.util.List;

import timber.log.Timber;

public class HomeTutorialController {
  /**
   * Overlay for the current step; inflateStepView overwrites it, so an earlier overlay must be
   * removed before the next one is inflated or it stays attached.
   */
  private View tutorialView;

  /**
   * True from startTutorial until endTutorial; also cleared by getActivity whenever the referenced
   * activity has been collected.
   */
  private boolean ongoing = false;
  /**
   * Set at the start of each show method, before any checks, so it names the attempted step even
   * when that step ends the tutorial early.
   */
  private Step step = Step.Unknown;
  /**
   * Held weakly so the controller does not keep a finished activity alive; replaced by
   * startTutorial, showBackToTodayStep and onHomeActivityResumed.
   */
  private WeakReference<Activity> activityRef;
  private Context context;
  /**
   * Created on the constructing thread and used for the 100ms retries and the deferred tip
   * positioning.
   */
  private Handler handler = new Handler();
  /**
   * Counts retries while today's week item is missing; it is never reset, so the five retries are
   * shared by every call of showBackToTodayStep.
   */
  private int retryCount = 0;
  private UserManager userManager;
  private DailyStatusCache dailyStatusCache;
  public static String TAG = HomeTutorialController.class.getSimpleName();

  public static enum Step {
    Unknown, SwipeDays, SeeWeekly, BackToToday, AddDailyLog
  }

  /**
   * Registers with Train here, so the onEvent methods receive events until a UserLogoutEvent
   * unregisters this instance.
   */
  HomeTutorialController(Context context, UserManager userManager,
      DailyStatusCache dailyStatusCache) {
    this.context = context;
    this.userManager = userManager;
    this.dailyStatusCache = dailyStatusCache;
    Train.getInstance().register(this);
  }

  public boolean isOngoing() {
    return ongoing;
  }

  /**
   * Becomes false as soon as the first step is shown, because showSwipeDaysStep writes the flag,
   * so an interrupted tutorial is not offered again.
   */
  public boolean shouldShowTutorial() {
    return !new AppPrefs(context).isTutorialShown();
  }

  /**
   * Throws a plain Exception after clearing ongoing when the activity is gone, and callers catch
   * Throwable and print it; on success it swaps context for the application context.
   */
  private Activity getActivity() throws Throwable {
    Activity activity = activityRef.get();
    if (activity == null) {
      ongoing = false;
      throw new Exception();
    } else {
      context = activity.getApplicationContext();
    }
    return activity;
  }

  /**
   * A call while ongoing only removes the overlay and clears the flag instead of restarting, so a
   * second call is needed to start again.
   */
  public synchronized void startTutorial(HomeActivity activity) {
    if (ongoing) {
      Timber.e("A tutorial is ongoing");
      removeTutorialView();
      ongoing = false;
      return;
    }
    ongoing = true;
    activityRef = new WeakReference<Activity>(activity);
    try {
      showSwipeDaysStep();
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * Requires at least one view with the tag under the content view; otherwise get(0) throws and
   * the step aborts in the caller's catch.
   */
  private View findAllowedView(String tagName) throws Throwable {
    List<View> views = Views.findViewsWithTag(((ViewGroup) getActivity().findViewById(android.R.id.content)),
        tagName);

    return views.get(0);
  }

  /**
   * Posts TutorialStartedEvent and writes the shown flag before the overlay exists, so both happen
   * even if the overlay cannot be attached afterwards.
   */
  private void showSwipeDaysStep() throws Throwable {
    step = Step.SwipeDays;
    Train.getInstance().post(new TutorialStartedEvent());

    Activity activity = getActivity();

    new AppPrefs(context).setTutorialShown(true);
    // Window mode adds the overlay to the decor view rather than the content view.
    View view = inflateStepView(activity, R.layout.home_tutorial_step1, true);
    if (view != null) {
      // setup blocking view
      TutorialBlockingView blockingView = (TutorialBlockingView) view.findViewById(
          R.id.blockingView);
      // The blocking view receives the view tagged tutorial_days as its allowed view.
      View allowedView = findAllowedView("tutorial_days");
      blockingView.setAllowedView(allowedView);

      // setup title
      TextView title = (TextView) view.findViewById(R.id.show_case_title);
      // The layout text is passed through Html.fromHtml so markup written in it renders.
      title.setText(Html.fromHtml(title.getText().toString()));
      title.setAlpha(0);
      // The title starts transparent and 30dp lower, then animates up to its laid-out position.
      float translation = new ResourceUtil(context).dpToPx(30);
      title.setTranslationY(translation);
      title.animate().alpha(1).translationY(0);

      // setup pointers
      View leftPointerView = view.findViewById(R.id.left_pointer);
      Animation animation = AnimationUtils.loadAnimation(activity, R.anim.tutorial_left_pointer);
      leftPointerView.startAnimation(animation);
      View rightPointerView = view.findViewById(R.id.right_pointer);
      Animation rAnimation = AnimationUtils.loadAnimation(activity, R.anim.tutorial_right_pointer);
      rightPointerView.startAnimation(rAnimation);
    }
  }

  private void showSeeWeeklyStep() throws Throwable {
    step = Step.SeeWeekly;
    final Activity activity = getActivity();

    View view = inflateStepView(activity, R.layout.home_tutorial_step2, false);
    if (view != null) {
      View weekView = view.findViewById(R.id.week);
      // Replaced at the end of this method by onWeekTipClicked, which does the same thing.
      weekView.setOnClickListener(this::onWeekClicked);

      TutorialBlockingView blockingView = (TutorialBlockingView) view.findViewById(
          R.id.blockingView);
      View allowedView = findAllowedView("tutorial_toolbar");

      // reveal animation
      Display display = activity.getWindowManager().getDefaultDisplay();
      Point screenSize = new Point();
      display.getSize(screenSize);
      int screenWidth = screenSize.x;
      int screenHeight = screenSize.y;

      HighlightView mask = (HighlightView) view.findViewById(R.id.highlight);
      mask.setMaskGradient(true);
      mask.setTargetView(weekView);
      // The mask is centred on the top-right screen corner with a radius of the screen width.
      mask.setMaskRadius(screenWidth);
      mask.setMaskCenter(screenWidth, 0);

      blockingView.setAllowedView(allowedView);
      // The circular reveal exists only from API 21; on older versions the overlay appears without
      // animation.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        Animator animator = ViewAnimationUtils.createCircularReveal(view
            ,
            screenWidth
            ,
            0
            ,
            0
            ,
            screenHeight);

        animator.setDuration(500);
        animator.setInterpolator(
            AnimationUtils.loadInterpolator(activity, android.R.interpolator.fast_out_linear_in));
        animator.start();
      }

      // setup tip
      TextView title = (TextView) view.findViewById(R.id.show_case_title);
      title.setText(Html.fromHtml(title.getText().toString()));
      title.setAlpha(0);
      float translation = new ResourceUtil(context).dpToPx(30);
      title.setTranslationY(translation);
      title.animate().alpha(1).translationY(0);

      //setup pointer animation
      View rightPointV = view.findViewById(R.id.right_pointer);
      // The pointer is rotated 125 degrees and starts 64dp left and 64dp down, then slides back to
      // its layout position after 500ms.
      rightPointV.setRotation(125);

      int radius = new ResourceUtil(context).dpToPx(64);
      rightPointV.setTranslationX(-radius);
      rightPointV.setTranslationY(radius);
      rightPointV.animate()
          .translationY(0)
          .translationX(0)
          .setStartDelay(500)
          .setDuration(500);
      weekView.setOnClickListener(this::onWeekTipClicked);

      Toast.makeText(context, context.getString(R.string.tutorial_toast_2), Toast.LENGTH_LONG)
          .show();
    }
  }

  /**
   * Leaves step at SeeWeekly; it becomes BackToToday only when showBackToTodayStep is called.
   */
  private void onWeekClicked(View v) {
    removeTutorialView();
    Train.getInstance().post(new TutorialOpenWeeklyViewEvent());
  }

  private void onWeekTipClicked(View v) {
    removeTutorialView();
    Train.getInstance().post(new TutorialOpenWeeklyViewEvent());
  }

  /**
   * Does not check ongoing. A repeated call or retry in the BackToToday step first removes the
   * previous overlay. The target is today's enabled item, or else the enabled item with the
   * earliest date.
   */
  public void showBackToTodayStep(WeekActivity activity) {
    activityRef = new WeakReference<Activity>(activity);
    if (step.equals(Step.BackToToday)) {
      removeTutorialView();
    }
    step = Step.BackToToday;

    List<WeekItem> items = Views.findViewsOfType(((ViewGroup) activity.findViewById(android.R.id.content)),
        WeekItem.class);
    WeekItem todayItem = null;
    SimpleDate leftMostDate = null;
    WeekItem leftMostItem = null;
    // Disabled items are skipped for both picks; if several enabled items match today, the last
    // one wins.
    for (WeekItem weekItem : items) {
      if (weekItem.isEnabled()) {
        if (leftMostDate == null || weekItem.getDate().isBefore(leftMostDate)) {
          leftMostDate = weekItem.getDate();
          leftMostItem = weekItem;
        }
      }
      todayItem = weekItem.isEnabled() && weekItem.getDate().equals(SimpleDate.today()) ? weekItem
          : todayItem;
    }
    // An empty list means the week items are not in the hierarchy yet, so it retries every 100ms
    // with no limit.
    if (items.size() == 0) {
      handler.postDelayed(() -> retryBackToToday(activity), 100);
      return;
    }

    // Without today's item it retries up to five times, 100ms apart; from the sixth miss it falls
    // back to the earliest enabled item.
    if (todayItem == null) {
      retryCount++;
      if (retryCount <= 5) {
        handler.postDelayed(() -> retryBackToTodayDelayed(activity), 100);
        return;
      }
    } else {
      leftMostItem = todayItem;
    }
    // No enabled item at all ends the tutorial with no overlay.
    if (leftMostItem == null) {
      endTutorial();
      return;
    }

    final WeekItem targetItem = leftMostItem;

    View view = inflateStepView(activity, R.layout.home_tutorial_step3, true);
    if (view != null) {
      // reveal animation
      Display display = activity.getWindowManager().getDefaultDisplay();
      Point screenSize = new Point();
      display.getSize(screenSize);
      int screenHeight = screenSize.y;

      HighlightView mask = (HighlightView) view.findViewById(R.id.highlight);
      mask.setTargetView(targetItem);
      mask.setMaskGradient(true);
      mask.setMaskColor(0xe5bbe19c);
      mask.setMaskEndColor(0xe52da4ba);
      int[] location = new int[2];
      targetItem.getLocationInWindow(location);
      // The reveal is centred on the target item's centre in window coordinates and grows to the
      // screen height.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        Animator animator = ViewAnimationUtils.createCircularReveal(view
            ,
            location[0] + targetItem.getWidth() / 2
            ,
            location[1] + targetItem.getHeight() / 2
            ,
            0
            ,
            screenHeight);

        animator.setDuration(500);
        animator.setInterpolator(
            AnimationUtils.loadInterpolator(activity, android.R.interpolator.fast_out_linear_in));
        animator.start();
      }

      // setup title
      TextView title = (TextView) view.findViewById(R.id.show_case_title);
      title.setText(Html.fromHtml(title.getText().toString()));
      title.setAlpha(0);
      // Positioning is posted to a later message so the title can be laid out first and getHeight
      // is not zero.
      handler.post(() -> positionTipBubble(targetItem, title, activity, view));
    }
  }

  private void retryBackToToday(WeekActivity activity) {
    showBackToTodayStep(activity);
  }

  private void retryBackToTodayDelayed(WeekActivity activity) {
    showBackToTodayStep(activity);
  }

  /**
   * Places the title 20dp below the item if it fits inside view, otherwise 20dp above it. It then
   * slides 30dp down into place. For example, at density 2 with bottom 500, title height 100 and
   * view height 1200, beginY is 500 + 40 = 540, and the start is 480.
   */
  static void positionTipBubble(WeekItem item, TextView title, WeekActivity activity, View view) {
    int[] location = new int[2];
    item.getLocationInWindow(location);
    int top = location[1];
    int bottom = location[1] + item.getHeight();

    int titleHeight = title.getHeight();

    float beginY;
    ResourceUtil resourceUtil = new ResourceUtil(activity);
    // Below the item the fit test ignores the 20dp gap; above it, for example with top 1100,
    // bottom 1150, title 100, view 1200 and density 2, 1250 is not below 1200, so beginY is 1100 -
    // 100 - 40 = 960.
    if (bottom + titleHeight < view.getHeight()) {
      beginY = bottom + resourceUtil.dpToPx(20);
    } else {
      beginY = top - titleHeight - resourceUtil.dpToPx(20);
    }
    title.setTranslationY(beginY - resourceUtil.dpToPx(30));
    title.animate()
        .alpha(1)
        .translationY(beginY);
  }

  /**
   * Starts over when nothing was ever started, or when the activity was lost mid-tutorial outside
   * BackToToday. In BackToToday it adopts the resumed home activity and moves on to the last step.
   * It does not consult shouldShowTutorial.
   */
  public void onHomeActivityResumed(HomeActivity activity) {
    if (activityRef == null
        || (activityRef.get() == null && ongoing && step != Step.BackToToday))
      // no activity to continue the tutorial with, start over
    {
      // Clearing ongoing first keeps startTutorial from taking its stop-only branch.
      ongoing = false;
      startTutorial(activity);
      return;
    }

    if (ongoing) {
      if (step == Step.BackToToday) {
        activityRef = new WeakReference<Activity>(activity);
        try {
          showAddDailyLogStep();
        } catch (Throwable e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Ends the tutorial without an overlay in several cases: no card for today asks for the add-log
   * entry, the cache returns null or true for today, or isMajor is false. TutorialSelectHomeEvent
   * is posted before any of these checks.
   */
  private void showAddDailyLogStep() throws Throwable {
    step = Step.AddDailyLog;
    Train.getInstance().post(new TutorialSelectHomeEvent());
    final Activity activity = getActivity();

    List<DailyLogCard> dailyLogCards = Views.findViewsOfType((ViewGroup) activity.findViewById(
        android.R.id.content), DailyLogCard.class);
    DailyLogCard todayCard = null;
    for (DailyLogCard dailyLogCard : dailyLogCards) {
      if (SimpleDate.today().equals(dailyLogCard.getDate())
          && dailyLogCard.shouldShowAddDailyLogInTutorial()) {
        todayCard = dailyLogCard;
        break;
      }
    }
    if (todayCard == null) {
      endTutorial();
      return;
    }
    Boolean hasLoggedToday = dailyStatusCache.hasDailyLog(SimpleDate.today());
    if (hasLoggedToday == null || hasLoggedToday) {
      endTutorial();
      return;
    }
    if (!userManager.getUser().isMajor()) {
      endTutorial();
      return;
    }

    View view = inflateStepView(activity, R.layout.home_tutorial_step4, false);
    if (view != null) {
      // setup title
      TextView title = (TextView) view.findViewById(R.id.show_case_title);
      title.setText(Html.fromHtml(title.getText().toString()));

      // The anchor's window coordinates drive the button margins, the hint position and the reveal
      // centre.
      List<View> addLogEntries = Views.findViewsWithTag(todayCard, "tutorial_add_log");
      View anchorView = null;
      int[] location = new int[2];
      if (addLogEntries.size() > 0) {
        anchorView = Views.findViewsWithTag(todayCard, "tutorial_add_log").get(0);
        anchorView.getLocationInWindow(location);
      }
      if (anchorView == null) {
        endTutorial();
        return;
      }

      final View addButton = view.findViewById(R.id.add_button);
      ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) addButton.getLayoutParams();
      int left = (int) PixelUtil.dpToPixel(context, 30);
      // The button gets 30dp side margins, the anchor's window y as its top margin and the
      // anchor's height.
      layoutParams.setMargins(left, location[1], left, 0);
      layoutParams.height = anchorView.getHeight();
      addButton.setLayoutParams(layoutParams);
      addButton.setOnClickListener(this::onAddDailyLogTapped);

      View hintTextLayout = view.findViewById(R.id.hint_text_layout);
      ViewGroup.MarginLayoutParams textLayoutParams = (ViewGroup.MarginLayoutParams) hintTextLayout.getLayoutParams();
      // The hint sits 200dp above the anchor; for example, at density 2 with the anchor at y 900
      // the top margin is 500, and it turns negative for anchors near the top.
      textLayoutParams.setMargins(0, location[1] - (int) PixelUtil.dpToPixel(activity, 200), 0, 0);
      hintTextLayout.setLayoutParams(textLayoutParams);

      // reveal animation
      Display display = activity.getWindowManager().getDefaultDisplay();
      Point screenSize = new Point();
      display.getSize(screenSize);
      int screenHeight = screenSize.y;

      HighlightView highlight = (HighlightView) view.findViewById(R.id.cover);
      highlight.setTargetView(anchorView);
      highlight.setMaskGradient(true);
      highlight.setMaskColor(0xe5bbe19c);
      highlight.setMaskEndColor(0xe52da4ba);
      highlight.setRectMod(true);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        Animator animator = ViewAnimationUtils.createCircularReveal(view
            , // view to mask
            location[0] + anchorView.getWidth() / 2
            ,  // x
            location[1] + anchorView.getHeight() / 2
            ,  //y
            0
            ,                   // starting radius
            screenHeight); // end radius

        animator.setDuration(500);
        animator.setInterpolator(
            AnimationUtils.loadInterpolator(activity, android.R.interpolator.fast_out_linear_in));
        animator.start();
      }

      // the anchor is below the visible window
      if (location[1] + anchorView.getHeight()
          > activity.getWindow().getDecorView().getHeight()) {
        endTutorial();
      }
    }
  }

  /**
   * Posts the add-log event and shows the toast before endTutorial removes the overlay.
   */
  private void onAddDailyLogTapped(View v) {
    Train.getInstance().post(new TutorialAddDailyLogEvent());

    Toast.makeText(context, context.getString(R.string.tutorial_toast_3), Toast.LENGTH_LONG)
        .show();

    endTutorial();
  }

  /**
   * The shown flag is written here as well as at the first step, so ending from any step prevents
   * another run.
   */
  private void endTutorial() {
    Timber.d("tutorial ended");
    new AppPrefs(context).setTutorialShown(true);
    removeTutorialView();
    ongoing = false;
    Train.getInstance().post(new TutorialEndEvent());
  }

  public Step getStep() {
    return step;
  }

  /**
   * Removes from both parents because a step may have attached to either; removing from the parent
   * that does not hold the view leaves it unchanged. If the activity is gone, nothing is detached,
   * ongoing is cleared by getActivity, and tutorialView keeps its reference.
   */
  private void removeTutorialView() {
    if (tutorialView != null) {
      Activity activity = null;
      try {
        activity = getActivity();
      } catch (Throwable e) {
        e.printStackTrace();
      }
      if (activity != null) {
        final View content = activity.findViewById(android.R.id.content);
        if (content != null && content instanceof ViewGroup) {
          ((ViewGroup) content).removeView(tutorialView);
        }
        ViewGroup window = (ViewGroup) activity.getWindow().getDecorView();
        window.removeView(tutorialView);
      }
    }
  }

  /**
   * Inflating with a null root drops the layout's root layout_ attributes, so addView applies
   * default parameters. When null is returned for a content view that is not a ViewGroup,
   * tutorialView already holds the unattached view.
   */
  private View inflateStepView(Activity activity, int layoutId, boolean windowMode) {
    if (activity == null) {
      return null;
    }
    LayoutInflater inflater = LayoutInflater.from(activity);
    tutorialView = inflater.inflate(layoutId, null);
    if (windowMode) {
      ViewGroup window = (ViewGroup) activity.getWindow().getDecorView();
      window.addView(tutorialView);
    } else {
      View content = activity.findViewById(android.R.id.content);
      if (content == null || !(content instanceof ViewGroup)) {
        return null;
      }
      ((ViewGroup) content).addView(tutorialView);
    }
    return tutorialView;
  }

  /**
   * While ongoing, any days-changed event replaces the current overlay with the SeeWeekly step,
   * whatever the current step is.
   */
  public void onEventMainThread(TutorialDaysChangedEvent event) {
    if (ongoing) {
      removeTutorialView();
      try {
        showSeeWeeklyStep();
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * After unregistering, this instance no longer receives days-changed events, so the SeeWeekly
   * step can no longer begin.
   */
  public void onEvent(UserLogoutEvent event) {
    Train.getInstance().unregister(this);
  }
}
