/*
 * Shows the home screen's baby panel: today's date, a status line, and either a week-by-week size
 * text or a quote. updateContent does the work; it runs once from onViewCreated, then on
 * day-selection, unit and baby-name events, and from onResume when a day selection arrived while
 * paused. During pregnancy it reads that week's entry from a plist asset parsed once into a static
 * dictionary and fills its Mustache templates. When a comparison template exists, it starts a
 * chain of UpdateTextRunnable steps that fade between the two texts every six seconds. Otherwise
 * it shows a postpartum or miscarriage quote. The last week, the unit setting and a refresh flag
 * decide whether a pregnancy update rebuilds or only refreshes the status line.
 */
package com.weldetra.android.kaylee.ui.home;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.dd.plist.NSDictionary;
import com.dd.plist.NSString;
import com.dd.plist.PropertyListFormatException;
import com.dd.plist.PropertyListParser;
import com.weldetra.android.kaylee.event.BabyNameChanged;
import com.weldetra.android.kaylee.event.CurrentDaySelectedEvent;
import com.weldetra.android.kaylee.event.DayScrollEvent;
import com.weldetra.android.kaylee.event.ThemeColorChangedEvent;
import com.weldetra.android.kaylee.event.UnitPrefChanged;
import com.weldetra.android.kaylee.model.ArticleManager;
import com.weldetra.android.kaylee.model.HealthProfile;
import com.weldetra.android.kaylee.model.Pregnancy;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.prefs.AppPrefs;
import com.weldetra.android.kaylee.ui.healthprofile.baby.DueDateBabyProfileActivity;
import com.weldetra.android.kaylee.ui.widget.AlwaysListenInjectionFragment;
import com.weldetra.android.kaylee.ui.widget.VerticalMarqueeTextView;
import com.weldetra.android.kaylee.utils.ClickSpan;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.utils.ResourceUtil;
import com.weldetra.log.Blaster;
import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.MustacheException;
import com.samskivert.mustache.Template;

import dagger.android.support.AndroidSupportInjection;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Baby info content on the home screen.
 */
public class BabyInfoFragment extends AlwaysListenInjectionFragment {

  // for weekly animation
  private final static String WEEK_KEY_PREFIX = "week";
  /**
   * Parsed once from the plist asset and shared by every instance; it stays null after a failed
   * parse, so the next rebuild tries again.
   */
  public static NSDictionary babyAnimations = null;
  /**
   * updateContent dereferences this field and the userManager, articleManager and application
   * fields without null checks, so they must be set before the view is created.
   */
  public PregnancyStatusManager pregnancyStatusManager;
  /**
   * The view fields below are bound by the view injector in onViewCreated and nulled in
   * onDestroyView.
   */
  TextView sizeTextView;
  VerticalMarqueeTextView quoteTextView;
  ViewGroup infoContainer;
  TextView dateTextView;
  TextView weekTextView;
  ViewGroup viewGroup;
  ViewGroup scalePart;
  public UserManager userManager;
  public ArticleManager articleManager;
  public ViewGroup.MarginLayoutParams marginParams;
  /**
   * Set when a day is selected while paused, so that onResume runs the deferred update.
   */
  public boolean pendingUpdate = false;
  /**
   * Week and unit setting of the last rebuild, compared on each update to decide whether to
   * rebuild.
   */
  public Integer lastWeek = -1;
  public boolean lastUseImperial = false;
  /**
   * Texts the rotation alternates between; null means no rotation, and a running step stops when
   * it finds this null.
   */
  public String[] sizeTexts;
  /**
   * Forces the next update to rebuild; it is cleared after a pregnancy rebuild and set again
   * whenever a non-pregnancy status is shown, so returning to pregnancy always rebuilds.
   */
  public Boolean needsRefresh = true;
  public boolean hasSizeLink;
  public Application application;

  @Override
  public final void onAttach(@NonNull final Context context) {
    // Dependencies are injected before super.onAttach so they are ready for the first
    // updateContent in onViewCreated.
    AndroidSupportInjection.inject(this);
    super.onAttach(context);
  }

