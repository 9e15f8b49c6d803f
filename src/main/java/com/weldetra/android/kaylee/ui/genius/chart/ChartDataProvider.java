/*
 * Turns the data held in a shared ChartDataManager into what a chart view draws and shows for each
 * chart type. Each calculator maps an X-axis position to boxed Float values by interpolating one
 * or two knot series. Each value-string provider fills a five-slot title/value info panel in place
 * for one day index. It sets a type code, copies titles from a string-array resource, formats that
 * day's values and sets unused value slots to null. A calculator and a provider read the same
 * manager given at construction, so both show whatever data it holds when called.
 * PregnancyDateStringProvider formats axis date labels.
 */
package com.weldetra.android.kaylee.ui.genius.chart;

import android.content.Context;

import com.weldetra.android.kaylee.model.ChartDataManager;
import com.weldetra.android.kaylee.model.HealthProfile;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.model.UserPref;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.data.SimpleDate;

/**
 * Helper classes that supply chart point values and info panel texts.
 */
public class ChartDataProvider {
  public interface PointedDataCalculator {
    /**
     * Given a position, calculate the data point values.
     * @param pos The position on X axis.
     * @return Array of boxed float values; an element is null when there is no corresponding
     *         point to draw at this position.
     */
    Float[] calculatePoints(float pos);
  }

  /**
   * Base calculator that keeps the shared data manager for subclasses; on its own it returns an
   * empty array, so it yields no points at any position.
   */
  public static class PointedDataCalculatorImpl implements PointedDataCalculator {
    protected ChartDataManager dataManager;

    public PointedDataCalculatorImpl(ChartDataManager dataManager) {
      this.dataManager = dataManager;
    }

    @Override
    public Float[] calculatePoints(float pos) {
      return new Float[] { };
    }
  }

  public static class PointedFundalHeightCalculator extends PointedDataCalculatorImpl {
    public PointedFundalHeightCalculator(ChartDataManager dataManager) {
      super(dataManager);
    }

    @Override
    public Float[] calculatePoints(float pos) {
      // Fundal height is drawn from a single knot series, so the result always has exactly one
      // slot, which may hold null when interpolation gives no value.
      ChartDataManager.ChartKnots knots = dataManager.intKnots51;
      Float height = ChartHelper.interpolateKnot(pos, knots);
      return new Float[] { height };
    }
  }

  public static class PointedBabyWeightCalculator extends PointedDataCalculatorImpl {
    public PointedBabyWeightCalculator(ChartDataManager dataManager) {
      super(dataManager);
    }

    @Override
    public Float[] calculatePoints(float pos) {
      // One slot only: the interpolated baby weight from the float knot series at this position.
      ChartDataManager.ChartKnots knots = dataManager.floatKnots26;
      Float weight = ChartHelper.interpolateKnot(pos, knots);
      return new Float[] { weight };
    }
  }

  public static class BabyWeightValueStringProvider extends ValueStringProviderImpl {
    private boolean metric;

    public BabyWeightValueStringProvider(Context context, ChartDataManager dataManager,
                                         boolean metric) {
      super(context, dataManager);
      this.metric = metric;
    }

    @Override
    public void fillInfoPanel(InfoPanelTitleValue infoPanel, int date) {
      // The daily record is dereferenced directly below, so getDailyData must return a non-null
      // record for any date the chart asks about.
      ChartDataManager.DailyDataByDay data = dataManager.getDailyData(date);
      infoPanel.type = 1;
      ChartHelper.copyArray(infoPanel.titles,
          context.getResources().getStringArray(R.array.chart_baby_weight_info_panel_titles));
      infoPanel.values[0] = ChartHelper.formatWeight(data.babyWeight, true, metric);
      // The delta defaults to "--" and is replaced only when both this day and an earlier recorded
      // day have a baby weight.
      infoPanel.values[1] = "--";
      if (data.babyWeight != null) {
        // Finds the knot position for date - 1 and maps it back to a day key through the sorted
        // keys; the key is used only when it is earlier than date, so the delta is taken against a
        // previous measurement and never against the same day.
        int index = dataManager.floatKnots26.lowerIndexOf(date - 1);
        index = dataManager.floatKnots26.getSortedKeys().get(index);
        if (index < date) {
          ChartDataManager.DailyDataByDay prevData = dataManager.getDailyData(index);
          if (prevData.babyWeight != null) {
            infoPanel.values[1] = ChartHelper.formatWeightDelta(data.babyWeight,
                prevData.babyWeight, metric);
          }
        }
      }

      // We leave value [2], [3], [4] unused.
      infoPanel.values[2] = null;
      infoPanel.values[3] = null;
      infoPanel.values[4] = null;
    }
  }

  public static class PointedWeightCalculator extends PointedDataCalculatorImpl {
    public PointedWeightCalculator(ChartDataManager dataManager) {
      super(dataManager);
    }

