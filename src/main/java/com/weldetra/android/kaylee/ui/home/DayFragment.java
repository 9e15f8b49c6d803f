/*
 * Renders the home cards for one selected date in a vertical container, creating each card type by
 * reflection the first time it should be shown and setting it to GONE when a later date hides it.
 * setSelectedDate or the first onResume calls showDate, which runs updateCards, reorders the
 * special cards, recomputes which card is flagged as top, and places and animates the triangle
 * indicator under the date's weekday column. The cards list, the cardsByType map and the
 * addedCardsMask bitmask together record which cards exist, and the mask maps each type's fixed
 * position to a bit so that a new card's ordered index can be computed. Event callbacks then
 * refresh only the affected cards for selectedDate.
 */
package com.weldetra.android.kaylee.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.function.Consumer;
import com.weldetra.android.kaylee.NurtureApplication;
import com.weldetra.android.kaylee.dailydata.DailyStatusCache;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.event.DailyLogChanged;
import com.weldetra.android.kaylee.event.NotesUpdated;
import com.weldetra.android.kaylee.event.PartnerChangeEvent;
import com.weldetra.android.kaylee.event.PregnancyUpdatedEvent;
import com.weldetra.android.kaylee.event.PullCompleted;
import com.weldetra.android.kaylee.event.PushReturnedInsightsEvent;
import com.weldetra.android.kaylee.event.ReminderChanged;
import com.weldetra.android.kaylee.event.ThemeColorChangedEvent;
import com.weldetra.android.kaylee.event.TodayArticleUpdateEvent;
import com.weldetra.android.kaylee.event.daily.PollCardVoted;
import com.weldetra.android.kaylee.event.timelapse.PauseDemoEvent;
import com.weldetra.android.kaylee.event.timelapse.UpdatePhotosEvent;
import com.weldetra.android.kaylee.event.tutorial.TutorialAddDailyLogEvent;
import com.weldetra.android.kaylee.model.ArticleManager;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.PremiumManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.todo.DailyTaskManager;
import com.weldetra.android.kaylee.ui.home.card.ArticlesCard;
import com.weldetra.android.kaylee.ui.home.card.BaseCard;
import com.weldetra.android.kaylee.ui.home.card.BaseCard.CardType;
import com.weldetra.android.kaylee.ui.home.card.ChecklistCard;
import com.weldetra.android.kaylee.ui.home.card.DailyLogCard;
import com.weldetra.android.kaylee.ui.home.card.HomeAdCardWrapper;
import com.weldetra.android.kaylee.ui.home.card.HomeCard;
import com.weldetra.android.kaylee.ui.home.card.InvitePartnerCard;
import com.weldetra.android.kaylee.ui.home.card.MedicalCard;
import com.weldetra.android.kaylee.ui.home.card.PollCard;
import com.weldetra.android.kaylee.ui.home.card.TaskCard;
import com.weldetra.android.kaylee.ui.home.card.TimelapseCard;
import com.weldetra.android.kaylee.ui.widget.AlwaysListenInjectionFragment;
import com.weldetra.android.kaylee.ui.widget.ReusableFragment;
import com.weldetra.android.kaylee.utils.Feature;
import com.weldetra.android.kaylee.utils.PixelUtil;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.utils.ResourceUtil;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.android.trion.widget.HomeAdsCard;
import com.google.common.base.Preconditions;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Shows the home cards for a single date.
 */
public class DayFragment extends AlwaysListenInjectionFragment implements ReusableFragment {

  // global singleton, flags for whole fragment, independent of which page/day it's in
  static boolean darkTheme = false;

