/*
 * Builds a DatePickerDialog that starts on initialDate or today and keeps the chosen date between
 * the subclass's getMinDate and getMaxDate. The bounds are widened to whole days and kept in
 * minDate and maxDate. The DatePicker widget limits and two checks read them: onDateSet shows a
 * toast and stops on an out-of-range date, and the dismiss override keeps the dialog open after OK
 * until the date is in range. OK sets userConfirmed and then calls onDateSet, which passes a valid
 * date to userDateListener and then to setListener.
 */
package com.weldetra.android.kaylee.ui.picker.base;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.data.SimpleDate;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.IllegalFormatConversionException;

import timber.log.Timber;

public abstract class DatePickerFragment extends BasePickerFragment
    implements DatePickerDialog.OnDateSetListener {

  public GregorianCalendar minDate = null;
  public GregorianCalendar maxDate = null;
  public String initialDate;
  public boolean userConfirmed = false;
  public DatePickerDialog.OnDateSetListener userDateListener;

  @Override
  @NonNull
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    SimpleDate simpleDate = initialDate != null
        ? SimpleDate.parse(initialDate)
        : null;
    int year;
    int month;
    int day;
    // Today is used when initialDate is null or SimpleDate.parse returns null.
    final Calendar cal = simpleDate != null
        ? simpleDate.toCalendar()
        : Calendar.getInstance();
    year = cal.get(Calendar.YEAR);
    month = cal.get(Calendar.MONTH);
    day = cal.get(Calendar.DAY_OF_MONTH);
    // The maximum is pushed to the last millisecond of its day, because the checks below build
    // dates at midnight; a date on the maximum day must not count as after it. Example: a maximum
    // of yesterday becomes yesterday at 23:59:59.999.
    if (getMaxDate() != null) {
      maxDate = getMaxDate().toCalendar();
      maxDate.set(Calendar.HOUR_OF_DAY, maxDate.getMaximum(Calendar.HOUR_OF_DAY));
      maxDate.set(Calendar.MINUTE, maxDate.getMaximum(Calendar.MINUTE));
      maxDate.set(Calendar.SECOND, maxDate.getMaximum(Calendar.SECOND));
      maxDate.set(Calendar.MILLISECOND, maxDate.getMaximum(Calendar.MILLISECOND));
    }
    // The minimum is moved to midnight, so a date built at midnight on the minimum day is not
    // before it.
    if (getMinDate() != null) {
      minDate = getMinDate().toCalendar();
      minDate.set(Calendar.HOUR_OF_DAY, minDate.getMinimum(Calendar.HOUR_OF_DAY));
      minDate.set(Calendar.MINUTE, minDate.getMinimum(Calendar.MINUTE));
      minDate.set(Calendar.SECOND, minDate.getMinimum(Calendar.SECOND));
      minDate.set(Calendar.MILLISECOND, minDate.getMinimum(Calendar.MILLISECOND));
    }

    FixedTitleDatePickerDialog picker;
    ContextWrapper context = requireActivity();
    // On Samsung devices at API 22 or lower, the dialog gets a context whose Resources.getString
    // catches IllegalFormatConversionException, rewrites the failing conversion to %s and formats
    // again with the configuration locale.
    if (Build.MANUFACTURER.equalsIgnoreCase("samsung") && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
      context = new ContextWrapper(requireActivity()) {
        Resources mResources;
        @Override
        public Resources getResources() {
          Resources superResources = super.getResources();
          // The wrapping Resources is created on the first call and reused afterwards.
          if (mResources == null) {
            mResources =
                new Resources(superResources.getAssets(),
                    superResources.getDisplayMetrics(),
                    superResources.getConfiguration()) {
                  @NonNull
                  @Override
                  public String getString(int id, Object... format)
                      throws NotFoundException {
                    try {
                      return super.getString(id, format);
                    } catch (IllegalFormatConversionException e) {
                      Timber.Forest.e(e, "DatePickerDialogFix: "
                          + "IllegalFormatConversionException Fixed!");
                      String template = super.getString(id);
                      // Example: if conversion d failed, every %d in the template becomes %s,
                      // which accepts any argument type.
                      template = template.replaceAll("%" + e.getConversion(), "%s");
                      return String.format(
                          getConfiguration().locale, template, format);
                    }
                  }
                };
          }
          return mResources;
        }
      };
    }
    picker = new FixedTitleDatePickerDialog(context, year, month, day) {
      @Override
      public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      }

      @Override
      public void dismiss() {
        // The flag is cleared before the range check, so a blocked OK holds the dialog only once;
        // a later Cancel or Back arrives with the flag false and closes it.
        if (userConfirmed) {
          userConfirmed = false;
          DatePicker dp = getDatePicker();
          // Midnight of the picked day, compared against the widened bounds.
          Calendar cal = new GregorianCalendar(
              dp.getYear(),
              dp.getMonth(),
              dp.getDayOfMonth()
          );
          boolean isDateInRange = true;
          if (minDate != null && cal.before(minDate)) {
            isDateInRange = false;
          }
          if (maxDate != null && cal.after(maxDate)) {
            isDateInRange = false;
          }
          if (!isDateInRange) {
            // Sorry - we're not letting you out of here before you either
            // a) choose an actual legal date, or
            // b) click Cancel/Back instead (!userConfirmed)
            return;
          }
        }
        super.dismiss();
      }
    };

    final DatePicker b;
    picker.setTitle(getString(getTitleRes()));
    b = picker.getDatePicker();
    // The dialog dismisses itself after this click, so userConfirmed must be set here for the
    // dismiss override to check the range.
    picker.setButton(DialogInterface.BUTTON_POSITIVE,
        requireActivity().getString(android.R.string.ok),
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            userConfirmed = true;
            onDateSet(b, b.getYear(), b.getMonth(), b.getDayOfMonth());
          }
        });
    // No action is taken, so dismiss runs with userConfirmed false and closes the dialog without
    // checks.
    picker.setButton(DialogInterface.BUTTON_NEGATIVE,
        requireActivity().getString(android.R.string.cancel),
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // nothing to do here
          }
        });

    // These limits restrict which dates the widget lets the user scroll to; dismiss and onDateSet
    // compare against the same calendars.
    if (maxDate != null) b.setMaxDate(maxDate.getTimeInMillis());
    if (minDate != null) b.setMinDate(minDate.getTimeInMillis());
    return picker;
  }

  @Override
  public final void onDateSet(DatePicker view, int year, int month, int day) {
    final Context context = requireActivity();
    // month is zero-based, as DatePicker gives it. Each bound that is broken shows its own toast
    // with that bound's date.
    Calendar c = new GregorianCalendar(year, month, day);
    boolean isDateInRange = true;
    String toastDate;
    if (minDate != null && c.before(minDate)) {
      toastDate = SimpleDate.fromCalendar(minDate).formatDefault(context);
      String toast = context.getString(R.string.picker_min_limit, toastDate);
      Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
      isDateInRange = false;

    }
    if (maxDate != null && c.after(maxDate)) {
      toastDate = SimpleDate.fromCalendar(maxDate).formatDefault(context);
      String toast = context.getString(R.string.picker_max_limit, toastDate);
      Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
      isDateInRange = false;
    }
    // For an out-of-range date no listener is called.
    if (!isDateInRange) return;

    if (userDateListener != null) userDateListener.onDateSet(view, year, month, day);
    if (setListener != null) {
      getTag();
      setListener.onValueSet();
    }
  }

  /**
   * Null means no upper bound. This method is called twice per build, so it should return the same
   * date each time.
   */
  public abstract SimpleDate getMaxDate();

  public abstract SimpleDate getMinDate();

  public abstract int getTitleRes();
}
