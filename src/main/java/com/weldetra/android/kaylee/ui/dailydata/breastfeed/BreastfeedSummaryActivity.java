/*
 * Lets the user review, add, edit and remove breastfeeding or pumping records for one day and then
 * hands the edited list back. Records arrive as JSON in the launching intent or the saved state
 * and are held in the adapter. Each add or edit opens BreastfeedDetailActivity under request code
 * 10 and comes back through onActivityResult. Removals are applied to the adapter and collected in
 * toDelete, and finish packs both into JSON on the launching intent as the result.
 * EditBreastFeedingContract builds that intent and parses it back into BrestFeedIntentArgs.
 */
package com.weldetra.android.kaylee.ui.dailydata.breastfeed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.Breastfeed;
import com.weldetra.android.kaylee.model.DailyData;
import com.weldetra.android.kaylee.model.DailyData.CompoundBreastfeed;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.prefs.AppPrefs;
import com.weldetra.android.kaylee.ui.widget.FloatingActionButton;
import com.weldetra.android.kaylee.ui.widget.GLLoadMoreRecyclerView;
import com.weldetra.android.kaylee.utils.ClickUtil;
import com.weldetra.android.kaylee.utils.UnitUtil;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.log.Blaster;
import com.google.gson.Gson;

import dagger.android.AndroidInjection;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static com.weldetra.android.kaylee.model.Breastfeed.BreastfeedType.BREASTFEED_TYPE_FEED;
import static com.weldetra.android.kaylee.model.Breastfeed.BreastfeedType.BREASTFEED_TYPE_PUMP;
import static com.weldetra.android.kaylee.model.Breastfeed.BreastfeedType.breastfeedTypeFromId;

public class BreastfeedSummaryActivity extends BaseActivity {

  GLLoadMoreRecyclerView recyclerView;
  FloatingActionButton floatButton;

  private BreastfeedByDayAdapter adapter;
  private SimpleDate date;
  private Breastfeed.BreastfeedType breastfeedType;
  /**
   * Records removed on this screen that have a non-negative id; they are returned with the list so
   * the caller can delete them, and they are kept across saved state.
   */
  private final List<Breastfeed> toDelete = new ArrayList<>();
  /**
   * Set once the automatic add screen has opened, so onResume does not open it again when the user
   * comes back with nothing added or the activity is recreated.
   */
  private boolean addLaunched = false;
  DbModel dbModel;
  PregnancyStatusManager pregnancyStatusManager;
  UserManager userManager;
  Train train3;

  /**
   * Row 0 is a summary header and rows 1..n show the breastfeeds at list index row - 1, so every
   * notify call adds 1 to the list index.
   */
  public class BreastfeedByDayAdapter extends RecyclerView.Adapter<BreastfeedByDayAdapter.ViewHolder> {

    private final List<Breastfeed> breastfeeds = new ArrayList<>();

    /**
     * Copies into the adapter's own list, so later changes to the caller's list do not reach it.
     */
    public void setBreastfeeds(List<Breastfeed> breastfeeds) {
      this.breastfeeds.clear();
      this.breastfeeds.addAll(breastfeeds);
      notifyDataSetChanged();
    }

    /**
     * Matches by uuid and replaces a match in place; with no match the loop ends with i equal to
     * the size and the record is appended. For example, with 2 records and a new uuid, the record
     * becomes list index 2 and notifyItemInserted(3) targets adapter row 3. The header is
     * refreshed in both cases because its count and totals change.
     */
    public void updateBreastfeed(Breastfeed breastfeed) {
      int i = 0;
      for (; i < breastfeeds.size(); i++) {
        if (breastfeed.getUuid().equals(breastfeeds.get(i).getUuid())) {
          breastfeeds.set(i, breastfeed);
          break;
        }
      }
      if (i < 0 || i >= breastfeeds.size()) {
        breastfeeds.add(breastfeed);
        notifyItemInserted(breastfeeds.size());
      } else {
        notifyItemChanged(i + 1);
      }
      notifyItemChanged(0);
    }

