/*
 * Builds the data behind the intensity grid. load stores the chart type and date and returns a
 * deferred Observable, so buildChart runs only on subscription. buildChart picks a start date from
 * the miscarriage, birth or last period dates, reads daily data from then to today, fills an
 * IntensityMatrix through ChartHelper, and makes row and column adapters. When either adapter has
 * no items, it swaps in a placeholder matrix built from fixed symptom lists and marks the helper
 * loaded. The helper returns itself, so callers read the matrix, adapters and start date from its
 * fields after each build.
 */
package com.weldetra.android.kaylee.ui.genius.symptomchart;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.DailyData;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr;
import com.weldetra.android.kaylee.ui.widget.EllipsizingTextView;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.data.SimpleDate;
import com.google.common.base.Preconditions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func0;

public class SymptomChartHelper {

  /**
   * Rows of the placeholder grid in symptom mode, in this order.
   */
  private static final DdConfMgr.SymptomKey[] generalSymptoms = {
      DdConfMgr.SymptomKey.GENERAL_HEADACHE,
      DdConfMgr.SymptomKey.GENERAL_DIZZINESS,
      DdConfMgr.SymptomKey.GENERAL_TENDER_BREASTS,
      DdConfMgr.SymptomKey.GENERAL_FREQUENT_URINATION,
  };

  /**
   * Rows of the placeholder grid in mood mode, in this order.
   */
  private static final DdConfMgr.SymptomKey[] emotionalSymptoms = {
      DdConfMgr.SymptomKey.EMOTIONAL_ANXIOUS,
      DdConfMgr.SymptomKey.EMOTIONAL_SAD,
      DdConfMgr.SymptomKey.EMOTIONAL_MOODY,
      DdConfMgr.SymptomKey.EMOTIONAL_OVERWHELMED
  };

  private DbModel dbModel;
  private UserManager userManager;
  private PregnancyStatusManager pregnancyStatusManager;
  private Context context;

  private SimpleDate startDate;
  /**
   * Set by load and null until then, so the initState call in the constructor always takes the
   * last-period start date.
   */
  private SimpleDate date;
  //if it's generating an empty chart
  private boolean loaded;
  private ArrayList<String> rowTitles;
  /**
   * Maps a string resource id to its row; only getRowIndex uses it, while building the placeholder
   * grid.
   */
  private SparseIntArray keyIndexes;
  private int nextIndex;
  private ColTitlesAdapter colAdapter;
  private IntensityMatrix matrix;
  private RowTitlesAdapter rowAdapter;
  private boolean moodMode = false;

  public SymptomChartHelper(Context context, DbModel dbModel, UserManager userManager, PregnancyStatusManager pregnancyStatusManager) {
    this.context = context;
    this.dbModel = dbModel;
    this.userManager = userManager;
    this.pregnancyStatusManager = pregnancyStatusManager;
    initState();
  }

  /**
   * Rounds the column span up to whole weeks from start. For example, when today.daysSince(start)
   * is 10, the end becomes start plus 14 days, giving 14 columns; at 14 the end stays today. When
   * start is today the span is 0, and the empty adapter triggers the placeholder grid.
   */
  private ColTitlesAdapter createColAdapter(SimpleDate start) {
    SimpleDate today = SimpleDate.today();
    int daysSince = today.daysSince(start);
    SimpleDate endDate = today;
    if (daysSince % 7 != 0) {
      endDate = start.addDays((daysSince / 7 + 1) * 7);
    }
    ColTitlesAdapter colTitlesAdapter = new ColTitlesAdapter(userManager, pregnancyStatusManager, start,
        endDate, true);
    return colTitlesAdapter;
  }

  private RowTitlesAdapter createRowAdapter(ArrayList<String> rowTitles) {
    return new RowTitlesAdapter(rowTitles);
  }


