/*
 * Turns one day's logged entries into short summary strings built from Android string resources.
 * Each of the three factory methods switches on a data key and returns a stateless anonymous
 * renderer, or null when the key has no renderer of that kind. Base renderers describe a single
 * entry, change renderers compare a value with an earlier one passed in by the caller, and the
 * breastfeed daily renderers total every session stored in one entry. Callers supply a
 * RenderContext carrying the Android context and the unit choice, which every renderer reads its
 * resources from.
 */
package com.weldetra.android.kaylee.dailydata.summary;

import android.content.Context;
import android.content.res.Resources;

import com.weldetra.android.kaylee.model.Breastfeed;
import com.weldetra.android.kaylee.model.DailyData;
import com.weldetra.android.kaylee.prefs.AppPrefs;
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.DataKey;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.data.SimpleDate;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class SummaryRenderer {

  /**
   * Shared by the pumping and breastfeed renderers; gives a 12-hour clock with an AM/PM marker in
   * the US locale, so 14:05 renders as "02:05 PM" whatever the device locale.
   */
  static final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm aa", Locale.US);

  /**
   * Returns null for any key that neither has a case below nor passes the compound-symptom test in
   * the default branch, so callers must check the result before rendering.
   */
  public static BaseRenderer getBaseRenderer(final DataKey key) {
    BaseRenderer renderer = null;

    switch (key) {
      case WEIGHT:
      case BABY_WEIGHT:
      case MED_WEIGHT:
        // One renderer serves all three weight keys, so the summary string comes from
        // data.getKey() rather than the factory argument; the number and its unit are both chosen
        // by context.metric.
        renderer = new BaseRenderer() {
          @Override
          public String render(DailyData data, RenderContext context) {
            final DataKey key = data.getKey();
            final float floatValue = data.getValFloat();
            final Resources resources = context.androidContext.getResources();

            return resources.getString(key.getSummaryString(), SummaryHelper.formatWeight(floatValue, context.metric),
                SummaryHelper.getWeightUnit(context.metric, context.androidContext));
          }
        };
        break;

      case PUMPING:
        // Only the most recent session is described: the JSON list is decoded and its last element
        // is used.
        renderer = new BaseRenderer() {
          @Override
          public String render(DailyData data, RenderContext context) {
            Resources resources = context.androidContext.getResources();
            // The unit for the amount comes from the stored AppPrefs setting, not from
            // RenderContext.metric, so the two can disagree.
            AppPrefs appPrefs = new AppPrefs(context.androidContext);

            List<Breastfeed> breastfeeds = DailyData.CompoundBreastfeed.fromJson(data.getValStr()).getBreastfeeds();
            // Precondition: the decoded list must hold at least one session, otherwise get(size -
            // 1) throws IndexOutOfBoundsException.
            Breastfeed breastfeed = breastfeeds.get(breastfeeds.size() - 1);
            Calendar startTime = breastfeed.getStartTime();

            // The side maps to three texts: LEFT, RIGHT, and every other side value falls through
            // to the "both" string.
            return resources.getString(R.string.smry_pumping,
                timeFormat.format(startTime.getTime()),
                resources.getString(R.string.smry_pumping_detail,
                    resources.getString(Breastfeed.BreastfeedSide.BREASTFEED_TYPE_LEFT == breastfeed.getSide() ?
                        R.string.smry_pumping_left :
                        (Breastfeed.BreastfeedSide.BREASTFEED_TYPE_RIGHT == breastfeed.getSide() ?
                            R.string.smry_pumping_right : R.string.smry_pumping_both)),
                    SummaryHelper.formatAmount(breastfeed.getAmount(), appPrefs.isUnitMetric())));
          }
        };
        break;

      case BREASTFEED:
        renderer = new BaseRenderer() {
          @Override
          public String render(DailyData data, RenderContext context) {
            Resources resources = context.androidContext.getResources();

            List<Breastfeed> breastfeeds = DailyData.CompoundBreastfeed.fromJson(data.getValStr()).getBreastfeeds();
            // Same last-session rule as pumping; an empty list throws here too.
            Breastfeed breastfeed = breastfeeds.get(breastfeeds.size() - 1);
            Calendar startTime = breastfeed.getStartTime();

            String time = timeFormat.format(startTime.getTime());
            // Divides the duration by 60 and rounds up, so 61 becomes 2, 120 stays 2 and 0 stays
            // 0; the result feeds both the plural choice and the number shown.
            int minutes = (int) Math.ceil(breastfeed.getDuration() / 60f);

            return resources.getString(R.string.smry_breastfeed,
                time, resources.getString(R.string.smry_breastfeed_detail,
                    resources.getQuantityString(R.plurals.min_plural, minutes, minutes),
                    resources.getString(Breastfeed.BreastfeedSide.BREASTFEED_TYPE_LEFT == breastfeed.getSide() ?
                        R.string.smry_breastfeed_left : R.string.smry_breastfeed_right)));
          }
        };
        break;

      case MED_FUNDAL_HEIGHT:
      case MED_HEART_RATE:
      case MED_BABY_HEART_RATE:
        renderer = new BaseRenderer() {
          @Override
          public String render(DailyData data, RenderContext context) {
            final DataKey key = data.getKey();
            final int intValue = data.getValInt();
            final Resources resources = context.androidContext.getResources();

            // The integer is passed unformatted as the single format argument of the key's summary
            // string.
            return resources.getString(key.getSummaryString(), intValue);
          }
        };
        break;

      case MED_BLOOD_PRESSURE:
        renderer = new BaseRenderer() {
          // Captures the factory's key once; the DailyData key is not consulted for this renderer.
          final DataKey bpKey = key;

          @Override
          public String render(DailyData data, RenderContext context) {
            final Resources resources = context.androidContext.getResources();

            // The value is read through getVal() and cast, so a stored value that is not an
            // Integer fails with ClassCastException.
            final int value = (Integer) data.getVal();
            // Splits one packed int into two parts: 80120 % 1000 = 120 and 80120 / 1000 = 80,
            // giving "120/80".
            final String bpString = value % 1000 + "/" + value / 1000;

            return resources.getString(bpKey.getSummaryString(), bpString);
          }
        };
        break;

      case VITAMIN:
        renderer = new BaseRenderer() {
          @Override
          public String render(DailyData data, RenderContext context) {
            final Resources resources = context.androidContext.getResources();
            final DataKey key = data.getKey();
            // The summary string takes no format arguments, so the stored value does not affect
            // the text.
            return resources.getString(key.getSummaryString());
          }
        };
        break;

      case EXERCISE:
        renderer = new BaseRenderer() {
          @Override
          public String render(DailyData data, RenderContext context) {
            final int value = data.getValInt();
            final Resources resources = context.androidContext.getResources();
            final String exerciseString = SummaryHelper.formatExercise(value, context.androidContext.getResources());

            return resources.getString(data.getKey().getSummaryString(), exerciseString);
          }
        };
        break;

      case MORNING:
        renderer = new BaseRenderer() {
          final DataKey morningKey = key;

          @Override
          public String render(DailyData data, RenderContext context) {
            final Resources resources = context.androidContext.getResources();

            // The stored int and the key's string array are handed to formatOptions, with the
            // default morning text as the fallback argument.
            final String symptomString = SummaryHelper.formatOptions(data.getValInt(),
                resources.getStringArray(morningKey.getArrayId()),
                context.androidContext.getString(R.string.smry_morning_default));

            return resources.getString(data.getKey().getSummaryString(), symptomString);
          }
        };
        break;

      case WATER:
        // fall through
      case ALCOHOL:
        // WATER and ALCOHOL share this renderer and both use the glass plural; each key's own
        // summary string comes from data.getKey().
        renderer = new BaseRenderer() {
          @Override
          public String render(DailyData data, RenderContext context) {
            final DataKey key = data.getKey();
            // The stored int is lowered by two before display, so a stored 5 shows as 3 and
            // selects the plural form for 3.
            final int value = data.getValInt() - 2;
            final Resources resources = context.androidContext.getResources();

            return resources.getString(key.getSummaryString(),
                value, resources.getQuantityString(R.plurals.plural_glass, value));
          }
        };
        break;

      case SMOKE:
        renderer = new BaseRenderer() {
          @Override
          public String render(DailyData data, RenderContext context) {
            final DataKey key = data.getKey();
            // Same offset of two as the water renderer, here paired with the cigarette plural.
            final int value = data.getValInt() - 2;
            final Resources resources = context.androidContext.getResources();

            return resources.getString(key.getSummaryString(),
                value, resources.getQuantityString(R.plurals.plural_cigarette, value));
          }
        };
        break;

      case OV:
        renderer = new BaseRenderer() {
          @Override
          public String render(DailyData data, RenderContext context) {
            final int value = data.getValInt();
            final Resources resources = context.androidContext.getResources();
            final String vaginasString = SummaryHelper.formatOv(value, context.androidContext.getResources());

            return resources.getString(data.getKey().getSummaryString(), vaginasString);
          }
        };
        break;

      case PREG:
        renderer = new BaseRenderer() {
          @Override
          public String render(DailyData data, RenderContext context) {
            final int value = data.getValInt();
            final Resources resources = context.androidContext.getResources();
            final String pregnanciesString = SummaryHelper.formatPreg(value, context.androidContext.getResources());

            return resources.getString(data.getKey().getSummaryString(), pregnanciesString);
          }
        };
        break;

      case BH:
        renderer = new BaseRenderer() {
          @Override
          public String render(DailyData data, RenderContext context) {
            final int value = data.getValInt();
            final Resources resources = context.androidContext.getResources();
            final String heightString = SummaryHelper.formatBh(value);

            return resources.getString(data.getKey().getSummaryString(), heightString);
          }
        };
        break;

      case KEGEL:
        renderer = new BaseRenderer() {
          @Override
          public String render(DailyData data, RenderContext context) {
            final int value = data.getValInt();
            final Resources resources = context.androidContext.getResources();
            final String kgoalString = SummaryHelper.formatKegel(value, context.androidContext.getResources());

            return resources.getString(data.getKey().getSummaryString(), kgoalString);
          }
        };
        break;

      case SLEEP:
        renderer = new BaseRenderer() {
          // Captures the factory key for the summary string, as the blood-pressure renderer does.
          final DataKey sleepKey = key;

          @Override
          public String render(DailyData data, RenderContext context) {
            final Resources resources = context.androidContext.getResources();

            final int time = data.getValInt();
            // The stored int is split by 60 into quotient and remainder, so 135 becomes the
            // arguments 2 and 15 of the button-format string.
            final String sleepStr = resources.getString(R.string.dailydata_btn_sleep,time / 60 , time % 60);

            return resources.getString(sleepKey.getSummaryString(), sleepStr);
          }
        };
        break;

      default:
        // Only compound-symptom keys and CSECTION_SCAR get a renderer here; every other unmatched
        // key leaves renderer null.
        if (key.usesCompoundSymptom() || DataKey.CSECTION_SCAR == key) {
          renderer = new BaseRenderer() {
            @Override
            public String render(DailyData data, RenderContext context) {
              final DataKey key = data.getKey();
              final String compoundStr = SummaryHelper.formatCompound(data);

              return context.androidContext.getString(key.getSummaryString(), compoundStr);
            }
          };
        }
        break;
    }

    return renderer;
  }

  /**
   * Returns null for every key other than the weight, fundal-height and heart-rate keys listed
   * below.
   */
  public static ChangeRenderer getChangeRenderer(final DataKey key) {
    ChangeRenderer renderer = null;

    switch (key) {
      case WEIGHT:
      case BABY_WEIGHT:
      case MED_WEIGHT:
        renderer = new ChangeRenderer() {
          @Override
          public String render(DailyData data, Object[] params, RenderContext context) {
            final Context androidContext = context.androidContext;
            final float floatValue = data.getValFloat();

            // Expects a boxed Float; an Integer here throws ClassCastException.
            float previousWeight = ((Float) params[0]).floatValue();
            SimpleDate previousDate = (SimpleDate) params[1];

            // The difference is computed before formatting, so 62.5 now and 64.0 before gives
            // -1.5, which formatWeight and formatChange then turn into text.
            String weightString = SummaryHelper.formatChange(
                SummaryHelper.formatWeight(floatValue - previousWeight, context.metric));
            final Resources resources = androidContext.getResources();

            // The color resource is resolved to an int and passed as a format argument, along with
            // the change, the unit and the earlier date.
            return androidContext.getString(R.string.smry_change_over_last,
                resources.getColor(R.color.glow), weightString,
                SummaryHelper.getWeightUnit(context.metric, context.androidContext),
                previousDate.formatDefault(androidContext));

          }
        };
        break;

      case MED_FUNDAL_HEIGHT:
        renderer = new ChangeRenderer() {
          @Override
          public String render(DailyData data, Object[] params, RenderContext context) {
            final Context androidContext = context.androidContext;
            final int intValue = data.getValInt();

            // Expects a boxed Integer for the previous value, unlike the weight renderer's Float.
            int previousInt = ((Integer) params[0]).intValue();
            SimpleDate previousDate = (SimpleDate) params[1];

            // Integer difference turned into a string by concatenation: 30 now and 28 before gives
            // "2".
            String valueString = SummaryHelper.formatChange(intValue - previousInt + "");
            final Resources resources = androidContext.getResources();

            return androidContext.getString(R.string.smry_change_over_last,
                resources.getColor(R.color.glow), valueString,
                androidContext.getString(R.string.unit_cm_lower), previousDate.formatDefault(androidContext));
          }
        };
        break;

      case MED_HEART_RATE:
      case MED_BABY_HEART_RATE:
        renderer = new ChangeRenderer() {
          @Override
          public String render(DailyData data, Object[] params, RenderContext context) {
            final Context androidContext = context.androidContext;
            final int intValue = data.getValInt();

            int previousInt = ((Integer) params[0]).intValue();
            SimpleDate previousDate = (SimpleDate) params[1];

            // Same subtraction as fundal height: 140 now and 132 before gives "8", shown with the
            // bpm unit.
            String valueString = SummaryHelper.formatChange(intValue - previousInt + "");
            final Resources resources = androidContext.getResources();

            return androidContext.getString(R.string.smry_change_over_last,
                resources.getColor(R.color.glow), valueString,
                androidContext.getString(R.string.unit_bpm), previousDate.formatDefault(androidContext));
          }
        };
        break;
    }

    return renderer;
  }

  /**
   * Returns null for keys other than BREASTFEED and PUMPING; unlike the base renderers these
   * summarise every session in the entry, not just the last.
   */
  public static BreastfeedDailyRenderer getBreastfeedDailyRenderer(DataKey key) {
    BreastfeedDailyRenderer renderer = null;

    switch (key) {
      case BREASTFEED:
        renderer = new BreastfeedDailyRenderer() {
          @Override
          public String render(DailyData data, RenderContext context) {
            Resources resources = context.androidContext.getResources();

            List<Breastfeed> breastfeeds = DailyData.CompoundBreastfeed.fromJson(data.getValStr()).getBreastfeeds();
            // The session count is both the plural selector and the number shown, so an empty list
            // renders as the zero form.
            String times = resources.getQuantityString(R.plurals.times_plural, breastfeeds.size(), breastfeeds.size());
            String duration = formatDuration(breastfeeds, resources);

            return resources.getString(R.string.smry_breastfeed_ext,
                SummaryHelper.highlight(times, R.color.glow), duration);
          }
        };
        break;

      case PUMPING:
        renderer = new BreastfeedDailyRenderer() {
          @Override
          public String render(DailyData data, RenderContext context) {
            Resources resources = context.androidContext.getResources();
            AppPrefs appPrefs = new AppPrefs(context.androidContext);

            List<Breastfeed> breastfeeds = DailyData.CompoundBreastfeed.fromJson(data.getValStr()).getBreastfeeds();
            String times = resources.getQuantityString(R.plurals.times_plural, breastfeeds.size(), breastfeeds.size());
            // Amount units come from AppPrefs, as in the single-session pumping renderer.
            String amount = formatAmount(breastfeeds, appPrefs.isUnitMetric());

            return resources.getString(R.string.smry_pumping_ext,
                SummaryHelper.highlight(times, R.color.glow), amount);
          }
        };
        break;
    }

    return renderer;
  }

  /**
   * Totals durations per side, then converts each total, not each session, to rounded-up minutes.
   */
  private static String formatDuration(List<Breastfeed> breastfeeds, Resources resources) {
    int leftDuration = 0;
    int rightDuration = 0;
    for (Breastfeed breastfeed : breastfeeds) {
      if (Breastfeed.BreastfeedSide.BREASTFEED_TYPE_LEFT == breastfeed.getSide()) {
        leftDuration += breastfeed.getDuration();
      } else {
        rightDuration += breastfeed.getDuration();
      }
    }

    // Rounding happens after summing, so sessions of 30 and 40 give 70, which becomes 2 minutes,
    // not 1 + 1.
    int leftMinutes = (int) Math.ceil(leftDuration / 60f);
    int rightMinutes = (int) Math.ceil(rightDuration / 60f);

    // The trailing space is appended even when the left part is empty, so left 0 and right 90
    // gives " R " plus the 2-minute text; with both at zero the result is a single space.
    String leftText = (leftMinutes > 0 ?
        "L " + resources.getQuantityString(R.plurals.min_plural, leftMinutes, leftMinutes) : "") + " ";
    String rightText = rightMinutes > 0 ?
        "R " + resources.getQuantityString(R.plurals.min_plural, rightMinutes, rightMinutes) : "";

    return leftText + rightText;
  }

  /**
   * Sums into a long so many sessions add without int overflow before a single formatAmount call
   * with the chosen unit.
   */
  private static String formatAmount(List<Breastfeed> breastfeeds, boolean metric) {
    long amount = 0;
    for (Breastfeed breastfeed : breastfeeds) {
      amount += breastfeed.getAmount();
    }

    return SummaryHelper.formatAmount(amount, metric);
  }

  /**
   * Renders one entry's summary; implementations read only the data and context given, keeping no
   * state between calls.
   */
  public interface BaseRenderer {
    String render(DailyData data, RenderContext context);
  }

  /**
   * params carries the earlier value and its date in the order the change renderers above cast
   * them.
   */
  public interface ChangeRenderer {
    String render(DailyData data, Object[] params, RenderContext context);
  }

  public interface BreastfeedDailyRenderer {
    String render(DailyData data, RenderContext context);
  }

  /**
   * Holds the two inputs every renderer needs; the fields are package-private and are set only by
   * the constructor.
   */
  public static class RenderContext {

    public RenderContext(Context androidContext, boolean metric) {
      this.androidContext = androidContext;
      this.metric = metric;
    }

    Context androidContext;
    boolean metric;
  }
}