    @Override
    public Float[] calculatePoints(float pos) {
      Float medlogWeight = null;
      ChartDataManager.ChartKnots dailyKnots = dataManager.floatKnots5;
      // Both series are interpolated first; the record for the rounded day then decides which one
      // is kept.
      Float medlogValue = ChartHelper.interpolateKnot(pos, dataManager.floatKnots50);
      Float weight = ChartHelper.interpolateKnot(pos, dailyKnots);

      // Math.round picks the nearest day, e.g. pos 12.6 reads day 13 and pos 12.4 reads day 12.
      ChartDataManager.DailyDataByDay record = dataManager.getDailyData(Math.round(pos));
      // The medlog value wins when that day has a medlog weight or has no daily weight, but only
      // if medlog interpolation produced a value; otherwise the daily value stays in slot 0 and
      // slot 1 is null, so at most one of the two slots is non-null.
      if ((record.medlogWeight != null || record.dailyWeight == null) && medlogValue != null) {
        // Prefer medlog value
        weight = null;
        medlogWeight = medlogValue;
      }
      return new Float[] { weight, medlogWeight };
    }
  }

  /**
   * Panel of five entries for weight: current weight, change from pre-pregnancy weight, BMI,
   * exercise and the source of the weight.
   */
  public static class WeightValueStringProvider extends ValueStringProviderImpl {
    private HealthProfile healthProfile;
    private UserPref userPref;
    private boolean metric;

    public WeightValueStringProvider(Context context, ChartDataManager dataManager,
                                     UserPref userPref, HealthProfile healthProfile,
                                     boolean metric) {
      super(context, dataManager);
      this.metric = metric;
      this.userPref = userPref;
      this.healthProfile = healthProfile;
    }

    @Override
    public void fillInfoPanel(InfoPanelTitleValue infoPanel, int date) {
      ChartDataManager.DailyDataByDay data = dataManager.getDailyData(date);
      // getWeight supplies the value used for the weight, delta and BMI slots, so all three
      // describe the same number.
      Float weight = data.getWeight();
      infoPanel.type = 5;
      // Titles are written in order, so the resource array must have no more than the panel's five
      // slots; any slots past its length keep what they held before.
      int count = 0;
      for (String title : context.getResources().getStringArray(
          R.array.chart_weight_info_panel_titles)) {
        infoPanel.titles[count++] = title;
      }
      boolean isMedlog = data.medlogWeight != null;
      infoPanel.values[0] = ChartHelper.formatWeight(weight, true, metric);
      // The delta is measured against the pre-pregnancy weight from the health profile, not
      // against an earlier day.
      infoPanel.values[1] = ChartHelper.formatWeightDelta(weight,
          healthProfile.getPriorPregnancyWeight(), metric);
      // Height comes from the global preferences under "mom_height" and is 0f when that key is
      // absent.
      infoPanel.values[2] = ChartHelper.formatBmi(weight, UserPref.preferences.get().getFloat("mom_height", 0f));
      int exerciseMinutes = data.exerciseMinutes;
      infoPanel.values[3] = ChartHelper.formatExercise(exerciseMinutes, context);
      // Shows "--" when there is no weight; otherwise it names the source, with medlog chosen
      // whenever that day has a medlog weight.
      infoPanel.values[4] = weight == null ? "--" :
          context.getString(isMedlog ? R.string.chart_via_medlog : R.string.chart_via_dailydata);
    }
  }

  public static class FundalHeightValueStringProvider extends ValueStringProviderImpl {
    public FundalHeightValueStringProvider(Context context,
                                           ChartDataManager dataManager) {
      super(context, dataManager);
    }

    @Override
    public void fillInfoPanel(InfoPanelTitleValue infoPanel, int date) {
      ChartDataManager.DailyDataByDay data = dataManager.getDailyData(date);
      infoPanel.type = 1;
      int count = 0;
      for (String title : context.getResources().getStringArray(
          R.array.chart_fundal_height_info_panel_titles)) {
        infoPanel.titles[count++] = title;
      }
      // Slots past the resource's entries are set to null rather than keeping any earlier title.
      for (; count < 5; count++) {
        infoPanel.titles[count] = null;
      }

      infoPanel.values[0] = ChartHelper.formatHeight(data.fundalHeight, context);

      infoPanel.values[1] = null;
      infoPanel.values[2] = null;
      infoPanel.values[3] = null;
      infoPanel.values[4] = null;
    }
  }

  public static class PointedBloodPressureCalculator extends PointedDataCalculatorImpl {
    public PointedBloodPressureCalculator(ChartDataManager dataManager) {
      super(dataManager);
    }