  /**
   * Resets the build state and picks the start date from date. It is a day before the miscarriage
   * date when date is before the miscarriage, and a day before the birth date when date is after
   * birth. Otherwise it is the last period date. The miscarriage check wins when both hold.
   */
  private void initState() {
    loaded = false;
    rowTitles = new ArrayList<String>();
    keyIndexes = new SparseIntArray();
    nextIndex = 0;
    matrix = new IntensityMatrix();
    //we decide if it's a miscarrying case
    if (date != null && userManager.isBeforeMiscarriage(date)) {
      //if days since miscarriage, the start date will be miscarriage date - 1
      startDate = userManager.getMiscarriageDate().addDays(-1);
    } else if (date != null && userManager.isDateAfterBirth(date)) {
      //if days after birth, the start date will be birth date -1;
      startDate = userManager.getBirthDate().addDays(-1);
    } else {
      startDate = userManager.getLastPeriodDate();
    }
  }

  /**
   * Runs on the subscribing thread, which is IO in the activity. ChartHelper returns row titles as
   * string resource ids, and they are resolved to text here.
   */
  private SymptomChartHelper buildChart() {
    initState();

    List<DailyData> dailyDatas = dbModel.getDailyDataBetween(startDate, SimpleDate.today());
    List<DailyData> filtered = DdConfMgr.filterByDate(dailyDatas, userManager, pregnancyStatusManager);

    IntensityMatrix symptomMatrix = new IntensityMatrix();
    List<Integer> rowTitles = new ArrayList<Integer>();

    if (moodMode) {
      ChartHelper.fillMoodIntensities(filtered, symptomMatrix, rowTitles, startDate);
    } else {
      ChartHelper.fillSymptomIntensities(filtered, symptomMatrix, rowTitles, startDate);
    }

    ArrayList<String> rowTitleStrs = new ArrayList<>();
    for (int title : rowTitles) {
      rowTitleStrs.add(context.getString(title));
    }

    matrix = symptomMatrix;
    this.rowTitles = rowTitleStrs;

    rowAdapter = createRowAdapter(rowTitleStrs);
    colAdapter = createColAdapter(startDate);

    // A chart with no rows or no day columns gets the placeholder, which replaces the matrix, the
    // titles and both adapters.
    if (rowAdapter.getItemCount() <= 0 || colAdapter.getItemCount() <= 0) {
      fillFallbackMatrix();
    }
    return this;
  }

  /**
   * Builds a sample grid of whole weeks. The days since startDate round up to a multiple of 7: 10
   * becomes 14, and 0 stays 0, so no cells are set. Each cell value is the key's hashCode times
   * the day and row numbers, modulo 5. Java's remainder keeps the sign, so a negative product
   * gives -4 to -1, and the >= 0 checks skip it.
   */
  private void fillFallbackMatrix() {
    SimpleDate today = SimpleDate.today();
    int daysSince = today.daysSince(startDate);
    if (daysSince % 7 != 0) {
      daysSince = (daysSince / 7 + 1) * 7;
    }

    rowTitles = new ArrayList<String>();
    keyIndexes = new SparseIntArray();
    this.matrix = new IntensityMatrix();

    int[] dummyIntensities = {
        R.drawable.ic_dashboard_symptom_mild,
        R.drawable.ic_dashboard_symptom_moderate,
        R.drawable.ic_dashboard_symptom_severe
    };
    if (this.moodMode) {
      for (DdConfMgr.SymptomKey symptomKey : emotionalSymptoms) {
        for (int i = 0; i < daysSince; ++i) {
          int key = symptomKey.getStringRes();
          int row = getRowIndex(key);
          // In mood mode only the results 0 and 1 get a mark: a cloud for anxious, a sun for the
          // others.
          int intensity = (symptomKey.hashCode() * (i + 1) * (row + 1)) % 5;
          if (intensity >= 0 && intensity <= 1) {
            int mood = R.drawable.ic_dashboard_sun;
            if (symptomKey == DdConfMgr.SymptomKey.EMOTIONAL_ANXIOUS) {
              mood = R.drawable.ic_dashboard_cloud;
            }
            matrix.put(row, i, mood);
          }
        }
      }
    } else {
      for (DdConfMgr.SymptomKey symptomKey : generalSymptoms) {
        for (int i = 0; i < daysSince; ++i) {
          int key = symptomKey.getStringRes();
          int row = getRowIndex(key);
          // The results 0, 1 and 2 pick the mild, moderate and severe icons; 3 and 4 leave the
          // cell empty.
          int intensity = (symptomKey.hashCode() * (i + 1) * (row + 1)) % 5;
          if (intensity >= 0 && intensity < dummyIntensities.length) {
            this.matrix.put(row, i, dummyIntensities[intensity]);
          }
        }
      }
    }
    rowAdapter = createRowAdapter(this.rowTitles);
    colAdapter = createColAdapter(this.startDate);
    loaded = true;
  }

