/*
 * Shows the journey page, a scroll view holding four app cards and a connect view. The current
 * app's card is marked, and the page scrolls to one card after the first layout. onCreate runs in
 * a fixed order: the subclass's bindViews right after the layout is set, then card lookup and
 * current-app marking, then the one-shot scroll listener, and setUpListeners last. Cards are kept
 * in statusCards under name strings. Both the current-app lookup and the scroll-target extra are
 * matched against those strings.
 */
package com.weldetra.android.prima.journeypage;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import androidx.appcompat.app.ActionBar;

import com.weldetra.android.nurture.R;
import com.weldetra.android.prima.App;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.log.Blaster;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.HashMap;
import java.util.Objects;

public abstract class BaseStatusChangeActivity extends BaseActivity {

  public App app;
  public ScrollView scrollView;
  public final HashMap<String, BaseJourneyCard> statusCards = new HashMap<>();
  public View journeyCardConnect;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.prima_activity_me_status_change);

    bindViews();

    app = App.KAYLEE;

    Blaster.dispatch("page_impression_apps_journey", null);

    ActionBar actionBar = getSupportActionBar();
    Objects.requireNonNull(actionBar);
    actionBar.setTitle(getString(R.string.prima_change_status_title));
    actionBar.setDisplayHomeAsUpEnabled(true);

    JourneyCardEve lexieCard = (JourneyCardEve) findViewById(R.id.journey_card_eve);
    JourneyCardGlow emmaCard = (JourneyCardGlow) findViewById(R.id.journey_card_glow);
    JourneyCardNurture kayleeCard = (JourneyCardNurture) findViewById(R.id.journey_card_nurture);
    JourneyCardBaby noahCard = (JourneyCardBaby) findViewById(R.id.journey_card_baby);
    statusCards.put("LEXIE", lexieCard);
    statusCards.put("EMMA", emmaCard);
    statusCards.put("KAYLEE", kayleeCard);
    statusCards.put("NOAH", noahCard);

    scrollView = (ScrollView) findViewById(R.id.scroll_view);
    journeyCardConnect = findViewById(R.id.journey_card_connect);

    // If no card is stored under app.name(), currentAppCard is null and every card is marked as
    // not current.
    BaseJourneyCard currentAppCard = statusCards.get(app.name());
    for (BaseJourneyCard statusCard : statusCards.values()) {
      statusCard.setIsCurrentApp(currentAppCard == statusCard);
    }

    // scroll to card
    final String targetCardName = getIntent().getStringExtra("com.weldetra.android.journey_scroll_to_app");
    // The extra names the card to scroll to. When it is missing or matches no key, the page
    // scrolls to the current app's card instead.
    if (statusCards.containsKey(targetCardName)) {
      // guarantee scroll after the view layout
      final ViewTreeObserver viewTreeObserver = getWindow().getDecorView().getViewTreeObserver();
      viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override public void onGlobalLayout() {
          final BaseJourneyCard statusCard = statusCards.get(targetCardName);
          if (statusCard != null) {
            // Layout has finished when this listener fires, so getTop and getHeight hold real
            // values. The 200 ms delay defers the animation further.
            scrollView.postDelayed(new Runnable() {
              @Override public void run() {
                ObjectAnimator animator =
                    ObjectAnimator.ofInt(scrollView, "scrollY", 0, statusCard.getTop() - journeyCardConnect.getHeight());
                animator.setDuration(500L);
                animator.start();
              }
            }, 200);
          }
          // The observer is fetched again because the one captured earlier may no longer be alive.
          // Removing the listener makes the scroll run only on the first layout pass.
          ViewTreeObserver liveObserver = getWindow().getDecorView().getViewTreeObserver();
          if (liveObserver.isAlive()) {
            liveObserver.removeGlobalOnLayoutListener(this);
          }
        }
      });
    } else {
      // guarantee scroll after the view layout
      final String appName = app.name();
      final ViewTreeObserver viewTreeObserver = getWindow().getDecorView().getViewTreeObserver();
      viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override public void onGlobalLayout() {
          final BaseJourneyCard statusCard = statusCards.get(appName);
          if (statusCard != null) {
            scrollView.postDelayed(new Runnable() {
              @Override public void run() {
                ObjectAnimator animator =
                    ObjectAnimator.ofInt(scrollView, "scrollY", 0, statusCard.getTop() - journeyCardConnect.getHeight());
                animator.setDuration(500L);
                animator.start();
              }
            }, 200);
          }
          ViewTreeObserver liveObserver = getWindow().getDecorView().getViewTreeObserver();
          if (liveObserver.isAlive()) {
            liveObserver.removeGlobalOnLayoutListener(this);
          }
        }
      });
    }

    // Runs after setIsCurrentApp so that the current card's selectors are already inflated. Before
    // showSelector, StatusItemView ignores click listeners and selection.
    setUpListeners();
  }

  public abstract void bindViews();

  public abstract void setUpListeners();

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