    @Override
    public Float[] calculatePoints(float pos) {
      // The high and low split series give systolic and diastolic in slots 0 and 1, in the same
      // order the panel reports them.
      ChartDataManager.ChartKnots knots = dataManager.splitKnotsHigh54;
      ChartDataManager.ChartKnots diastolicKnots = dataManager.splitKnotsLow54;
      Float systolic = ChartHelper.interpolateKnot(pos, knots);
      Float diastolic = ChartHelper.interpolateKnot(pos, diastolicKnots);
      return new Float[] { systolic, diastolic };
    }
  }

  public static class BloodPressureValueStringProvider extends ValueStringProviderImpl {
    public BloodPressureValueStringProvider(Context context, ChartDataManager dataManager) {
      super(context, dataManager);
    }

    @Override
    public void fillInfoPanel(InfoPanelTitleValue infoPanel, int date) {
      ChartDataManager.DailyDataByDay data = dataManager.getDailyData(date);
      infoPanel.type = 2;
      int count = 0;
      for (String title : context.getResources().getStringArray(
          R.array.chart_blood_pressure_info_panel_titles)) {
        infoPanel.titles[count++] = title;
      }
      for (; count < 5; count++) {
        infoPanel.titles[count] = null;
      }

      // Systolic and diastolic fill value slots 0 and 1, matching the two calculator slots for the
      // same day.
      infoPanel.values[0] = ChartHelper.formatBloodPressure(data.systolic, context);
      infoPanel.values[1] = ChartHelper.formatBloodPressure(data.diastolic, context);
      // We leave value [2], [3], [4] unused.
      infoPanel.values[2] = null;
      infoPanel.values[3] = null;
      infoPanel.values[4] = null;
    }
  }

  public static class PointedHeartRateCalculator extends PointedDataCalculatorImpl {
    public PointedHeartRateCalculator(ChartDataManager dataManager) {
      super(dataManager);
    }

    @Override
    public Float[] calculatePoints(float pos) {
      // Slot 0 is the mother's heart rate and slot 1 the fetal heart rate, each interpolated
      // independently, so either can be null alone.
      ChartDataManager.ChartKnots knots = dataManager.intKnots52;
      ChartDataManager.ChartKnots fetalKnots = dataManager.intKnots53;
      Float heartRate = ChartHelper.interpolateKnot(pos, knots);
      Float fetalHeartRate = ChartHelper.interpolateKnot(pos, fetalKnots);
      return new Float[] { heartRate, fetalHeartRate };
    }
  }

  public static class HeartRateValueStringProvider extends ValueStringProviderImpl {
    public HeartRateValueStringProvider(Context context, ChartDataManager dataManager) {
      super(context, dataManager);
    }

    @Override
    public void fillInfoPanel(InfoPanelTitleValue infoPanel, int date) {
      ChartDataManager.DailyDataByDay data = dataManager.getDailyData(date);
      infoPanel.type = 2;
      ChartHelper.copyArray(infoPanel.titles,
          context.getResources().getStringArray(R.array.chart_heart_rate_info_panel_titles));
      infoPanel.values[0] = ChartHelper.formatHeartRate(data.heartRate, context);
      infoPanel.values[1] = ChartHelper.formatHeartRate(data.fetalHeartRate, context);
      // We leave value [2], [3], [4] unused.
      infoPanel.values[2] = null;
      infoPanel.values[3] = null;
      infoPanel.values[4] = null;
    }
  }

  public interface ValueStringProvider {
    /**
     * Fill in the InfoPanel panel with data of the specified date.
     * @param panel The panel to be filled.
     * @param date The index of the day whose data fills the panel.
     */
    void fillInfoPanel(InfoPanelTitleValue panel, int date);
  }

  /**
   * Base provider holding the context for resources and the shared data manager; its fillInfoPanel
   * leaves the panel untouched.
   */
  public static class ValueStringProviderImpl implements ValueStringProvider {
    protected Context context;
    protected ChartDataManager dataManager;

    public ValueStringProviderImpl(Context context, ChartDataManager dataManager) {
      this.context = context;
      this.dataManager = dataManager;
    }

    @Override
    public void fillInfoPanel(InfoPanelTitleValue panel, int date) {
    }
  }

  /**
   * Reusable panel model whose titles[i] labels values[i]; a provider overwrites it on every fill,
   * and a null value slot marks an unused entry.
   */
  public static class InfoPanelTitleValue {
    String[] titles = new String[5];
    String[] values = new String[5];

    /**
     * Stays 0 until a provider fills the panel; each provider then sets its own code (1, 2 or 5).
     */
    int type = 0;
  }

  public static class PregnancyDateStringProvider {
    private UserManager userManager;
    private Context context;

    public PregnancyDateStringProvider(Context context, UserManager userManager) {
      this.context = context;
      this.userManager = userManager;
    }

    /**
     * Delegates to ChartHelper, passing the user manager so the label can be derived from that
     * user's data.
     */
    public String formatDate(SimpleDate date) {
      return ChartHelper.formatAgeLabel(date, userManager, context);
    }
  }
}