  /**
   * Returns the row for a string resource id. An unseen id gets the next index and its text is
   * appended to rowTitles, so the titles keep the same order as the rows. The first key gets row 0
   * and the second row 1, and a repeated key returns its existing row.
   */
  private int getRowIndex(int key) {
    int idx = keyIndexes.get(key, -1);
    if (idx < 0) {
      idx = nextIndex;
      nextIndex += 1;
      keyIndexes.put(key, idx);
      rowTitles.add(context.getString(key));
    }
    return idx;
  }

  public ColTitlesAdapter getColAdapter() {
    return colAdapter;
  }

  public IntensityMatrix getMatrix() {
    return matrix;
  }

  public RowTitlesAdapter getRowAdapter() {
    return rowAdapter;
  }

  public SimpleDate getStartDate() {
    return startDate;
  }

  /**
   * True only after the placeholder grid was built, not after real data was found.
   */
  public boolean isLoaded() {
    return loaded;
  }

  /**
   * The fields are set at once, but buildChart waits for subscription. A later load call made
   * before an earlier subscription runs changes the mode and date that the earlier build will use.
   */
  public Observable<SymptomChartHelper> load(SimpleDate date, boolean moodMode) {
    this.moodMode = moodMode;
    this.date = date;
    return Observable
        .defer(new Func0<Observable<SymptomChartHelper>>() {
          @Override
          public Observable<SymptomChartHelper> call() {
            return Observable.just(buildChart());
          }
        });
  }

  /**
   * Row header adapter that shows one title per row from the list it was given; it holds that list
   * by reference.
   */
  public static final class RowTitlesAdapter extends IntensityGridChart.AxisAdapter<RowTitlesAdapter.ViewHolder> {
    public static class ViewHolder extends RecyclerView.ViewHolder {
      TextView titleView;

      public ViewHolder(TextView v) {
        super(v);
        titleView = v;
      }
    }

    private ArrayList<String> titles;

    public RowTitlesAdapter(ArrayList<String> titles) {
      this.titles = titles;
    }

