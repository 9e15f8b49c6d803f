/*
 * Lists, one row per day, the dates the database reports as having medical log entries, loaded
 * backwards from today in 100-day windows as the user scrolls. onResume starts the first load,
 * onLoadMore continues from the day before the last shown date, and each load runs on an AsyncTask
 * whose results are appended to the adapter; an empty window clears hasMore and stops loading. The
 * floating button and each row open the daily log screen for a date with request code 10, and a
 * returned result with data clears the list and reloads from today. A row's menu deletes that day
 * at once from the list, then deletes it from the database on a background thread.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.NurtureApplication;
import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.event.DailyLogChanged;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.sync.PushService;
import com.weldetra.android.kaylee.ui.picker.SimpleDatePicker;
import com.weldetra.android.kaylee.ui.widget.FloatingActionButton;
import com.weldetra.android.kaylee.ui.widget.GLLoadMoreRecyclerView;
import com.weldetra.android.kaylee.ui.widget.LoadingView;
import com.weldetra.android.kaylee.utils.ClickUtil;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.log.Blaster;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MedicalLogHistoryActivity extends BaseActivity
        implements GLLoadMoreRecyclerView.LoadMoreListener {
    /**
     * Filled by the userComponent injection in onCreate, so none of these may be used before that
     * call.
     */
    @Inject DbModel dbModel;
    @Inject UserManager userManager;
    @Inject UserClient userClient;
    @Inject Train eventBus;
    @Inject PregnancyStatusManager pregnancyStatusManager;

    /**
     * Assigned by ButterKnife.inject through the generated injector, so they are null until
     * onCreate has set the content view and injected.
     */
    GLLoadMoreRecyclerView recyclerView;
    FloatingActionButton floatButton;
    LinearLayout healthIndicatorCard;

    private MedicalLogByDayAdapter adapter;
    /**
     * Gates both loading and the footer row: while true, loadLog runs and the footer shows a
     * spinner; once false, loadLog returns at once and the footer is hidden. It is set true only
     * in onCreate and after a result with data on request code 10.
     */
    private boolean hasMore;
    /**
     * The latest load, kept so that the next loadLog can cancel it first.
     */
    private LoadMedicalLogTask loadTask;
    /**
     * Null when the activity is created, so onCreate sets it to today and the action bar title
     * shows today's date.
     */
    private SimpleDate date;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NurtureApplication.get(this).userComponent().injectMedicalLogHistoryActivity(this);
        setContentView(R.layout.dailydata_activity);
        // Must follow setContentView, because the injector finds the views in the layout just set.
        ButterKnife.inject(this);

        healthIndicatorCard.setVisibility(View.GONE);
        floatButton.setVisibility(View.VISIBLE);

        if (date == null) {
            date = SimpleDate.today();
        }

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(date.formatDefault(this));

        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLoadMoreListener(this);

        adapter = new MedicalLogByDayAdapter();
        recyclerView.setAdapter(adapter);
        hasMore = true;
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                close();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override public void onResume() {
        super.onResume();
        Blaster.log("android page impression - medical log history");
        // While the list is empty, getLastDate is null and loadLog starts from
        // today; later pages come from onLoadMore.
        if (adapter.getLastDate() == null) {
            loadLog(adapter.getLastDate());
        }
    }

    @Override public void onBackPressed() {
        close();
    }

    /**
     * Asks for the day before the last loaded date so that windows do not overlap: if the last row
     * is day D, the next query covers D-101 to D-1. With no rows yet it does nothing, leaving the
     * first page to onResume.
     */
    @Override public void onLoadMore() {
        SimpleDate date = adapter.getLastDate();
        if (date != null) {
            loadLog(date.addDays(-1));
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // returning from the daily medical log screen
            case 10:
                // Only the presence of returned data is checked, not resultCode. Clearing the
                // dates makes getLastDate null, so loadLog starts again from today.
                if (data != null) {
                    hasMore = true;
                    adapter.clearDates();
                    loadLog(adapter.getLastDate());
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onFloatButtonClicked() {
        if (ClickUtil.allowClick()) {
            // The picker opens on today; the second value passed is the day after the user's last
            // period date.
            SimpleDatePicker picker = SimpleDatePicker.newInstance(
              SimpleDate.today(),
              userManager.getLastPeriodDate().addDays(1),
              R.string.dailydata_dlg_title_pick_date,
              SimpleDate.today().toString());
            picker.userDateListener =
                    new DatePickerDialog.OnDateSetListener() {
                        public void onDateSet(DatePicker datePicker, int i, int j, int k) {
                            // DatePicker reports months counting from 0, hence j + 1.
                            SimpleDate date = new SimpleDate(i, j + 1, k);
                            openDailyLog(date);
                        }
                    };
            picker.show(getSupportFragmentManager(), "SimpleDatePicker");
        }
    }

    private void close() {
        finish();
    }

    private class LoadMedicalLogTask
            extends AsyncTask<SimpleDate, Void, List<SimpleDate>> {

        @Override protected List<SimpleDate> doInBackground(SimpleDate... dates) {
            return queryLog(dates);
        }

        @Override protected void onPostExecute(
                List<SimpleDate> results) {
            showResult(results);
        }

        protected List<SimpleDate> queryLog(SimpleDate... dates) {
            // The window ends at the given date and starts 100 days before it; from today, that is
            // today-100 through today.
            return dbModel.getMedicalLogDates(dates[0].addDays(-100), dates[0]);
        }

        protected void showResult(List<SimpleDate> results) {
            // An empty window sets hasMore to false, which blocks every later loadLog call and
            // hides the footer on its next bind.
            if (results.size() == 0) {
                hasMore = false;
                adapter.notifyDataSetChanged();
            } else {
                adapter.addDates(results);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void loadLog(SimpleDate date) {
        if (!hasMore) {
            return;
        }
        if (loadTask != null) {
            // A cancelled AsyncTask skips onPostExecute, so an older load never appends its dates
            // after this one.
            loadTask.cancel(true);
        }
        if (date == null) {
            date = SimpleDate.today();
        }
        loadTask = new LoadMedicalLogTask();
        loadTask.execute(date);
    }

    private void openDailyLog(SimpleDate date) {
        // Request code 10 is the one onActivityResult matches to reload the list.
        startActivityForResult(DailyMedicalLogActivity.createIntent(this, date), 10);
    }

    public class MedicalLogByDayAdapter
            extends RecyclerView.Adapter<MedicalLogByDayAdapter.ViewHolder> {

        /**
         * Dates in the order the queries returned them; getLastDate reads the final element as the
         * paging cursor.
         */
        private final List<SimpleDate> dates = new ArrayList<>();

        public MedicalLogByDayAdapter() {
            super();
            dates.clear();
        }

        @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateCell(parent, viewType);
        }

        @Override public void onBindViewHolder(ViewHolder holder, int position) {
            bindCell(holder, position);
        }

        public ViewHolder inflateCell(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.medical_log_history_cell, parent, false);
            return new ViewHolder(v);
        }

        /**
         * Positions below dates.size() are date rows, and the one extra position is the footer.
         * With 3 dates, positions 0 to 2 show dates, and position 3 shows the spinner while
         * hasMore is true or is hidden once it is false. Every visibility is set again on each
         * bind because holders are recycled between both kinds of row.
         */
        public void bindCell(ViewHolder holder, int position) {
            holder.itemView.setVisibility(View.VISIBLE);
            if (position < dates.size()) {
                SimpleDate date = dates.get(position);
                holder.dateView.setVisibility(View.VISIBLE);
                holder.dateView.setText(date.formatDefault(MedicalLogHistoryActivity.this));
                // Kept as a string that the click and delete handlers parse back; null marks the
                // footer, so a click on it does nothing.
                holder.date = date.toString();
                holder.itemView.setTag(0);
                holder.menuView.setVisibility(View.VISIBLE);
                holder.loading.setVisibility(View.GONE);
            } else {
                holder.dateView.setVisibility(View.GONE);
                holder.menuView.setVisibility(View.GONE);
                holder.date = null;
                holder.itemView.setTag(9999);
                if (hasMore) {
                    holder.loading.setVisibility(View.VISIBLE);
                } else {
                    holder.itemView.setVisibility(View.GONE);
                }
            }
        }

        @Override public int getItemCount() {
            // The extra item is the footer, so the count is never zero.
            return dates.size() + 1;
        }

        public void addDates(List<SimpleDate> dates) {
            this.dates.addAll(dates);
            notifyDataSetChanged();
        }

        public void clearDates() {
            this.dates.clear();
            notifyDataSetChanged();
        }

        public SimpleDate getLastDate() {
            return (dates == null || dates.size() == 0) ? null : dates.get(dates.size() - 1);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView dateView;
            View menuView;
            LoadingView loading;

            String date;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.inject(this, itemView);
            }

            public void onCellClicked() {
                if (date == null) {
                    return;
                }
                if (ClickUtil.allowClick()) {
                    openDailyLog(SimpleDate.parse(date));
                }
            }

            public void onMenuClicked() {
                if (ClickUtil.allowClick()) {
                    showMenu();
                }
            }

            void showMenu() {
                PopupMenu popup =
                        new PopupMenu(menuView.getContext(), menuView);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override public boolean onMenuItemClick(MenuItem item) {
                        int id = item.getItemId();
                        switch (id) {
                            case R.id.menu_medlog_history_clear:
                                Blaster.log("android button clicked - delete medical log");
                                // Parses the holder's own date string, so the delete targets the
                                // date this holder was last bound to.
                                deleteLog(SimpleDate.parse(date));
                                return true;
                            default:
                                return false;
                        }
                    }
                });

                popup.inflate(R.menu.dailydata_med_log_history_menu);
                popup.show();
            }
        }
    }

    final void deleteLog(final SimpleDate date) {
        // Finds the row with indexOf, which relies on SimpleDate equality; a date not in the list
        // leaves everything unchanged.
        int index = adapter.dates.indexOf(date);
        if (index >= 0 && index < adapter.dates.size()) {
            // The row leaves the list before the database changes, so the UI updates at once,
            // while the delete, the sync start and the DailyLogChanged event follow in that order
            // on the new thread.
            adapter.dates.remove(index);
            adapter.notifyItemRemoved(index);
            new Thread(new Runnable() {
                @Override public void run() {
                    dbModel.deleteMedicalLog(date);
                    PushService.start(MedicalLogHistoryActivity.this);
                    eventBus.post(new DailyLogChanged(date));
                }
            }).start();
        }
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, MedicalLogHistoryActivity.class);
    }
}
