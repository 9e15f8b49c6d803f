package com.weldetra.android.kaylee.dailydata.summary;

import util.IntMath;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import android.content.Context;
import android.content.res.Resources;
import android.text.style.StyleSpan;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;

import com.weldetra.android.kaylee.NurtureApplication;
import com.weldetra.android.kaylee.dailydata.DailyDataChangeManager;
import com.weldetra.android.kaylee.model.DailyData;
import com.weldetra.android.kaylee.ui.dailydata.DailyDataCellExtendableCommon;
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr;
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.DataKey;
import com.weldetra.android.kaylee.ui.dailydata.Exercise;
import com.weldetra.android.kaylee.utils.UnitUtil;
import com.weldetra.android.nurture.R;

public class SummaryHelper {

  /**
   * The placeholder "emoji1" is 6 characters, so both spans depend on the +6 offset. If summary
   * has length 10, the image covers 10..16 and the colour covers 16 to the end.
   */
  public static void appendEmoji(SpannableStringBuilder summary, Drawable drawable, String text,
      int color) {
    int startIndex = summary.length();
    summary.append("emoji1");

    ImageSpan span = new CenterVerticalImageSpan(drawable);
    summary.setSpan(span, startIndex, startIndex + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    // The text is parsed as HTML before it is appended.
    summary.append(Html.fromHtml(text));
    summary.setSpan(new ForegroundColorSpan(color), startIndex + 6, summary.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
  }

  /** Icons in the summary are drawn 18dp square. */
  private static final float ICON_DP = 18f;

  /** A record counts when its value is not empty for its key. */
  public static boolean isValid(DailyData d) {
    return d != null && d.getKey() != null && !DailyDataChangeManager.isEmpty(d.getKey(), d.getVal());
  }

  public static DailyData.CompoundSymptom getSymptomLog(DailyData d) {
    return DailyData.CompoundSymptom.fromJson(d.getValStr());
  }

  public static boolean hasParams(Object[] params) {
    return params != null;
  }

  public static boolean hasLength(Object[] params, int length) {
    return params != null && params.length >= length;
  }

  /**
   * Groups the records under the header key (isHeader) that precedes their key in keys, in the
   * order of keys. Records whose key is not listed are left out.
   */
  public static Map<DataKey, List<DailyData>> groupByCaption(List<DailyData> data, List<DataKey> keys) {
    Map<DataKey, List<DailyData>> groups = new LinkedHashMap<>();
    DataKey caption = null;
    for (DataKey key : keys) {
      if (key.isHeader()) {
        caption = key;
        if (!groups.containsKey(caption)) groups.put(caption, new ArrayList<DailyData>());
        continue;
      }
      if (caption == null) continue;
      for (DailyData d : data) {
        if (d.getKey() == key && isValid(d)) groups.get(caption).add(d);
      }
    }
    return groups;
  }

  /** The icon, a space, then the text (read as HTML), on the current line. */
  public static void appendWithIcon(SpannableStringBuilder b, int iconRes, String text,
      Resources resources, float density, boolean isMajorUser) {
    Drawable drawable = resources.getDrawable(iconRes);
    int size = (int) (ICON_DP * density);
    drawable.setBounds(0, 0, size, size);
    int start = b.length();
    b.append("icon");
    b.setSpan(new CenterVerticalImageSpan(drawable), start, b.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    b.append(' ');
    appendText(b, text, isMajorUser, density);
  }

  /** Appends the text, read as HTML; a null text appends nothing. */
  public static void appendText(SpannableStringBuilder b, String text, boolean isMajorUser,
      float density) {
    if (text == null) return;
    b.append(Html.fromHtml(text));
  }

  /** One icon per day flag: logRes for 1, unlogRes for anything else. */
  public static void appendLogIcons(SpannableStringBuilder b, int logRes, int unlogRes,
      Object[] flags, Context context, float density) {
    int size = (int) (ICON_DP * density);
    for (Object flag : flags) {
      Drawable drawable = ContextCompat.getDrawable(context,
          Integer.valueOf(1).equals(flag) ? logRes : unlogRes);
      drawable.setBounds(0, 0, size, size);
      int start = b.length();
      b.append("icon");
      b.setSpan(new CenterVerticalImageSpan(drawable), start, b.length(),
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
  }

  /** A bold caption line in the given color. */
  public static void appendCaption(SpannableStringBuilder b, String caption, int color) {
    int start = b.length();
    b.append(caption);
    b.setSpan(new ForegroundColorSpan(color), start, b.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    b.setSpan(new StyleSpan(Typeface.BOLD), start, b.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    b.append('\n');
  }

  /** The text in an HTML font tag of the color resource. */
  public static String colorize(String text, int colorRes) {
    int color = ContextCompat.getColor(NurtureApplication.getAppContext(), colorRes);
    return String.format("<font color=\"#%06X\">%s</font>", color & 0xFFFFFF, text);
  }

  /** Like colorize, in bold. */
  public static String highlight(String text, int colorRes) {
    return "<b>" + colorize(text, colorRes) + "</b>";
  }

  /** 1st, 2nd, 3rd, 4th ... 11th, 12th, 13th, 21st. */
  public static String formatOrdinal(int n) {
    int mod100 = n % 100;
    String suffix;
    if (mod100 >= 11 && mod100 <= 13) {
      suffix = "th";
    } else {
      switch (n % 10) {
        case 1: suffix = "st"; break;
        case 2: suffix = "nd"; break;
        case 3: suffix = "rd"; break;
        default: suffix = "th"; break;
      }
    }
    return n + suffix;
  }

  /** The trimester a pregnancy stage lies in; other stages read as the postpartum or loss period. */
  public static String getStageName(DdConfMgr.PregStage stage) {
    if (stage == null) return "";
    switch (stage) {
      case PREG_STAGE_W1_TO_4:
      case PREG_STAGE_W5_TO_13:
        return "1st trimester";
      case PREG_STAGE_W14_TO_26:
        return "2nd trimester";
      case PREG_STAGE_W27_TO_42:
      case PREG_STAGE_W43_TO:
        return "3rd trimester";
      case PREG_STAGE_POSTPARTUM:
        return "postpartum";
      default:
        return "";
    }
  }

  /** Kilograms, or pounds when not metric, with one decimal. */
  public static String formatWeight(float kg, boolean metric) {
    return String.format(Locale.US, "%.1f", metric ? kg : kg / 0.453592f);
  }

  public static String getWeightUnit(boolean metric, Context context) {
    return context.getString(metric ? R.string.unit_kg : R.string.unit_lb);
  }

  /** Millilitres, or fluid ounces with one decimal when not metric. */
  public static String formatAmount(long ml, boolean metric) {
    Context context = NurtureApplication.getAppContext();
    if (metric) return ml + " " + context.getString(R.string.unit_ml);
    return String.format(Locale.US, "%.1f", UnitUtil.mlToFlOz(ml)) + " " + context.getString(R.string.unit_oz_weight);
  }

  /** A change with its sign: "2.5" becomes "+2.5", "-1" stays. */
  public static String formatChange(String change) {
    return change.startsWith("-") ? change : "+" + change;
  }

  /** The name of the exercise whose code is the value, lower-cased; unknown codes give "". */
  public static String formatExercise(int value, Resources resources) {
    Exercise exercise = Exercise.Companion.fromCode(value);
    return exercise == null ? "" : resources.getString(exercise.getLabelRes()).toLowerCase();
  }

  /** The label of the picked option (see DailyDataCellExtendableCommon), or the default. */
  public static String formatOptions(int value, String[] labels, String defaultText) {
    int index = DailyDataCellExtendableCommon.getSelectionIndex(value);
    return index >= 0 && index < labels.length ? labels[index].toLowerCase() : defaultText;
  }

  /** Test results: the low bits hold yes (2) or no (1), as the yes/no selector stores them. */
  private static String formatYesNoOption(int value, Resources resources) {
    return resources.getString((value & 3) == 2 ? R.string.normal_positive_yes : R.string.normal_negative_no);
  }

  public static String formatOv(int value, Resources resources) {
    return formatYesNoOption(value, resources);
  }

  public static String formatPreg(int value, Resources resources) {
    return formatYesNoOption(value, resources);
  }

  /** Braxton Hicks contractions: the number logged. */
  public static String formatBh(int value) {
    return String.valueOf(value);
  }

  /** Kegel sets: the number logged, with its plural. */
  public static String formatKegel(int value, Resources resources) {
    return resources.getQuantityString(R.plurals.times_plural, value, value);
  }

  /** The names of the logged symptoms of a compound value, joined with commas. */
  public static String formatCompound(DailyData data) {
    Context context = NurtureApplication.getAppContext();
    List<String> names = new ArrayList<>();
    Map<Integer, DdConfMgr.SymptomKey> byId = DdConfMgr.symptomsById.get(data.getKey());
    for (Map.Entry<String, Integer> entry : getSymptomLog(data).getSymptoms().entrySet()) {
      if (entry.getValue() == null || entry.getValue() <= 0) continue;
      DdConfMgr.SymptomKey key = null;
      try {
        key = byId == null ? null : byId.get(Integer.parseInt(entry.getKey()));
      } catch (NumberFormatException e) {
        // Names stored by older clients are not ids; the name is shown as is.
      }
      names.add(key == null ? entry.getKey() : context.getString(key.getStringRes()).toLowerCase());
    }
    return android.text.TextUtils.join(", ", names);
  }

  /**
   * An ImageSpan that reports a width 7 wider than the drawable's own span size.
   */
  public static class CenterVerticalImageSpan extends ImageSpan {

    public int verticalOffset = 0;

    public CenterVerticalImageSpan(Drawable drawable) {
      super(drawable);
      verticalOffset = 7;
    }

    @Override public final void draw(Canvas canvas, CharSequence text, int start, int end,
        float x, int top, int y, int bottom, Paint paint) {

      // The drawable is kept only weakly. It is reloaded through getDrawable if it has been
      // collected.
      Drawable drawable = mDrawableRef != null ? mDrawableRef.get() : null;
      if (drawable == null) {
        drawable = getDrawable();
        mDrawableRef = new WeakReference<>(drawable);
      }
      // save/restore keeps the translate from leaking into later drawing on the canvas.
      canvas.save();
      int transY = y - drawable.getBounds().bottom;
      canvas.translate(x,
          IntMath.centerOffset(bottom - top, drawable.getBounds().bottom, 2, transY));
      drawable.draw(canvas);
      canvas.restore();
    }

    @Override
    public final int getSize(@NonNull Paint paint, CharSequence text,
        int start, int end, @Nullable Paint.FontMetricsInt fontMetricsInt) {
      // Adds verticalOffset to the width returned by the superclass.
      return super.getSize(paint, text, start, end, fontMetricsInt) + verticalOffset;
    }

    public WeakReference<Drawable> mDrawableRef;
  }
}