    /**
     * Removes the first record with the same uuid, notifies row index + 1, then refreshes the
     * header totals.
     */
    public void removeItem(Breastfeed breastfeed) {
      int index = -1;
      for (int i = 0; i < breastfeeds.size(); i++) {
        if (breastfeed.getUuid().equals(breastfeeds.get(i).getUuid())) {
          index = i;
          breastfeeds.remove(i);
          break;
        }
      }
      notifyItemRemoved(index + 1);
      notifyItemChanged(0);
    }

    public BreastfeedByDayAdapter() {
      breastfeeds.clear();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
      View view = LayoutInflater.from(viewGroup.getContext())
          .inflate(R.layout.breastfeed_summary_cell, viewGroup, false);
      return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
      // One ViewHolder type serves both row kinds, so every bind sets the visibility of both
      // groups and the breastfeed field; otherwise a recycled holder would show stale content.
      if (i == 0) {
        // header
        viewHolder.breastfeed = null;
        viewHolder.dividerView.setVisibility(View.GONE);
        viewHolder.headerLayout.setVisibility(View.VISIBLE);
        viewHolder.recordLayout.setVisibility(View.GONE);

        viewHolder.headerDateText.setText(date.formatShort(BreastfeedSummaryActivity.this));

        final int breastfeedSize = breastfeeds.size();
        if (breastfeedSize == 0) {
          viewHolder.headerTimesText.setText("--");
        } else {
          String timesText = getResources().getQuantityString(R.plurals.breastfeed_summary_times,
              breastfeedSize, breastfeedSize);
          viewHolder.headerTimesText.setText(timesText);
        }
        // Pump days total the amount and other types total the duration. For example, pumps of 60,
        // 90 and 30 give 180, shown in ml or converted to fl oz according to the volume unit
        // preference.
        if (BREASTFEED_TYPE_PUMP == breastfeedType) {
          viewHolder.headerQuantityNameText.setText(R.string.breastfeed_summary_quantity_amount);
          if (breastfeedSize == 0) {
            viewHolder.headerQuantityText.setText("--");
          } else {
            int amount = 0;
            for (Breastfeed breastfeed : breastfeeds) {
              amount += breastfeed.getAmount();
            }
            boolean isMetric = AppPrefs.create(BreastfeedSummaryActivity.this).isVolumeUnitMetric();
            String amountStr = isMetric ? getString(R.string.breastfeed_amount_ml, amount)
                : getString(R.string.breastfeed_amount_oz, UnitUtil.mlToFlOz(amount));
            viewHolder.headerQuantityText.setText(amountStr);
          }
        } else {
          viewHolder.headerQuantityNameText.setText(R.string.breastfeed_summary_quantity_duration);
          if (breastfeedSize == 0) {
            viewHolder.headerQuantityText.setText("--");
          } else {
            int duration = 0;
            for (Breastfeed breastfeed : breastfeeds) {
              duration += breastfeed.getDuration();
            }
            // The total is split into the quotient and remainder of 60, so a total of 125 formats
            // with 2 and 5.
            String durationStr = getString(R.string.breastfeed_btn_duration,
                duration / 60, duration % 60);
            viewHolder.headerQuantityText.setText(durationStr);
          }
        }

      } else {
        // records
        viewHolder.dividerView.setVisibility(View.VISIBLE);
        viewHolder.headerLayout.setVisibility(View.GONE);
        viewHolder.recordLayout.setVisibility(View.VISIBLE);

        Breastfeed breastfeed = breastfeeds.get(i - 1);
        viewHolder.breastfeed = breastfeed;
        // Formats in the record's own time zone, so the shown start time matches the zone stored
        // with it.
        SimpleDateFormat sdf = new SimpleDateFormat("h:mm a");
        sdf.setTimeZone(breastfeed.getStartTime().getTimeZone());
        String time = sdf.format(breastfeed.getStartTime().getTime());
        viewHolder.timeView.setText(time);
        Breastfeed.BreastfeedSide side = breastfeed.getSide();
        viewHolder.sideView.setText(side == null ? "" : side.getLabel());
        viewHolder.quantityView.setText(breastfeed.getQuantityString(BreastfeedSummaryActivity.this));
      }
    }