  @Nullable
  @Override
  public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
      final Bundle savedInstanceState) {
    return inflater.inflate(R.layout.home_baby_info, container, false);
  }

  @Override
  public final void onDestroy() {

    // The pending rotation step is kept as the size view's tag; removing it stops the six-second
    // chain from running after destruction.
    if (sizeTextView != null) {
      Object tag = sizeTextView.getTag();
      if (tag instanceof UpdateTextRunnable) {
        sizeTextView.removeCallbacks((UpdateTextRunnable) tag);
      }
    }

    super.onDestroy();
  }

  @Override public final void onDestroyView() {
    super.onDestroyView();

    // Nulls the bound views; a rotation step that still runs afterwards stops at its sizeTextView
    // check.
    ButterKnife.reset(this);
  }

  @SuppressWarnings("unused")
  public void onEventMainThread(CurrentDaySelectedEvent event) {
    // paused comes from the base class; while it is set, the update waits for onResume.
    if (paused) {
      pendingUpdate = true;
    } else {
      updateContent(false);
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Runs at most one deferred update, however many day selections arrived while paused.
    if (pendingUpdate) {
      updateContent(false);
      pendingUpdate = false;
    }
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    ButterKnife.inject(this, view);

    view.setOnTouchListener(null);

    marginParams = (ViewGroup.MarginLayoutParams) viewGroup.getLayoutParams();
    infoContainer.setAlpha(1f);
    quoteTextView.setAlpha(1f);

    ResourceUtil resourceUtil = new ResourceUtil(getActivity());
    int maxMargin = (int) getResources().getDimension(R.dimen.day_top_padding);
    int minMargin = resourceUtil.dpToPx(50);

    TypedValue tv = new TypedValue();
    int actionBarHeight = 0;
    // If the theme defines no action bar size, the height stays 0, so no upward shift is applied
    // and pcnt works out to 1.
    if (getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
      actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,
          getResources().getDisplayMetrics());
    }

    int moveUpDistance = (int) (maxMargin * 1f);

    // How far the action bar reaches below the top padding
    int extraMoveUp = Math.max(0, actionBarHeight - moveUpDistance);

    // The result depends on how the top padding compares with the action bar height. With padding
    // 200px and bar 168px, pcnt is (200-168)/(200-168) = 1, the top margin is the 50dp minimum and
    // nothing is translated. With padding 120px and bar 168px, the numerator is 0, so the margin
    // is 0 and the group moves up by 168-120 = 48px. Equal values give 0/0, which is NaN as a
    // float and casts to 0.
    float pcnt = (Math.max(moveUpDistance, actionBarHeight) - actionBarHeight * 1f)
        / (maxMargin - actionBarHeight);
    int topMargin = (int) (0 + pcnt * (minMargin - 0));

    marginParams.topMargin = topMargin;
    viewGroup.setLayoutParams(marginParams);

    viewGroup.setTranslationY(-extraMoveUp);

    scalePart.setScaleX(1f);
    scalePart.setScaleY(1f);

    // Content is built once here; later updates come from events and onResume.
    updateContent(false);

    int shadowColor = getResources().getColor(R.color.white);
    int textColor = Color.BLACK;
    dateTextView.setTextColor(textColor);
    sizeTextView.setTextColor(textColor);
    quoteTextView.getTextView().setTextColor(textColor);
    weekTextView.setTextColor(textColor);

    dateTextView.setShadowLayer(2, 0, 1, shadowColor);
    sizeTextView.setShadowLayer(2, 0, 1, shadowColor);
    quoteTextView.getTextView().setShadowLayer(2, 0, 1, shadowColor);
    weekTextView.setShadowLayer(2, 0, 1, shadowColor);

    quoteTextView.getTextView().setGravity(Gravity.LEFT);
    quoteTextView.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
  }

  public final void updateContent(boolean refresh) {

    FragmentActivity activity = getActivity();
    Pregnancy.Status status;
    int weekDayDisplayWeek;
    AppPrefs appPrefs = new AppPrefs(activity);
    dateTextView.setText(pregnancyStatusManager.getToday().formatDefault(getActivity()));
    status = userManager.getPregnancyStatusOn(pregnancyStatusManager.getToday());
    weekDayDisplayWeek = pregnancyStatusManager.getDisplayWeekDay().weeks;

    // Cancels the scheduled rotation and clears sizeTexts before anything else when the content
    // will be rebuilt, so a step already running stops at its sizeTexts check.
    boolean rebuild = status != Pregnancy.Status.PREGNANCY || lastWeek != weekDayDisplayWeek
        || lastUseImperial != appPrefs.isUnitMetric() || needsRefresh || refresh;
    if (rebuild) {
      if (sizeTextView != null) {
        Object tag = sizeTextView.getTag();
        if (tag instanceof UpdateTextRunnable) {
          sizeTextView.removeCallbacks((UpdateTextRunnable) tag);
        }
      }
      sizeTexts = null;
    }

    // updates current status
    if (status == Pregnancy.Status.PREGNANCY) {
      weekTextView.setText(pregnancyStatusManager.getStatusText(pregnancyStatusManager.getToday()));

      // Same week and unit with no pending refresh: only the status line changes, and the existing
      // rotation keeps running.
      if (!rebuild) {
        return;
      }

      needsRefresh = false;
      lastUseImperial = appPrefs.isUnitMetric();
      lastWeek = weekDayDisplayWeek;

      BabySizeInfo babySizeInfo = null;
      int week = pregnancyStatusManager.getDisplayWeekDay().weeks;

      if (babyAnimations == null) {
        // Parse failures are only printed; babyAnimations and babySizeInfo then stay null, and the
        // size text ends up empty.
        try (InputStream assetStream = getActivity().getAssets().open("baby/animations.plist")) {
          babyAnimations = (NSDictionary) PropertyListParser.parse(assetStream);
        } catch (IOException e) {
          e.printStackTrace();
        } catch (ParserConfigurationException e) {
          e.printStackTrace();
        } catch (ParseException e) {
          e.printStackTrace();
        } catch (SAXException e) {
          e.printStackTrace();
        } catch (PropertyListFormatException e) {
          e.printStackTrace();
        }
      }

      if (babyAnimations != null) {

        // adding desired fields from NSDictionary to BabySizeInfo object
        if (week >= 0 && week <= 42) {
          // Keys join the prefix and the week number, e.g. week 12 reads the entry "week12"; each
          // field below is null when the entry lacks its key.
          String currentKey = WEEK_KEY_PREFIX + week;
          NSDictionary dict = (NSDictionary) babyAnimations.get(currentKey);
          String comparison_before =
              (dict.containsKey("comparison")) ? ((NSString) dict.get("comparison")).toString()
                  : null;
          String size = (dict.containsKey("size")) ? ((NSString) dict.get("size")).toString() : null;
          String length_in_cm =
              (dict.containsKey("length_in_cm")) ? ((NSString) dict.get("length_in_cm")).toString()
                  : null;
          String length_in_inch =
              (dict.containsKey("length_in_inch")) ? ((NSString) dict.get(
                  "length_in_inch")).toString() : null;
          String weight_in_kg =
              (dict.containsKey("weight_in_kg")) ? ((NSString) dict.get("weight_in_kg")).toString()
                  : null;
          String weight_in_lb =
              (dict.containsKey("weight_in_lb")) ? ((NSString) dict.get("weight_in_lb")).toString()
                  : null;

          babySizeInfo =
              new BabySizeInfo(size, comparison_before, length_in_cm, length_in_inch, weight_in_kg,
                  weight_in_lb);
        } else {
          babySizeInfo = new BabySizeInfo("", "", "", "", "", "");
        }
      }

      String babyName =
          HealthProfile.getInstance(application)
              .getFirstNonEmptyBabyName(getString(R.string.default_baby_name));

      String text = "";
      // updates text in the size field
      // Mustache: templating engine
      if (babySizeInfo != null && babySizeInfo.size != null) {
        Mustache.Compiler compiler = Mustache.compiler();
        // A read failure is rethrown unchecked as MustacheException.
        Template tmpl = compiler.compile(babySizeInfo.size);
        Map<String, String> data = new HashMap<>();

        if (babySizeInfo.lengthInInch != null) {
          // lastUseImperial holds isUnitMetric(), so when it is true the cm and kg strings fill
          // the template, otherwise the inch and lb strings.
          data.put("length", lastUseImperial ? babySizeInfo.lengthInCm : babySizeInfo.lengthInInch);
        }
        if (babySizeInfo.weightInKg != null) {
          data.put("weight", lastUseImperial ? babySizeInfo.weightInKg : babySizeInfo.weightInLb);
        }
        data.put("baby_name", babyName);
        text = tmpl.execute(data);
      }

      String comparisonBefore = "";
      if (babySizeInfo != null && babySizeInfo.comparison != null) {
        Mustache.Compiler compiler = Mustache.compiler();
        // The comparison template only receives baby_name.
        Template tmpl = compiler.compile(babySizeInfo.comparison);
        Map<String, String> data = new HashMap<>();
        data.put("baby_name", babyName);
        comparisonBefore = tmpl.execute(data);
      }

      sizeTextView.setText(text);
      quoteTextView.setText("");
      // Any non-null comparison, including the empty string used outside weeks 0 to 42, turns on
      // the rotation.
      hasSizeLink = babySizeInfo != null && babySizeInfo.comparison != null;
      quoteTextView.setVisibility(View.GONE);
      sizeTextView.setAlpha(1f);

      if (hasSizeLink) {
        // The comparison comes first, so step 0 shows it and step 1 shows the size text, six
        // seconds apart.
        sizeTexts = new String[] { comparisonBefore, text };

        ClickSpan.OnClickListener clickListener = new ClickSpan.OnClickListener() {
          @Override public final void onClick() {
            Blaster.dispatch("button_click_baby_profile_home", null);
            DueDateBabyProfileActivity.Companion companion = DueDateBabyProfileActivity.Companion;
            startActivity(companion.createIntent(getActivity()));
          }
        };

        UpdateTextRunnable firstStep = new UpdateTextRunnable(0, babyName, clickListener);
        // The step is stored as the tag before posting, so onDestroy and the next rebuild can find
        // and cancel it.
        sizeTextView.setTag(firstStep);
        sizeTextView.post(firstStep);
      }

    } else {
      needsRefresh = true;
      lastUseImperial = appPrefs.isUnitMetric();
      lastWeek = weekDayDisplayWeek;

      weekTextView.setText(pregnancyStatusManager.getStatusText(pregnancyStatusManager.getToday()));
      if (status == Pregnancy.Status.MISCARRIAGE) {
        // A miscarriage status blanks the status line that was just set.
        weekTextView.setText("");
      }

      sizeTextView.setText("");

      int daysElapsed;
      ArticleManager.Quote q;
      if (status == Pregnancy.Status.BORN) {
        daysElapsed = pregnancyStatusManager.getDaysElapsed(pregnancyStatusManager.getToday());
        // The static postpartumQuotes is checked and loaded while holding the manager's class
        // lock, then looked up with daysElapsed + 1, e.g. entry 1 on day 0.
        synchronized (articleManager.getClass()) {
          if (ArticleManager.postpartumQuotes == null) {
            articleManager.loadQuotes();
          }
          q = ArticleManager.postpartumQuotes.get(daysElapsed + 1);
        }
      } else {
        // Every other non-pregnancy status takes a miscarriage quote based on the days remaining.
        int daysRemaining = pregnancyStatusManager.getDaysRemaining(pregnancyStatusManager.getToday());
        q = articleManager.getMiscarriageQuote(daysRemaining);
      }

      // A missing quote shows empty text.
      quoteTextView.setText(q != null ? q.toString() : "");
      quoteTextView.setVisibility(View.VISIBLE);
      // move the quote text up unless the baby is born
      float translationY = status == Pregnancy.Status.BORN
          ? 0
          : -new ResourceUtil(getActivity()).dpToPx(20);

      quoteTextView.setTranslationY(translationY);
    }
  }

  @SuppressWarnings("unused")
  public void onEventMainThread(UnitPrefChanged evt) {
    // No forced refresh is needed, because the unit setting is part of the rebuild check.
    updateContent(false);
  }

  @SuppressWarnings("unused")
  public void onEventMainThread(BabyNameChanged babyNameChangedEvt) {
    // The baby name is not part of the rebuild check, so the refresh flag forces the templates to
    // be refilled.
    updateContent(true);
  }

  @SuppressWarnings("unused")
  public void onEventMainThread(DayScrollEvent dayScrollEvent) {
    getResources().getDimension(R.dimen.day_top_padding);
    throw null;
  }

  @SuppressWarnings("unused")
  public void onEventMainThread(ThemeColorChangedEvent themeColorChangedEvent) {
    throw null;
  }

  // Cycles the size text through sizeTexts, one every six seconds
  public class UpdateTextRunnable implements Runnable {

    /**
     * Position in sizeTexts that this step shows; each step posts the next with the index wrapped
     * to 0.
     */
    public final int index;
    public final ClickSpan.OnClickListener clickListener;
    @Nullable public final String babyName;

    public UpdateTextRunnable(final int index, @Nullable String babyName,
        @Nullable ClickSpan.OnClickListener clickListener) {
      this.index = index;
      this.babyName = babyName;
      this.clickListener = clickListener;
    }

    @Override
    public final void run() {

      // When any check fails, no further step is posted, so the chain ends until a rebuild starts
      // a new one.
      if (BabyInfoFragment.this.isVisible() && sizeTextView != null && sizeTexts != null
          && sizeTexts.length != 0) {

        // The text is read now but shown only after the 200 ms fade-out ends; it then fades back
        // in over 200 ms.
        final String nextText = sizeTexts[index];
        final Animation fadeInAnimation = new AlphaAnimation(0f, 1f);
        fadeInAnimation.setDuration(200);

        final Animation fadeOutAnimation = new AlphaAnimation(1f, 0f);
        fadeOutAnimation.setDuration(200);

        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
          @Override
          public final void onAnimationStart(Animation animation) {
          }

          @Override
          public final void onAnimationEnd(Animation animation) {
            sizeTextView.setText(nextText);
            if (!TextUtils.isEmpty(babyName) && clickListener != null) {
              // make the baby name in the text clickable
              CharSequence currentText = sizeTextView.getText();
              String plainText = currentText.toString();
              ClickSpan span = new ClickSpan(clickListener);
              // Only the first occurrence of the name is linked, e.g. a name found at 10 with
              // length 3 spans 10 to 13; a name absent from the text gets no span.
              int start = plainText.indexOf(babyName);
              int end = babyName.length() + start;
              if (start != -1) {
                // Text that is already spannable is changed in place; otherwise a spannable copy
                // is made and set back on the view.
                if (currentText instanceof Spannable) {
                  ((Spannable) currentText).setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                  SpannableString spannable = SpannableString.valueOf(currentText);
                  spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                  sizeTextView.setText(spannable);
                }
                MovementMethod movementMethod = sizeTextView.getMovementMethod();
                // LinkMovementMethod routes taps on the text to its spans; it is installed only if
                // not already present.
                if (movementMethod == null || !(movementMethod instanceof LinkMovementMethod)) {
                  sizeTextView.setMovementMethod(LinkMovementMethod.getInstance());
                }
              }
            }
            sizeTextView.startAnimation(fadeInAnimation);
          }

          @Override
          public final void onAnimationRepeat(Animation animation) {
          }
        });

        sizeTextView.startAnimation(fadeOutAnimation);

        // With two texts, the indices go 0, 1, 0, 1.
        int nextIndex = index + 1;
        if (nextIndex >= sizeTexts.length) {
          nextIndex = 0;
        }
        UpdateTextRunnable runnable = new UpdateTextRunnable(nextIndex, babyName, clickListener);
        // Replacing the tag keeps it pointing at the newest pending step, which is the one a
        // cancel must remove.
        sizeTextView.setTag(runnable);
        sizeTextView.postDelayed(runnable, 6000);
      }
    }
  }

  /**
   * Raw strings from one week's plist entry; size and comparison are templates, and any field may
   * be null.
   */
  public class BabySizeInfo {

    public final String size;
    public final String comparison;
    public final String lengthInCm;
    public final String lengthInInch;
    public final String weightInKg;
    public final String weightInLb;

    public BabySizeInfo(String size, String comparisonBefore, String lengthInCm,
        String lengthInInch,
        String weightInKg, String weightInLb) {

      this.size = size;
      this.comparison = comparisonBefore;
      this.lengthInCm = lengthInCm;
      this.lengthInInch = lengthInInch;
      this.weightInKg = weightInKg;
      this.weightInLb = weightInLb;
    }
  }
}