  /**
   * The date this instance shows; it is saved under "date" in onSaveInstanceState and restored in
   * onViewCreated, and while it is null showDate does nothing.
   */
  SimpleDate selectedDate;
  /**
   * Cards in the order addCard created them, later reordered by the move methods; the container
   * places views by position instead, so the two orders can differ.
   */
  ArrayList<HomeCard> cards = new ArrayList<HomeCard>();
  /**
   * One entry per card type ever added; entries are never removed, so a hidden card stays here and
   * is reused when its type is shown again.
   */
  HashMap<BaseCard.CardType, HomeCard> cardsByType = new HashMap<BaseCard.CardType, HomeCard>();
  LinearLayout.LayoutParams firstCardParams = new LinearLayout.LayoutParams(
      LinearLayout.LayoutParams.MATCH_PARENT,
      LinearLayout.LayoutParams.WRAP_CONTENT
  );
  /**
   * One instance shared by every added card, so the margins set in updateMargins apply to all of
   * them.
   */
  LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
      LinearLayout.LayoutParams.MATCH_PARENT,
      LinearLayout.LayoutParams.WRAP_CONTENT
  );
  // one bit per card type already added to the container, highest bit for position 0
  private int addedCardsMask = 0;
  /**
   * Becomes true once the deferred first showDate in onResume has run, so later resumes skip that
   * first load.
   */
  boolean initialized = false;
  /**
   * Stays 0 unless positionIndicator runs on a pre-Lollipop device, where it takes the daily log
   * card's top padding; animateIndicator adds it to both translation targets.
   */
  private float triangleTopPadding = 0;
  @Inject PregnancyStatusManager pregnancyStatusManager;
  @Inject DbModel dbModel;
  @Inject ArticleManager articleManager;
  @Inject UserManager userManager;
  @Inject DailyStatusCache dailyStatusCache;
  @Inject DailyTaskManager dailyTaskManager;
  @Inject Context context;
  @InjectView(R.id.cardsContainer) LinearLayout cardsContainer;
  @InjectView(com.weldetra.android.prima.R.id.container) DayContainerView containerView;
  @InjectView(R.id.cardSwitch) TextView cardSwitch;
  @InjectView(R.id.placeholder) View placeholder;
  @InjectView(R.id.indicator) ImageView indicator;

  // number of set bits for each 4-bit value
  private static int[] nibbleBitCounts =
      { 0, 1, 1, 2, 1, 2, 2, 3, 1, 2, 2, 3, 2, 3, 3, 4 };

  /**
   * Counts set bits one nibble at a time through the lookup table; for example, 0x35 gives
   * table[5]=2 plus table[3]=2, so 4.
   */
  private int countCardBits(int value) {
    int result = 0;
    for (; value != 0; value >>= 4) {
      result += nibbleBitCounts[value & 0x0f];
    }
    return result;
  }

  // change card's padding/margins according to device size.
  void updateMargins() {
    // The first-card layout gets only a 15dp bottom margin; regular cards get 10dp on the left,
    // right and bottom and none on top.
    firstCardParams.setMargins(
        0, 0, 0, (int) PixelUtil.dpToPx(getActivity(), 15)
    );
    int allSideMargins = (int) PixelUtil.dpToPx(getActivity(), 10);
    cardParams.setMargins(
        allSideMargins, 0, allSideMargins, allSideMargins
    );
  }

  // ---LIFECYCLE
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Fills the @Inject fields, which must be set before onResume and the event callbacks read the
    // managers and context.
    NurtureApplication.get(this).getComponent().inject(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.home_day, container, false);

    return root;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Binds the @InjectView fields and the cardSwitch click handler; every later access to
    // cardsContainer, indicator or cardSwitch depends on this.
    ButterKnife.inject(this, view);
    view.setOnTouchListener(null);

    // restore the saved date
    if (savedInstanceState != null) {
      selectedDate = savedInstanceState.getParcelable("date");
    }

    // Must run before the first addCard, since cards are added with these shared LayoutParams
    // objects.
    updateMargins();
  }

  /**
   * Invoked by the cardSwitch click; request code 50001 is matched in onActivityResult to refresh
   * the cards on return.
   */
  public void startCardSwitchActivity() {
    Intent i = new Intent(getActivity(), CardsSwitchActivity.class);
    i.putExtra("DATE", selectedDate);
    startActivityForResult(i, 50001);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelable("date", selectedDate);
  }

  /**
   * When no view exists yet, only the date is stored, and the first render comes from the post in
   * onResume.
   */
  public void setSelectedDate(SimpleDate selectedDate) {
    this.selectedDate = selectedDate;
    if (getView() != null) showDate(selectedDate);
  }

  /**
   * Walks every card type in enum order and asks its class, through a static
   * shouldHide(SimpleDate, Context, UserManager) found by reflection, whether to hide it for this
   * date; a class without that method is never hidden. Hidden cards that exist are set to GONE and
   * hidden cards never added are not created, while shown cards are added on first use, made
   * visible and configured with the date.
   */
  private void updateCards(SimpleDate date) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
    }
    for (BaseCard.CardType cardType : BaseCard.CardType.values()) {
      Class cardClass = cardType.getCardClass();
      Boolean hide = false;
      try {
        Method method = cardClass.getMethod("shouldHide", SimpleDate.class, Context.class,
            UserManager.class);
        hide = (Boolean) method.invoke(null, date, context, userManager);
        Timber.d("bood: %s %s - %b", date.toString(), cardType.toString(), hide);
      } catch (NoSuchMethodException e) {
        Timber.d("bood: %s %s - n/a", date.toString(), cardType.toString());
      } catch (InvocationTargetException e) {
        // Preconditions.checkNotNull(null) throws NullPointerException, so a failing or
        // inaccessible shouldHide ends the update instead of showing the card.
        Preconditions.checkNotNull(null);
      } catch (IllegalAccessException e) {
        Preconditions.checkNotNull(null);
      }
      int pos = BaseCard.getPosOfCardType(cardType);
      boolean alreadyAdded = ((1 << ((BaseCard.getTotalCardsCount() - pos) - 1)) &
          addedCardsMask) != 0;
      if (hide) {
        if (alreadyAdded) {
          HomeCard card = cardsByType.get(cardType);
          card.getCard().setVisibility(View.GONE);
        }
      } else {
        if (!alreadyAdded) {
          addCard(cardType);
        }
        HomeCard card = cardsByType.get(cardType);
        // Every card that is not hidden is configured and made
        // visible here.
        card.getCard().setVisibility(View.VISIBLE);
        card.configureWithDate(date);
      }
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
    }
  }

  /**
   * Creates the card reflectively, records it in cardsByType and cards, and inserts its view at
   * the count of already-added cards whose position comes before its own. Example with 5 types:
   * positions 0 and 3 added give mask 0b10010; adding position 2 uses bitPos 2, and mask >> 2 is
   * 0b100 with one set bit, so the view goes in at index 1.
   */
  private void addCard(BaseCard.CardType type) {
    int pos = BaseCard.getPosOfCardType(type);
    int bitPos = (BaseCard.getTotalCardsCount() - pos) - 1;
    int cardBit = 1 << bitPos;
    int realPosInContainer = countCardBits(addedCardsMask >> bitPos);
    Class cardClass = type.getCardClass();
    HomeCard card = null;
    try {
      // Only CHECKLIST has a constructor that also takes this fragment; every other card class
      // needs a public constructor taking just a Context.
      if (type == BaseCard.CardType.CHECKLIST) {
        Constructor constructor =
            cardClass.getConstructor(Context.class, DayFragment.class);
        card = (BaseCard) constructor.newInstance(this.getActivity(), this);
      } else {
        Constructor constructor = cardClass.getConstructor(Context.class);
        card = (HomeCard) constructor.newInstance(this.getActivity());
      }

      // Starts true, the AND keeps it only for SWITCH_TO_GLOW, and the OR adds
      // SWITCH_TO_POSTPARTUM, so it is true for exactly those two types.
      boolean firstCard = true;
      firstCard &= type == BaseCard.CardType.SWITCH_TO_GLOW;
      firstCard |= type == BaseCard.CardType.SWITCH_TO_POSTPARTUM;

      if (firstCard) {
        card.getCard().setLayoutParams(firstCardParams);
      }
    } catch (NoSuchMethodException e) {
      // Any reflection failure throws NullPointerException through checkNotNull, so put and
      // addView below are never reached with a null card.
      Preconditions.checkNotNull(null);
    } catch (InvocationTargetException e) {
      Preconditions.checkNotNull(null);
    } catch (IllegalAccessException e) {
      Preconditions.checkNotNull(null);
    } catch (java.lang.InstantiationException e) {
      Preconditions.checkNotNull(null);
    }
    cardsByType.put(type, card);
    cards.add(card);
    cardsContainer.addView(card.getCard(), realPosInContainer, cardParams);
    // Setting the bit last keeps the index computed above from counting this card.
    addedCardsMask |= cardBit;
  }

  /**
   * Order matters: cards must exist and be visible before reordering, top flags are recomputed on
   * the reordered list, and the indicator uses the first visible card's choice; the scroll then
   * returns to the top for the new date.
   */
  private void showDate(SimpleDate date) {
    if (date != null) {
      updateCards(date);

      moveSpecialCardsToTop();
      updateTopCardFlags();
      positionIndicator(date);
      animateIndicator(true);
      containerView.scrollTo(containerView.getScrollX(), 0);
    }
  }

  private void moveSpecialCardsToTop() {
    TimelapseCard tlc = getTimelapseCard();
    if (tlc != null) moveCardToFront(tlc);
    MedicalCard mc = getMedicalCard();
    if (mc != null) moveCardToFront(mc);
    ChecklistCard cc = getChecklistCard();
    if (cc != null) moveCardToFront(cc);
  }

  /**
   * Moves the card, in both the list and the container, to an index equal to the count of added
   * cards at or before its position minus one for itself; nothing happens when it is already there
   * or its position is -1. Example: with mask 0b10110 and the card at bitPos 1, mask >> 1 is
   * 0b1011 with three bits, so its destination is index 2.
   */
  private void moveCardToFront(BaseCard card) {
    int index = cards.indexOf(card);
    CardType cardType = card.cardType();
    int pos = BaseCard.getPosOfCardType(cardType);
    int bitPos = BaseCard.getTotalCardsCount() - pos - 1;
    int destination = countCardBits(addedCardsMask >> bitPos) - 1;

    if (pos == -1 || index == destination) {
      // not needed to move the card or card not found
      return;
    }
    if (!card.cardType().equals(BaseCard.CardType.ADS)) {
      cards.remove(card);
    }
    cards.add(destination, card);
    cardsContainer.removeView(card);
    cardsContainer.addView(card, destination);
  }

  /**
   * Only the first card in list order whose view is VISIBLE decides; with no visible card the
   * triangle is not shown.
   */
  private boolean shouldShowTriangle() {
    for (HomeCard card : cards) {
      if (card.getCard().getVisibility() == View.VISIBLE) {
        return card.shouldHaveTriangleWhenOnTop();
      }
    }

    return false;
  }

  /**
   * Centers the indicator under the date's weekday column, then clamps it inside the side margins.
   * Example: on a 1080px-wide screen where 15dp is 45px, a Wednesday gives day 3 and dayWidth
   * about 154.3, so left is 3*154.3 + 77.1 - 45, about 495px.
   */
  private void positionIndicator(SimpleDate date) {
    // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so day is a column index from 0 to 6.
    int day = date.toCalendar().get(Calendar.DAY_OF_WEEK) - 1;
    DisplayMetrics metrics = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
    ResourceUtil resourceUtil = new ResourceUtil(getActivity());
    float dayWidth = metrics.widthPixels / 7.f;

    int left = (int) (day * dayWidth + dayWidth / 2.f - resourceUtil.dpToPx(15));
    int leftMargin = (int) getResources().getDimension(R.dimen.card_left_right_margin);
    if (Feature.isPreLollipop()) {
      leftMargin += resourceUtil.dpToPx(4);
    }
    if (left < leftMargin) {
      left = leftMargin;
    }
    if (left > (metrics.widthPixels - leftMargin - indicator.getWidth())) {
      left = (metrics.widthPixels - leftMargin - indicator.getWidth());
    }

    indicator.setTranslationX(left);
    // align the indicator with the daily log card's top padding
    if (Feature.isPreLollipop()) {
      CardView cardView = getDailyLogCard();
      triangleTopPadding = cardView.getPaddingTop();
      indicator.setTranslationY(cardView.getPaddingTop());
    }
  }

  /**
   * The triangle fades in only when forward is true, the selected date is today and the top
   * visible card asks for it; otherwise it fades out while sliding dpToPx(13) below its resting
   * offset, both over 100ms.
   */
  public void animateIndicator(boolean forward) {
    // the indicator is only shown for the current date
    boolean show = selectedDate.equals(pregnancyStatusManager.getToday()) ? forward : false;
    show = show ? shouldShowTriangle() : show;
    final int floater = 12;

    ResourceUtil resourceUtil = new ResourceUtil(getActivity());
    indicator.animate()
        .alpha(show ? 1 : 0)
            // add float margin
        .translationY(show ? triangleTopPadding :
            (resourceUtil.dpToPx(floater + 1) + triangleTopPadding))
        .setDuration(100);
  }

  // ---TYPICAL LIFECYCLE METHODS
  @Override
  public void onResume() {
    super.onResume();
    applyThemeColor();
    // The first load is posted to the view's message queue so it runs after this callback returns;
    // the runnable checks getView() again because the view may be gone by the time it runs.
    if (!initialized && getView() != null) {

      // defer the first load to the view's message queue
      getView().post(new Runnable() {
        @Override
        public void run() {
          if (getView() == null) return;
          showDate(selectedDate);
          if (getDailyLogCard() != null) {
            getDailyLogCard().updatePremiumStatus();
          }
          if (cardsByType.get(BaseCard.CardType.ADS) != null) {
            ((HomeAdCardWrapper) cardsByType.get(BaseCard.CardType.ADS))
                .updatePremiumStatus(userManager);
          }
          initialized = true;
        }
      });
    } else {
      if (getDailyLogCard() != null) {
        getDailyLogCard().updatePremiumStatus();
      }
    }

    // Cards are only looked up here, never created, so any card that showDate has not yet added is
    // skipped.
    if (PremiumManager.INSTANCE.isPremium()) {
      if (getAdsCard() != null) {
        getAdsCard().setVisibility(View.GONE);
      }
      if(getArticlesCard() != null) {
        getArticlesCard().unLockArticles();
      }
    } else if (getAdsCard() != null
        && selectedDate != null && selectedDate.equals(SimpleDate.today())) {
      getAdsCard().refresh();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    stopCardSubscriptions();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // 50001 matches startCardSwitchActivity; when the checklist card exists, showDate then
    // re-evaluates which cards are hidden after the switch screen returns.
    if (requestCode == 50001) {
      if (getView() != null && getChecklistCard() != null) {
        if (!ChecklistCard.shouldHide(selectedDate, context, userManager)) {
          getChecklistCard().refreshView();
        }
        showDate(selectedDate);
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Nulls the bound view fields, so view-dependent methods must not run after this until
    // onViewCreated binds them again.
    ButterKnife.reset(this);
  }

  // ---INTERFACE ReusableFragment public methods

  @Override
  public void reset() {
    // Readies this fragment for another date by scrolling to the top and letting each card, hidden
    // ones included, clear itself; the cards, the map and addedCardsMask are kept for reuse.
    containerView.setScrollY(0);
    cards
        .forEach(new Consumer() {
          @Override
          public void accept(Object value) {
            ((HomeCard) value).prepareForReuse();
          }
        });
  }

  // ---EVENT CALLBACKS
  public void onEvent(HomeTriangleIndicatorNeedUpdateEvent event) {
    animateIndicator(true);
  }

  public void onEventMainThread(PartnerChangeEvent event) {
    // Configuring a card needs a date, so each date-based refresh in these callbacks is skipped
    // while selectedDate is null.
    if (getInvitePartnerCard() != null && selectedDate != null) {
      getInvitePartnerCard().configureWithDate(selectedDate);
    }
  }

  public void onEventMainThread(ThemeColorChangedEvent event) {
    // darkTheme is static, so this change also reaches every other DayFragment when it next calls
    // applyThemeColor.
    darkTheme = event.getColorStyle() == ThemeColorChangedEvent.ColorStyle.Dark;
    applyThemeColor();
  }

  public void onEventMainThread(TodayArticleUpdateEvent event) {
    if (getArticlesCard() != null && selectedDate != null) {
      getArticlesCard().configureWithDate(selectedDate);
    }
  }

  public void onEventMainThread(DailyLogChanged event) {
    if (selectedDate == null) {
      return;
    }
    if (getDailyLogCard() != null) {
      getDailyLogCard().onDailyLogChanged();
    }
    if (getMedicalCard() != null) {
      getMedicalCard().configureWithDate(selectedDate);
    }
  }

  public void onEventMainThread(PullCompleted event) {
    if (selectedDate == null) {
      return;
    }
    if (getDailyLogCard() != null) {
      getDailyLogCard().onPullCompleted();
    }
    if (getMedicalCard() != null) {
      getMedicalCard().configureWithDate(selectedDate);
    }
    if (getTaskCard() != null) {
      getTaskCard().configureWithDate(selectedDate);
    }
  }

  public void onEventMainThread(ReminderChanged event) {
    if (selectedDate == null) {
      return;
    }
    if (getMedicalCard() != null) {
      getMedicalCard().configureWithDate(selectedDate);
    }
  }

  public void onEventMainThread(TutorialAddDailyLogEvent event) {
    if (getDailyLogCard() != null) {
      getDailyLogCard().onTutorialAddDailyLogEvent();
    }
  }

  public void onEventMainThread(NotesUpdated event) {
    if (getDailyLogCard() != null) {
      getDailyLogCard().onNotesUpdated(event);
    }
  }

  public void onEventMainThread(PushReturnedInsightsEvent event) {
    if (getDailyLogCard() != null) {
      getDailyLogCard().onPushReturnedInsightsEvent();
    }
  }

  public void onEventMainThread(PregnancyUpdatedEvent event) {
    if (selectedDate != null && getArticlesCard() != null) {
      getArticlesCard().configureWithDate(selectedDate);
    }
  }

  public void onEventMainThread(UpdatePhotosEvent event) {
    if (getTimelapseCard() != null) {
      getTimelapseCard().onUpdatePhotosEvent();
    }
  }

  public void onEventMainThread(PauseDemoEvent event) {
    if (getTimelapseCard() != null) {
      getTimelapseCard().onPauseDemoEvent();
    }
  }

  public void onEventMainThread(PollCardVoted voted) {
    if (getPollCard() != null) {
      getPollCard().onPollCardVoted(voted);
    }
  }

  // ---INTERNALS
  public void applyThemeColor() {
    int whiteColor = getResources().getColor(com.weldetra.android.prima.R.color.white);
    int blueColor = getResources().getColor(com.weldetra.android.prima.R.color.community_blue);
    // White text for the dark theme and community blue otherwise; onResume calls this too, so a
    // theme change made while paused is picked up.
    cardSwitch.setTextColor(darkTheme ? whiteColor : blueColor);
  }

  private boolean isDailyLogType(CardType cardType) {
    switch (cardType) {
      case DAILYLOG:
        return true;
      default:
        return false;
    }
  }

  private void stopCardSubscriptions() {
    cards
        .forEach(new Consumer() {
          @Override public void accept(Object value) {
            ((HomeCard)value).stopSubscriptionIfAny();
          }
        });
  }

  /**
   * Moves the medical card only when both cards have been added and it sits after the daily log
   * card; it then takes the daily log card's index, pushing that card down one. Example: daily log
   * at 1 and medical at 4 end with medical at 1 and daily log at 2.
   */
  public void moveMedicalCardUp() {
    int medicalCardIndex = cards.indexOf(getMedicalCard());
    int dailyCardIndex = cards.indexOf(getDailyLogCard());
    if (medicalCardIndex < dailyCardIndex || dailyCardIndex < 0 || medicalCardIndex < 0) {
      return;
    }
    cardsContainer.removeView(getMedicalCard());
    cards.remove(getMedicalCard());
    cardsContainer.addView(getMedicalCard(), dailyCardIndex, cardParams);
    cards.add(dailyCardIndex, getMedicalCard());
    updateTopCardFlags();
  }

  public void moveChecklistToTop() {
    int checklistCardIndex = cards.indexOf(getChecklistCard());
    // An index of 0 means it is already first and -1 means it was never added; either way nothing
    // moves.
    if (checklistCardIndex <= 0) {
      return;
    }
    cardsContainer.removeView(getChecklistCard());
    cards.remove(getChecklistCard());
    cardsContainer.addView(getChecklistCard(), 0, cardParams);
    cards.add(0, getChecklistCard());
    updateTopCardFlags();
  }

  /**
   * Walks the list in order and marks only the first card whose type may be on top, telling the
   * others false; the check is on the container's visibility, not each card's, so if the container
   * is not VISIBLE no card is notified.
   */
  private void updateTopCardFlags() {
    boolean isTopCardSet = false;
    for (int i = 0; i < cards.size(); ++i) {
      if (this.cardsContainer.getVisibility() == View.VISIBLE) {
        CardType cardType = cards.get(i).cardType();
        boolean shouldBeOnTopFlag = (!isTopCardSet && canPlaceTop(cardType));
        cards.get(i).notifyPlaceTop(shouldBeOnTopFlag);
        if (shouldBeOnTopFlag) {
          isTopCardSet = true;
        }
      }
    }
  }

  private boolean canPlaceTop(CardType cardType) {
    switch (cardType) {
      case DAILYLOG:
        return true;
      case MEDICAL:
        return true;
      case CHECKLIST:
        return true;
      default:
        return false;
    }
  }

  // ---HELPER METHODS TO GET SPECIFIC HOME CARD ON DEMAND
  // each returns null when that card has not been added yet
  @Nullable private ChecklistCard getChecklistCard() {
    // These getters return the card's view from getCard(), cast to the concrete card class, rather
    // than the HomeCard held in the map.
    HomeCard card = cardsByType.get(BaseCard.CardType.CHECKLIST);
    return card == null ? null : (ChecklistCard) card.getCard();
  }

  @Nullable final DailyLogCard getDailyLogCard() {
    HomeCard card = cardsByType.get(BaseCard.CardType.DAILYLOG);
    return card == null ? null : (DailyLogCard) card.getCard();
  }

  @Nullable private HomeAdsCard getAdsCard() {
    HomeCard card = cardsByType.get(BaseCard.CardType.ADS);
    return card == null ? null : (HomeAdsCard) card.getCard();
  }

  @Nullable private InvitePartnerCard getInvitePartnerCard() {
    HomeCard card = cardsByType.get(BaseCard.CardType.INVITE_PARTNER);
    return card == null ? null : (InvitePartnerCard) card.getCard();
  }

  @Nullable private PollCard getPollCard() {
    HomeCard card = cardsByType.get(BaseCard.CardType.POLL);
    return card == null ? null : (PollCard) card.getCard();
  }

  @Nullable private MedicalCard getMedicalCard() {
    HomeCard card = cardsByType.get(BaseCard.CardType.MEDICAL);
    return card == null ? null : (MedicalCard) card.getCard();
  }

  @Nullable private TimelapseCard getTimelapseCard() {
    HomeCard card = cardsByType.get(BaseCard.CardType.TIMELAPSE);
    return card == null ? null : (TimelapseCard) card.getCard();
  }

  @Nullable private ArticlesCard getArticlesCard() {
    HomeCard card = cardsByType.get(BaseCard.CardType.ARTICLE);
    return card == null ? null : (ArticlesCard) card.getCard();
  }

  @Nullable private TaskCard getTaskCard() {
    HomeCard card = cardsByType.get(BaseCard.CardType.DAILYTASK);
    return card == null ? null : (TaskCard) card.getCard();
  }
}