    @Override
    public int getItemCount() {
      // Always adds one row for the header, so an empty day still shows the header with "--".
      return breastfeeds.size() + 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
      /**
       * Null while this holder shows the header; set on each record bind.
       */
      Breastfeed breastfeed;

      LinearLayout headerLayout;
      TextView headerDateText;
      TextView headerTimesText;
      TextView headerQuantityNameText;
      TextView headerQuantityText;

      LinearLayout recordLayout;
      TextView timeView;
      TextView sideView;
      TextView quantityView;
      View menuView;
      View dividerView;

      public ViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
      }

      /**
       * Opens the detail screen for this record; its result comes back through onActivityResult
       * and replaces the record by uuid.
       */
      @OnClick public void onCellClicked() {
        if (breastfeed == null) return;

        if (!ClickUtil.isClickAllowed()) return;

        Intent i = BreastfeedDetailActivity.createIntent(BreastfeedSummaryActivity.this, breastfeed);
        startActivityForResult(i, 10);
      }

      @OnClick public void onMenuClicked() {
        if (!ClickUtil.isClickAllowed()) return;

        showPopupMenu();
      }

      void showPopupMenu() {
        PopupMenu popupMenu = new PopupMenu(menuView.getContext(), menuView);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
          @Override
          public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
              case R.id.menu_medlog_history_clear:
                // Uses the breastfeed bound to the holder at the moment the item is tapped.
                removeBreastfeed(ViewHolder.this.breastfeed);
                return true;
            }
            return false;
          }
        });
        popupMenu.inflate(R.menu.dailydata_med_log_history_menu);
        popupMenu.show();
      }
    }
  }

  private void closeScreen() {
    finish();
  }

  /**
   * The extras written here are read by onCreate and, through the returned intent, by parseResult.
   */
  public static Intent createIntent2(Context context, SimpleDate date, Breastfeed.BreastfeedType breastfeedType, String breastfeedsJson) {
    Intent i = new Intent(context, BreastfeedSummaryActivity.class);
    i.putExtra("key_date", date.toString());
    i.putExtra("key_type", breastfeedType.getId());
    i.putExtra("key_breastfeeds", breastfeedsJson);
    return i;
  }

  /**
   * Removes the record from the display; records with a negative id are dropped without being
   * queued in toDelete.
   */
  private void removeBreastfeed(Breastfeed breastfeed) {
    adapter.removeItem(breastfeed);

    if (breastfeed.getId() >= 0) {
      toDelete.add(breastfeed);
    }
  }

  /**
   * Builds a new dirty record for this screen's date and type and uses the same request code as
   * editing; because its uuid is new, the result is appended.
   */
  private void addBreastfeed() {
    Breastfeed breastfeed = Breastfeed.newBreastfeed(this);
    breastfeed.setDate(date);
    breastfeed.setType(breastfeedType);
    breastfeed.setDirty(true);
    Intent i = BreastfeedDetailActivity.createIntent(this, breastfeed);
    startActivityForResult(i, 10);
  }

  @OnClick public void onFloatButtonClicked() {
    if (!ClickUtil.isClickAllowed()) return;

    addBreastfeed();
  }

  /**
   * Back, home and closeScreen all end here, so the result always carries the current list and the
   * pending deletions. Reusing getIntent keeps key_date and key_type, which parseResult reads
   * back.
   */
  @Override public void finish() {
    DailyData.CompoundBreastfeed compoundBreastfeed = new DailyData.CompoundBreastfeed(-1, adapter.breastfeeds);
    compoundBreastfeed.setToDelete(toDelete);
    Intent i = getIntent();
    i.putExtra("key_breastfeeds", compoundBreastfeed.toJson());
    setResult(RESULT_OK, i);
    super.finish();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Applied whenever data is present, whatever the result code; the returned record is merged by
    // uuid.
    if (requestCode == 10 && data != null) {
      Gson gson = new Gson();
      Breastfeed breastfeed = gson.fromJson(data.getStringExtra("key_breastfeed"), Breastfeed.class);
      adapter.updateBreastfeed(breastfeed);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override public void onBackPressed() {
    closeScreen();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    // Injection runs before super.onCreate so the injected fields are set before the base class
    // setup.
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dailydata_activity);
    // Must follow setContentView, because view lookup needs the inflated layout.
    ButterKnife.inject(this);

    // adapter
    floatButton.setVisibility(View.VISIBLE);
    recyclerView.setHasFixedSize(false);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new BreastfeedByDayAdapter();
    recyclerView.setAdapter(adapter);

    // data
    toDelete.clear();
    // A fresh launch reads the intent and a recreation reads the saved bundle, using the same
    // keys; toDelete is cleared first so refilling it does not duplicate entries.
    if (savedInstanceState == null) {
      Intent i = getIntent();
      date = SimpleDate.parse(i.getStringExtra("key_date"));
      // A missing type falls back to feed.
      breastfeedType = breastfeedTypeFromId(i.getIntExtra("key_type", BREASTFEED_TYPE_FEED.getId()));
      CompoundBreastfeed compoundBreastfeed = CompoundBreastfeed.fromJson(i.getStringExtra("key_breastfeeds"));
      adapter.setBreastfeeds(compoundBreastfeed.getBreastfeeds());
      toDelete.addAll(compoundBreastfeed.getToDelete());
    } else {
      date = SimpleDate.parse(savedInstanceState.getString("key_date"));
      breastfeedType = breastfeedTypeFromId(savedInstanceState.getInt("key_type"));
      // Restoring this flag keeps onResume from opening the add screen again after recreation.
      addLaunched = savedInstanceState.getBoolean("key_add_launched");
      CompoundBreastfeed compoundBreastfeed = CompoundBreastfeed.fromJson(savedInstanceState.getString("key_breastfeeds"));
      adapter.setBreastfeeds(compoundBreastfeed.getBreastfeeds());
      toDelete.addAll(compoundBreastfeed.getToDelete());
    }

    // title and nav button
    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setTitle(getString(breastfeedType.getNameSrcId()));
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        closeScreen();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public void onResume() {
    super.onResume();

    // An empty day opens the add screen straight away, but only once.
    if (adapter.breastfeeds.size() == 0 && !addLaunched) {
      addBreastfeed();
      addLaunched = true;
    }

    HashMap<String, String> values = new HashMap<>();
    values.put("page", breastfeedType.getDataKey().getName());
    Blaster.logEvent("page_impression_breastfeed", values);
  }

  /**
   * Writes the same keys that onCreate reads when state is restored.
   */
  @Override protected void onSaveInstanceState(Bundle outState) {
    outState.putString("key_date", date.toString());
    outState.putInt("key_type", breastfeedType.getId());
    outState.putBoolean("key_add_launched", addLaunched);
    CompoundBreastfeed compoundBreastfeed = new CompoundBreastfeed();
    compoundBreastfeed.setBreastfeeds(adapter.breastfeeds);
    compoundBreastfeed.setToDelete(toDelete);
    outState.putString("key_breastfeeds", compoundBreastfeed.toJson());
    super.onSaveInstanceState(outState);
  }

  /**
   * Launches this screen with a day's records and turns its result back into the date, type and
   * JSON.
   */
  public static class EditBreastFeedingContract extends ActivityResultContract<BrestFeedIntentArgs, BrestFeedIntentArgs> {

    @Override
    @NonNull
    public Intent createIntent(@NonNull Context context, BrestFeedIntentArgs input) {
      return BreastfeedSummaryActivity.createIntent2(context, input.date, input.type, input.breastfeedsJson);
    }

    @Override
    public BrestFeedIntentArgs parseResult(int resultCode, @Nullable Intent intent) {
      // Returns null on cancel or when there is no intent, so callers must handle a null result.
      if (resultCode == Activity.RESULT_OK && intent != null) {
        String breastfeedJson = intent.getStringExtra("key_breastfeeds");
        SimpleDate date = SimpleDate.parse(intent.getStringExtra("key_date"));
        // Falls back to type id 0 if the extra is missing.
        Breastfeed.BreastfeedType breastfeedType = breastfeedTypeFromId(intent.getIntExtra("key_type",
                0));
        return new BrestFeedIntentArgs(date, breastfeedType, breastfeedJson);
      }

      return null;
    }
  }

  /**
   * The same holder serves as the contract's input and as its parsed result.
   */
  public static class BrestFeedIntentArgs {
    public SimpleDate date;
    public Breastfeed.BreastfeedType type;
    public String breastfeedsJson;

    public BrestFeedIntentArgs(SimpleDate date, Breastfeed.BreastfeedType type, String breastfeedJson) {
      this.date = date;
      this.type = type;
      this.breastfeedsJson = breastfeedJson;
    }
  }
}
