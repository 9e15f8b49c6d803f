/*
 * Base for home-screen cards. Each constructor inflates the shared card_base layout and puts the
 * subclass's layoutResourceID layout into its R.id.card container. A static bimap, filled from
 * CardType declaration order, maps positions to card types and back, and totalCardsCount holds the
 * number of types. Only the one-argument constructor injects userManager and applicationContext
 * before initView, so cards built through the attribute constructors have both null. Cards are
 * ordered by getPriority through baseCardComparator, and prepareForReuse cancels any running load
 * subscription.
 */
package com.weldetra.android.kaylee.ui.home.card;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import androidx.fragment.app.FragmentActivity;
import androidx.cardview.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.weldetra.android.kaylee.NurtureApplication;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.ui.home.HomeTriangleIndicatorNeedUpdateEvent;
import com.weldetra.android.kaylee.utils.Feature;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.DummyEvent;
import com.weldetra.android.trion.base.Train;
import com.google.common.base.Preconditions;
import com.google.common.collect.HashBiMap;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import rx.Subscription;

/**
 * The base class of all cards in home page.
 * Defines a list of {@link com.weldetra.android.kaylee.ui.home.card.BaseCard.CardType}.
 * A card type's position is its declaration order in that enum.
 */
public abstract class BaseCard extends CardView implements HomeCard {
  UserManager userManager;
  Context applicationContext;

  /**
   * Maps each position to its card type, and back through the inverse view.
   */
  private static HashBiMap<Integer, CardType> cardTypePosMap = HashBiMap.create();

  private static int totalCardsCount;

  protected Subscription loadSubscription;

  static {
    CardType[] types = CardType.values();
    // Positions start at 0 and follow values() order: with the 15 listed types, positions run from
    // 0 to 14 and totalCardsCount becomes 15. Reordering the constants changes every later
    // position.
    int i = 0;
    for (CardType cardType : types) {
      cardTypePosMap.put(i++, cardType);
    }
    totalCardsCount = i;
  }

  public static CardType getCardTypeAtPos(int pos) {
    // Returns null for any position outside the map, for example -1 or 15.
    return cardTypePosMap.containsKey(pos) ? cardTypePosMap.get(pos) : null;
  }

  public static int getPosOfCardType(CardType cardType) {
    // Returns -1 when the type is absent, which includes a null argument.
    return cardTypePosMap.containsValue(cardType) ? cardTypePosMap.inverse().get(cardType) : -1;
  }

  private ArrayList<Object> jobs = new ArrayList<>();
  public BaseCard(Context context) {
    super(context);
    // Injection comes before initView so that subclass initView code can use applicationContext
    // and userManager.
    NurtureApplication.from(this).getComponent().inject(this);
    initView(context);
  }

  public BaseCard(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public BaseCard(Context context, AttributeSet attrs,
                  int defStyle) {
    super(context, attrs, defStyle);
    initView(context);
  }

  protected void initView(Context context) {
    String tag = getClass().getSimpleName();
    if (!isInEditMode()) {
      // Outside the layout editor, a non-Activity context makes checkState throw
      // IllegalStateException.
      Preconditions.checkState(context instanceof Activity);
      final Activity activity = (Activity) context;
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
    }
    inflate(context, R.layout.card_base, this);
    ViewGroup cardView = (ViewGroup) findViewById(R.id.card);
    // layoutResourceID is called during construction, so an override must not depend on subclass
    // fields that are assigned later.
    inflate(context, layoutResourceID(), cardView);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
    }

    if (Feature.isPreLollipop()) { // reserve room for the compat shadow
      setMaxCardElevation(5f);
    }
  }

  protected final FragmentActivity getActivity() {
    // Throws IllegalStateException when the view's context is not a FragmentActivity.
    Preconditions.checkState(getContext() instanceof FragmentActivity);
    return (FragmentActivity) getContext();
  }

  protected List<Object> getModules() {
    return new ArrayList<>();
  }

  abstract int layoutResourceID();

  @Override
  public boolean shouldHaveTriangleWhenOnTop() {
    return true;
  }

  /* Sorts cards by descending priority */
  public static final Comparator<BaseCard> baseCardComparator = new PriorityComparator();

  /**
   * Calling super.setVisibility skips any setVisibility override in a subclass. The posted event
   * lets the home screen recompute its triangle indicator; plain setVisibility posts nothing.
   */
  public void setVisibilityAffectingTopTriangle(int visibility) {
    super.setVisibility(visibility);
    // let the home screen update its triangle indicator
    Train.getInstance().post(new HomeTriangleIndicatorNeedUpdateEvent());
  }

  @Override public void prepareForReuse() {
    stopSubscriptionIfAny();
  }

  public void onEvent(DummyEvent event) {
  }

  @Override public View getCard() {
    return this;
  }

  @Override public void notifyPlaceTop(boolean isNowTopCard) {
  }

  public int getPriority() {
    return 1;
  }

  @Override
  public void stopSubscriptionIfAny() {
    // Clearing the field makes a second call a no-op.
    if (loadSubscription != null) {
      loadSubscription.unsubscribe();
      loadSubscription = null;
    }
  }

  public static int getTotalCardsCount() {
    return totalCardsCount;
  }

  /**
   * All cards in home screen; the declaration order defines each card type's position.
   */
  public static enum CardType {
    DOWNLOAD_BABY_POSTPARTUM(PostpartumBabyCard.class),
    SWITCH_TO_GLOW(SwitchToGlowCard.class),
    SWITCH_TO_POSTPARTUM(SwitchToPostpartumCard.class),
    DAILYLOG(DailyLogCard.class),
    ADS(HomeAdCardWrapper.class),
    DOWNLOAD_BABY(DownloadBabyCard.class),
    DOWNLOAD_BABY_REMIND(BabyRemindCard.class),
    RATING(RatingCard.class),
    ARTICLE(ArticlesCard.class),
    TIMELAPSE(TimelapseCard.class),
    MEDICAL(MedicalCard.class),
    INVITE_PARTNER(InvitePartnerCard.class),
    POLL(PollCard.class),
    CHECKLIST(ChecklistCard.class),
    DAILYTASK(TaskCard.class),
    ;

    private final Class cardClass;

    CardType(Class cardClass) {
      this.cardClass = cardClass;
    }

    public Class getCardClass() {
      return cardClass;
    }
  }

  /**
   * Raw comparator: any argument that is not a BaseCard causes a ClassCastException.
   */
  static final class PriorityComparator implements Comparator {
    @Override public int compare(Object p1, Object p2) {
      return comparePriority((BaseCard) p1, (BaseCard) p2);
    }

    public int comparePriority(BaseCard c1, BaseCard c2) {
      // Higher priority sorts first: priorities 3 and 1 give 1 − 3 = −2, so c1 comes before c2.
      return c2.getPriority() - c1.getPriority();
    }
  }
}