    /**
     * Width comes from the row-title width dimension and height from the cell size. When the
     * list's parent is a RelativeLayout, the height becomes a seventh of the width left beside the
     * list, for example (1080 − 200) / 7 = 125 px.
     */
    private TextView createItemView(Context context, ViewGroup parent) {
      Resources res = context.getResources();
      TextView titleView = new EllipsizingTextView(context);
      titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.igc_default_row_title_ts));
      titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
      titleView.setTextColor(res.getColor(R.color.black));
      int padding = res.getDimensionPixelSize(R.dimen.igc_default_cell_inset);
      int paddingRight = res.getDimensionPixelSize(R.dimen.igc_default_row_title_width);
      int cellSize = res.getDimensionPixelSize(R.dimen.igc_default_cell_size);
      if (parent.getParent() != null) {
        ViewParent p = parent.getParent();
        if (p instanceof RelativeLayout) {
          int chartWidth = ((RelativeLayout) p).getWidth();
          int left = chartWidth - parent.getWidth();
          cellSize = (int) (left / 7.0f);
        }
      }
      titleView.setLayoutParams(new RecyclerView.LayoutParams(paddingRight, cellSize));
      titleView.setGravity(Gravity.CENTER_VERTICAL);
      titleView.setPadding(0, padding, padding, padding);
      titleView.setMaxLines(2);
      return titleView;
    }

    @Override public void onBindViewHolder(ViewHolder holder, int position) {
      TextView titleView = holder.titleView;
      titleView.setText(titles.get(position));
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      TextView v = createItemView(parent.getContext(), parent);
      return new ViewHolder(v);
    }

    @Override public int getItemCount() {
      return titles.size();
    }
  }

  /**
   * The adapter for col titles
   */
  public static final class ColTitlesAdapter extends IntensityGridChart.AxisAdapter<ColTitlesAdapter.ViewHolder> {
    public static class ViewHolder extends RecyclerView.ViewHolder {
      TextView dayLabel;
      TextView dateLabel;

      public ViewHolder(LinearLayout layout) {
        super(layout);
        dayLabel = (TextView) layout.getChildAt(0);
        dateLabel = (TextView) layout.getChildAt(1);
      }
    }

    private SimpleDate startDate;
    private SimpleDate endDate;
    private boolean ascending;
    private int itemCount;

    /**
     * @param startDate date column 1's date, exclusive
     * @param ascending if this grid displays header and date from small value to big value
     */
    public ColTitlesAdapter(UserManager userManager, PregnancyStatusManager pregnancyStatusManager,
                            SimpleDate startDate, SimpleDate endDate, boolean ascending) {
      // Preconditions throws IllegalArgumentException when endDate is before startDate. The item
      // count is the span in days, one column per day after startDate.
      this.startDate = startDate;
      this.endDate = endDate;
      Preconditions.checkArgument(!endDate.isBefore(startDate));
      this.ascending = ascending;
      this.itemCount = Math.abs(startDate.daysSince(endDate));
    }

    /**
     * Column width is a seventh of the list's measured width, so seven day columns fill it. Before
     * the list is measured, this width is 0.
     */
    protected LinearLayout createItemLayout(Context context, ViewGroup parent) {
      Resources resources = context.getResources();

      // compute the col width based on the number of visible col
      int colWidth = (int) (parent.getMeasuredWidth() / 7f);
      int height = resources.getDimensionPixelSize(R.dimen.igc_default_col_title_height);
      LinearLayout layout = new LinearLayout(context);
      layout.setOrientation(LinearLayout.VERTICAL);
      layout.setLayoutParams(new RecyclerView.LayoutParams(colWidth, height));
      int modeWC = LinearLayout.LayoutParams.WRAP_CONTENT;
      LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, modeWC);
      TextView dayLabel = new TextView(context);
      dayLabel.setLayoutParams(childParams);
      float fontSize = resources.getDimension(R.dimen.igc_default_row_title_ts);
      dayLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
      dayLabel.setEllipsize(TextUtils.TruncateAt.END);
      dayLabel.setTextColor(resources.getColor(R.color.black));
      dayLabel.setMaxLines(1);
      dayLabel.setGravity(Gravity.CENTER_HORIZONTAL);
      layout.addView(dayLabel);
      TextView dateLabel = new TextView(context);
      dateLabel.setLayoutParams(childParams);
      dateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
      dateLabel.setEllipsize(TextUtils.TruncateAt.END);
      dateLabel.setTextColor(resources.getColor(R.color.black));
      dateLabel.setMaxLines(1);
      dateLabel.setGravity(Gravity.CENTER_HORIZONTAL);
      // 8 dp converted to pixels, for example 16 px at density 2.
      int p = (int) (4.0f * 2 * resources.getDisplayMetrics().density);
      dateLabel.setPadding(0, p, 0, 0);
      layout.addView(dateLabel);
      return layout;
    }

    /**
     * Ascending columns start one day after startDate, so position 0 shows startDate + 1, and
     * descending columns count back from endDate. The top label numbers the day within its week,
     * so positions 0 and 7 both show "1D". The lower label is month/day in US format.
     */
    @Override public void onBindViewHolder(ViewHolder holder, int position) {
      SimpleDate date;
      if (ascending) {
        date = startDate.addDays(position + 1);
      } else {
        date = endDate.addDays(-position);
      }

      String dayStr = String.format("%dD", position % 7 + 1);
      holder.dayLabel.setText(dayStr);
      java.util.Date target = new java.util.Date(date.toCalendar().getTimeInMillis());
      SimpleDateFormat fmt = new SimpleDateFormat("MM/dd", Locale.US);
      String time = fmt.format(target);
      holder.dateLabel.setText(time);
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Context context = parent.getContext();
      LinearLayout layout = createItemLayout(context, parent);
      return new ViewHolder(layout);
    }

    @Override public int getItemCount() {
      return itemCount;
    }
  }

}
