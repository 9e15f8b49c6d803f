/*
 * Home-screen card that lists up to three checklists from the database, preferring the ones due
 * today, and lets the user check, pin, search or open each one. configureWithDate loads the list
 * on the IO scheduler through a deferred Observable. The result reaches onChecklistListLoaded on
 * the main thread, which rebuilds the rows. checklistList and the children of checklistsContainer
 * are kept in the same order, so an index in one matches the other. Check and pin clicks reorder
 * both together, then save the checklist off the main thread and start PushService.
 * contentLayoutResourceID chooses one of three layouts from the pregnancy week and stored
 * preferences, and several methods branch on that choice.
 */
package com.weldetra.android.kaylee.ui.home.card;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.NurtureApplication;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.Checklist;
import com.weldetra.android.kaylee.model.Pregnancy;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.prefs.AppPrefs;
import com.weldetra.android.kaylee.sync.PushService;
import com.weldetra.android.kaylee.ui.community.ChecklistCommunitySearchActivity;
import com.weldetra.android.kaylee.ui.home.ChecklistsActivity;
import com.weldetra.android.kaylee.ui.home.DayFragment;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.log.Blaster;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class ChecklistCard extends TitledCard {

  /**
   * Maximum number of rows drawn; any further loaded checklists are left out in
   * onChecklistListLoaded.
   */
  public static final int ITEMS_NUM_LIMIT = 3;
  /**
   * Checklists currently drawn, in the same order as checklistsContainer's children; moveUp and
   * moveDown swap both at the same indexes.
   */
  List<Checklist> checklistList = new ArrayList<>();
  // Views are bound by ChecklistCard$$ViewInjector
  LinearLayout checklistsContainer;
  View hint;
  CountdownView countdownView;
  // Injected by ChecklistCard_MembersInjector
  DbModel dbModel;
  PregnancyStatusManager pregnancyStatusManager;
  SimpleDate date;
  DayFragment dayFragment;
  private ArrayList<Object> jobs = new ArrayList<>();

  /**
   * Only this constructor sets dayFragment, which goToChecklist, ItemClickListener and
   * re-prioritizing need; the XML constructors leave it null.
   */
  public ChecklistCard(Context context, DayFragment fragment) {
    super(context);
    this.dayFragment = fragment;
  }

  public ChecklistCard(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ChecklistCard(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Chooses the tab from the current layout: the baby-registry layout opens tab 0 and the
   * hospital-bag layout tab 1, while the used layout passes no tab at all. The result returns to
   * dayFragment under request code 50001.
   */
  public void goToChecklist() {
    Blaster.log("button_click_checklist_goto_checklist");
    Intent intent = new Intent(getActivity(), ChecklistsActivity.class);
    Bundle bundle = new Bundle();
    if (contentLayoutResourceID() == R.layout.card_checklist_baby_registry) {
      bundle.putInt("tab num", 0);
    }
    if (contentLayoutResourceID() == R.layout.card_checklist_hospital_bag) {
      bundle.putInt("tab num", 1);
    }
    intent.putExtras(bundle);
    // Uses the same request code as the item tap in ItemClickListener.
    dayFragment.startActivityForResult(intent, 50001);
  }

  /**
   * Injection has to come first because without pregnancyStatusManager, contentLayoutResourceID
   * returns the used layout. For both special layouts the title is hidden.
   */
  @Override protected void initView(Context context) {
    NurtureApplication.get(this).getComponent().inject(this);
    super.initView(context);
    ButterKnife.inject(this);
    if (contentLayoutResourceID() != R.layout.card_checklist_used) {
      setTitleVisibility(false);
    }
  }

  /**
   * Rebuilds from scratch by clearing checklistList and the container. An empty list shows the
   * hint and one placeholder row; otherwise the first ITEMS_NUM_LIMIT checklists are added. If
   * checklistsContainer is absent, nothing is drawn, but the card is still made visible.
   * rePrioritize is true when the list holds checklists due today, and the fragment then moves
   * this card to the top.
   */
  void onChecklistListLoaded(List<Checklist> checklistList, boolean rePrioritize) {
    setVisibility(VISIBLE);
    if (checklistsContainer != null) {
      this.checklistList.clear();
      checklistsContainer.removeAllViews();

      if (checklistList.size() == 0) {
        if (hint != null) {
          hint.setVisibility(View.VISIBLE);
        }

        // The placeholder has no click listeners and is never added to checklistList, so the list
        // stays empty while the container holds one child.
        View fakeItem = LayoutInflater.from(getContext())
            .inflate(R.layout.checklist_item_in_home_card, checklistsContainer, false);
        fakeItem.findViewById(R.id.checklistItemContainer)
                .setBackgroundColor(getResources().getColor(com.weldetra.android.prima.R.color.white));
        TextView fakeTV = (TextView) ButterKnife.findById(fakeItem, R.id.textView);
        fakeTV.setText(getResources().getString(R.string.checklist_card_used_item_name));
        fakeTV.setTextColor(getResources().getColor(R.color.checklist_name));
        ImageView fakeCV = (ImageView) ButterKnife.findById(fakeItem, R.id.checked);
        ImageView fakePV = (ImageView) ButterKnife.findById(fakeItem, R.id.pinned);

        fakeCV.setImageResource(R.drawable.checked);
        fakePV.setImageResource(R.drawable.unpinned);
        checklistsContainer.addView(fakeItem);
      } else {
        if (checklistsContainer != null) {
          if (hint != null) {
            hint.setVisibility(GONE);
          }
          // For example, 5 checklists draw indexes 0 to 2, and 2 checklists draw both.
          final int itemsToShow = Math.min(checklistList.size(), ITEMS_NUM_LIMIT);
          for (Checklist checklist : checklistList.subList(0, itemsToShow)) {
            addChecklist(checklist);
          }
          if (rePrioritize) {
            dayFragment.moveChecklistToTop();
          }
        }
      }
    }
  }

  /**
   * Appends the checklist to checklistList and its row to the container at the same index, then
   * wires item, pin, check and search listeners to this checklist. The due date is shown only when
   * one is set, and it gets the special colour when the display text differs from the plain
   * due-date string.
   */
  void addChecklist(final Checklist checklist) {
    this.checklistList.add(checklist);
    View checklistItem = LayoutInflater.from(getContext())
        .inflate(R.layout.checklist_item_in_home_card, checklistsContainer, false);
    final TextView nameTV = (TextView) ButterKnife.findById(checklistItem, R.id.textView);
    final TextView dueDateTV = (TextView) ButterKnife.findById(checklistItem, R.id.dueDate);
    nameTV.setText(checklist.getName());
    nameTV.setTextColor(getResources().getColor(R.color.checklist_name));
    if (checklist.getDueDate() != null) {
      dueDateTV.setVisibility(View.VISIBLE);
      final String dueDateToShow = checklist.getDueDateToShow(getContext());
      dueDateTV.setText(dueDateToShow);
      if (!checklist.getDueDate(getContext()).equals(dueDateToShow)) {
        dueDateTV.setTextColor(getResources().getColor(R.color.checklist_special_due_date));
      }
    }

    ButterKnife.findById(checklistItem, R.id.checklistItemContainer).setOnClickListener(
        new ItemClickListener(this, checklist));
    final ImageView checkedIV = (ImageView) ButterKnife.findById(checklistItem, R.id.checked);
    final ImageView pinnedIV = (ImageView) ButterKnife.findById(checklistItem, R.id.pinned);
    pinnedIV.setImageResource(
        checklist.isPinned() ? R.drawable.pinned : R.drawable.unpinned);
    pinnedIV.setOnClickListener(new PinClickListener(this, checklist, pinnedIV, dueDateTV));
    checkedIV.setOnClickListener(
        new CheckClickListener(this, checklist, pinnedIV, checkedIV, nameTV, dueDateTV));

    ButterKnife.findById(checklistItem, R.id.search).setOnClickListener(
        new SearchClickListener(this, checklist));
    checklistsContainer.addView(checklistItem);
  }

  @Override CharSequence getTitle() {
    return getResources().getString(R.string.checklist_card_title);
  }

  /**
   * A null date keeps the previous date. shouldHideInternal returns false, so a load always
   * starts. Results go to ChecklistsLoadedAction on the main thread, and any error shows the empty
   * state through LoadErrorAction.
   */
  @Override public void configureWithDate(SimpleDate date) {
    if (date != null) {
      this.date = date;
    }
    if (!shouldHideInternal()) {
      loadSubscription = getChecklistObDefer()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new ChecklistsLoadedAction(this), new LoadErrorAction(this));
    }
  }

  /**
   * Re-applies the content layout for the current choice, animating only for the used layout, then
   * binds the view fields again to the new content.
   */
  public void refreshView() {
    int resId = contentLayoutResourceID();
    boolean animate = resId == R.layout.card_checklist_used;
    setContent(resId, animate);
    ButterKnife.inject(this);
  }

  @Override
  public CardType cardType() {
    return CardType.CHECKLIST;
  }

  @Override public int getPriority() {
    return 0;
  }

  @Override boolean showCollapseButton() {
    return false;
  }

  /**
   * Decides from today's pregnancy week rather than the card's date. Week 11 gives the
   * baby-registry layout unless a stored registry date differs from today, and week 25 does the
   * same for the hospital bag. Otherwise, if every checklist is finished, weeks up to 11 and above
   * 25 give baby registry and weeks 12 to 25 give hospital bag; anything else gives the used
   * layout. For example, week 11 with the registry date equal to today still returns the registry
   * layout.
   */
  @Override int contentLayoutResourceID() {
    if (pregnancyStatusManager != null) {
      PregnancyStatusManager.WeekDay weekDay =
          pregnancyStatusManager.getWeekDay(SimpleDate.today());
      AppPrefs appPrefs = new AppPrefs(getContext());
      String finishedRegistryDate = appPrefs.getBabyRegistryDate();
      String finishedHospitalBagDate = appPrefs.getHospitalBagDate();
      // Stored dates are compared as yyyy-MM-dd strings formatted in the default time zone.
      String todayString = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
      boolean finishedAll = appPrefs.hasFinishedAllChecklists();

      if (weekDay.weeks == 11 && (finishedRegistryDate == null || finishedRegistryDate.equals(todayString))) {
        return R.layout.card_checklist_baby_registry;
      } else if (weekDay.weeks == 25 && (finishedHospitalBagDate == null || finishedHospitalBagDate.equals(todayString))){
        return R.layout.card_checklist_hospital_bag;
      } else if (finishedAll) {
        int currentDay = weekDay.weeks;
        if (currentDay <= 11) {
          return R.layout.card_checklist_baby_registry;
        } else if (currentDay <= 25) {
          return R.layout.card_checklist_hospital_bag;
        } else {
          return R.layout.card_checklist_baby_registry;
        }
      }
    }
    return R.layout.card_checklist_used;
  }

  /**
   * When the card is on top and the date's status is not miscarriage, the title bar is swapped for
   * the countdown. Otherwise the countdown is hidden and the title comes back only for the used
   * layout. Both branches do nothing while date is null.
   */
  @Override
  public void notifyPlaceTop(boolean placeTop) {
    boolean countdownEnabled = placeTop
        && Pregnancy.Status.MISCARRIAGE != userManager.getPregnancyStatusOn(date);
    if (countdownEnabled && date != null) {
      titleBar.setVisibility(View.GONE);
      countdownView.setVisibility(View.VISIBLE);
      countdownView.updateCountdown(date, userManager, pregnancyStatusManager);
    }

    if (!countdownEnabled && date != null) {
      if(contentLayoutResourceID() == R.layout.card_checklist_used){
        setTitleVisibility(true);
      }
      countdownView.setVisibility(View.GONE);
    }
  }

  @Override public boolean shouldHaveTriangleWhenOnTop() {
    return true;
  }

  /**
   * Always false, so neither configureWithDate nor ChecklistsLoadedAction ever skips the load.
   */
  final boolean shouldHideInternal() {
    return false;
  }

  /**
   * The card is shown only when date is today, not after birth, not before a miscarriage, and the
   * user isMajor. A null date returns true before userManager is touched.
   */
  public static boolean shouldHide(SimpleDate date, Context context, UserManager userManager) {
    return date == null || date.daysSinceBase() != SimpleDate.today().daysSinceBase()
        || userManager.isDateAfterBirth(date) || userManager.isBeforeMiscarriage(date)
        || !userManager.getUser().isMajor();
  }

  /**
   * defer delays loadChecklist until subscription, so the database read runs on the scheduler
   * chosen by subscribeOn and not on the caller's thread.
   */
  private Observable<Pair<List<Checklist>, Boolean>> getChecklistObDefer() {
    return Observable.defer(new LoadChecklistFactory(this));
  }

  /**
   * Returns today's due checklists with true, or all checklists with false when none are due
   * today; the flag becomes rePrioritize. A null result from getChecklistsDueOn counts as none
   * due.
   */
  final Pair<List<Checklist>, Boolean> loadChecklist() {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    final String todayString = format.format(new Date());
    List<Checklist> checklistsDueToday = dbModel.getChecklistsDueOn(todayString);
    if (checklistsDueToday != null && checklistsDueToday.size() > 0) {
      return new Pair<>(checklistsDueToday, true);
    } else {
      return new Pair<>(dbModel.getChecklists(), false);
    }
  }

  /**
   * Opens ChecklistsActivity at this checklist's tab and section. The tab is the type minus one,
   * so type 1 opens tab 0, and the same request code as goToChecklist is used.
   */
  static class ItemClickListener implements View.OnClickListener {
    final ChecklistCard card;
    final Checklist checklist;

    ItemClickListener(final ChecklistCard card, final Checklist checklist) {
      this.card = card;
      this.checklist = checklist;
    }

    public void onClick(View v) {
      ItemClickProperties properties = new ItemClickProperties(this);

      Blaster.log("button_click_checklist_goto_checklist", properties);
      Intent intent = new Intent(this.card.getActivity(), ChecklistsActivity.class);
      Bundle bundle = new Bundle();
      bundle.putInt("tab num", this.checklist.getType() - 1);
      bundle.putInt("section num", this.checklist.getSection());
      intent.putExtras(bundle);
      this.card.dayFragment.startActivityForResult(intent, 50001);
    }
  }

  /**
   * Analytics properties that record the clicked checklist's uuid.
   */
  static class ItemClickProperties extends HashMap<String, String> {
    final ItemClickListener listener;

    ItemClickProperties(final ItemClickListener listener) {
      this.listener = listener;
      put("uuid", listener.checklist.getUuid());
    }
  }

  static class PinClickListener implements View.OnClickListener {
    final ChecklistCard card;
    final Checklist checklist;
    final ImageView pinnedView;
    final TextView dueDateView;

    PinClickListener(final ChecklistCard card, final Checklist checklist, final ImageView pinnedView,
        final TextView dueDateView) {
      this.card = card;
      this.checklist = checklist;
      this.pinnedView = pinnedView;
      this.dueDateView = dueDateView;
    }

    /**
     * Finds the row index by walking the container until a child equals the pin view's
     * grandparent, so the pin icon must sit two levels below the row root. Pinning lets the row
     * rise; unpinning sinks it, hides the due date and clears the due time. The toggled checklist
     * is then saved in the background.
     */
    public void onClick(View v) {
      // Position of the clicked item within the container
      int i = 0;
      Object child = this.card.checklistsContainer.getChildAt(i);
      while(child != v.getParent().getParent()) {
        i = i + 1;
        child = this.card.checklistsContainer.getChildAt(i);
      }
      this.checklist.setPinned(!this.checklist.isPinned());
      ImageView pinned = this.pinnedView;
      int resId = this.checklist.isPinned() ? R.drawable.pinned : R.drawable.unpinned;
      pinned.setImageResource(resId);
      if(this.checklist.isPinned()) {
          this.moveUp(i);
      } else {
          this.moveDown(i);
          this.dueDateView.setVisibility(View.GONE);
          this.checklist.clearDueTime();
      }
      new PinSaveTask(this).execute(new Void[0]);
    }

    /**
     * Moves the row down one step at a time while this checklist compares negative against the
     * next entry, swapping list entries and container children together. For example, at index 0,
     * negative against index 1 but not against index 2, it ends at index 1.
     */
    void moveDown(int i) {
      if(i < this.card.checklistList.size() - 1 && this.checklist.compare(this.card.checklistList.get(i + 1)) < 0) {
        Collections.swap(this.card.checklistList, i, i + 1);
        Object child = this.card.checklistsContainer.getChildAt(i);
        this.card.checklistsContainer.removeViewAt(i);
        this.card.checklistsContainer.addView(((View)child), i + 1);
        this.moveDown(i + 1);
      }
    }

    /**
     * Mirror of moveDown: the row rises while this checklist compares positive against the
     * previous entry, and it stops at index 0.
     */
    void moveUp(int i) {
      if(i > 0 && this.checklist.compare(this.card.checklistList.get(i - 1)) > 0) {
        Collections.swap(this.card.checklistList, i, i - 1);
        Object child = this.card.checklistsContainer.getChildAt(i);
        this.card.checklistsContainer.removeViewAt(i);
        this.card.checklistsContainer.addView(((View)child), i - 1);
        this.moveUp(i - 1);
      }
    }
  }

  /**
   * Writes the changed checklist on a background thread, then starts PushService from
   * onPostExecute on the main thread, so the push follows the save.
   */
  static class PinSaveTask extends AsyncTask<Void, Void, Void> {
    final PinClickListener listener;

    PinSaveTask(final PinClickListener listener) {
      this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {
      Checklist[] arr = new Checklist[] { this.listener.checklist };
      this.listener.card.dbModel.saveChecklists(arr);
      return null;
    }

    @Override
    protected void onPostExecute(Void result) {
      PushService.start(this.listener.card.getContext());
    }
  }

  static class CheckClickListener implements View.OnClickListener {
    final ChecklistCard card;
    final Checklist checklist;
    final ImageView pinnedView;
    final ImageView checkedView;
    final TextView nameView;
    final TextView dueDateView;

    CheckClickListener(final ChecklistCard card, final Checklist checklist, final ImageView pinnedView,
        final ImageView checkedView, final TextView nameView, final TextView dueDateView) {
      this.card = card;
      this.checklist = checklist;
      this.pinnedView = pinnedView;
      this.checkedView = checkedView;
      this.nameView = nameView;
      this.dueDateView = dueDateView;
    }

    /**
     * Toggles the checked state. Checking clears the due time, unpins, disables the pin icon,
     * strikes through and greys the name, hides the due date and sinks the row. Unchecking
     * restores the icon and name styling and lets the row rise. The save and the analytics event
     * follow the reorder.
     */
    public void onClick(View v) {
      // Position of the clicked item within the container
      int i = 0;
      Object child = this.card.checklistsContainer.getChildAt(i);
      while(child != v.getParent().getParent()) {
        i = i + 1;
        child = this.card.checklistsContainer.getChildAt(i);
      }
      this.checklist.setChecked(!this.checklist.isChecked());
      // For an unchecked item the pin stays clickable only while unpinned; the checked branch
      // below overrides this to false.
      this.pinnedView.setClickable(!this.checklist.isPinned());
      if(this.checklist.isChecked()) {
          this.checklist.clearDueTime();
          this.checklist.setPinned(false);
          this.checkedView.setImageResource(R.drawable.checked);
          this.pinnedView.setImageResource(R.drawable.unpinned);
          this.pinnedView.setClickable(false);
          // Strike through the name of a checked item
          this.nameView.setPaintFlags(this.nameView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
          TextView name = this.nameView;
          int color = this.card.getResources().getColor(com.weldetra.android.prima.R.color.light_gray);
          name.setTextColor(color);
          this.dueDateView.setVisibility(View.GONE);
          this.moveDown(i);
      } else {
          this.checkedView.setImageResource(R.drawable.not_checked);
          // Clears only the strike-through bit and keeps the other paint flags.
          this.nameView.setPaintFlags(this.nameView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
          TextView name = this.nameView;
          int color = this.card.getResources().getColor(R.color.checklist_name);
          name.setTextColor(color);
          this.moveUp(i);
      }
      new CheckSaveTask(this).execute(new Void[0]);
      CheckClickProperties properties = new CheckClickProperties(this);
      Blaster.log("button_click_checklist_checked", properties);
    }

    /**
     * Same reordering as PinClickListener.moveDown, applied to this listener's checklist.
     */
    void moveDown(int i) {
      if(i < this.card.checklistList.size() - 1 && this.checklist.compare(this.card.checklistList.get(i + 1)) < 0) {
        Collections.swap(this.card.checklistList, i, i + 1);
        Object child = this.card.checklistsContainer.getChildAt(i);
        this.card.checklistsContainer.removeViewAt(i);
        this.card.checklistsContainer.addView(((View)child), i + 1);
        this.moveDown(i + 1);
      }
    }

    void moveUp(int i) {
      if(i > 0 && this.checklist.compare(this.card.checklistList.get(i - 1)) > 0) {
        Collections.swap(this.card.checklistList, i, i - 1);
        Object child = this.card.checklistsContainer.getChildAt(i);
        this.card.checklistsContainer.removeViewAt(i);
        this.card.checklistsContainer.addView(((View)child), i - 1);
        this.moveUp(i - 1);
      }
    }
  }

  /**
   * Same save-then-push sequence as PinSaveTask, for a check toggle.
   */
  static class CheckSaveTask extends AsyncTask<Void, Void, Void> {
    final CheckClickListener listener;

    CheckSaveTask(final CheckClickListener listener) {
      this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... values) {
      Checklist[] arr = new Checklist[] { this.listener.checklist };
      this.listener.card.dbModel.saveChecklists(arr);
      return null;
    }

    @Override
    protected void onPostExecute(Void v) {
      PushService.start(this.listener.card.getContext());
    }
  }

  /**
   * Built after the toggle, so "checked" records the new state.
   */
  static class CheckClickProperties extends HashMap<String, String> {
    final CheckClickListener listener;

    CheckClickProperties(final CheckClickListener listener) {
      this.listener = listener;
      put("uuid", this.listener.checklist.getUuid());
      put("checked", String.valueOf(this.listener.checklist.isChecked()));
      put("from_home_card", String.valueOf(true));
    }
  }

  static class SearchClickListener implements View.OnClickListener {
    final ChecklistCard card;
    final Checklist checklist;

    SearchClickListener(final ChecklistCard card, final Checklist checklist) {
      this.card = card;
      this.checklist = checklist;
    }

    /**
     * Starts the community search with the checklist name as the SEARCH query, then logs the click
     * with its uuid.
     */
    public void onClick(View v) {
      Context context = v.getContext();
      Intent intent = new Intent(context, ChecklistCommunitySearchActivity.class);
      intent.setAction("android.intent.action.SEARCH");
      intent.putExtra("query", this.checklist.getName());
      this.card.getActivity().startActivity(intent);
      SearchClickProperties properties = new SearchClickProperties(this);
      Blaster.log("button_click_checklist_search", properties);
    }
  }

  static class SearchClickProperties extends HashMap<String, String> {
    final SearchClickListener outer;

    SearchClickProperties(final SearchClickListener listener) {
      this.outer = listener;
      put("uuid", this.outer.checklist.getUuid());
      put("from_home_card", String.valueOf(true));
    }
  }

  static class ChecklistsLoadedAction implements Action1<Pair<List<Checklist>, Boolean>> {
    final ChecklistCard card;

    ChecklistsLoadedAction(final ChecklistCard card) {
      this.card = card;
    }

    /**
     * Checks shouldHideInternal again on the main thread before rebuilding; result.second unboxes
     * into the rePrioritize flag.
     */
    @Override
    public void call(Pair<List<Checklist>, Boolean> result) {
      if(!this.card.shouldHideInternal()) {
          ChecklistCard target = this.card;
          List<Checklist> checklists = result.first;
          boolean moveToTop = result.second.booleanValue();
          target.onChecklistListLoaded(checklists, moveToTop);
      }
    }
  }

  static class LoadErrorAction implements Action1<Throwable> {
    final ChecklistCard card;

    LoadErrorAction(final ChecklistCard card) {
      this.card = card;
    }

    @Override
    public void call(Throwable throwable) {
      this.card.onChecklistListLoaded(new ArrayList(), false);
    }
  }

  /**
   * Runs loadChecklist when subscribed and wraps the pair in a single-item Observable; an
   * exception thrown by the load reaches LoadErrorAction through defer.
   */
  static class LoadChecklistFactory implements Func0<Observable<Pair<List<Checklist>, Boolean>>> {
    final ChecklistCard card;

    LoadChecklistFactory(final ChecklistCard card) {
      this.card = card;
    }

    @Override
    public Observable<Pair<List<Checklist>, Boolean>> call() {
      return this.loadChecklistObservable();
    }

    public Observable<Pair<List<Checklist>, Boolean>> loadChecklistObservable() {
      Pair<List<Checklist>, Boolean> result = this.card.loadChecklist();
      return Observable.just(result);
    }
  }
}
