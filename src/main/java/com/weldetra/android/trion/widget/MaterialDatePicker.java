/*
 * A form field that lets the user pick a calendar date in a DatePickerDialog and shows the
 * committed choice as text in the inherited edit field. Optional bounds come from layout
 * attributes or setters and are applied twice: as the picker's selectable range, and as a check
 * before a confirmed pick is stored. The date field is the committed value, and defaultDate is
 * where the dialog opens next. Every change to either goes through setDate, which also rewrites
 * the text. Both values, the bounds and the button texts survive view recreation through
 * SavedState.
 */
package com.weldetra.android.trion.widget;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;

import androidx.annotation.Nullable;

import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.data.SimpleDate;

import java.util.Calendar;

import timber.log.Timber;

import app.newsignup.BirthdayDueDateSetListener;

public class MaterialDatePicker extends MaterialPicker {
  /**
   * The committed selection; null means nothing is picked and the text field is empty.
   */
  @Nullable public SimpleDate date;
  /**
   * Where the dialog opens; getDialog replaces null with today and keeps that value.
   */
  public SimpleDate defaultDate;
  public SimpleDate minDate;
  public SimpleDate maxDate;

  public String positiveButtonText;
  public String negativeButtonText;

  @Nullable public OnDateSetListener onDateSetListener;

  public MaterialDatePicker(Context context,
                            AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Reads the default, min and max dates from XML attributes; each one stays null when its
   * attribute is empty.
   */
  public MaterialDatePicker(Context context,
                            AttributeSet attrs,
                            int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    try {
      TypedArray array = context.obtainStyledAttributes(attrs,
          com.weldetra.android.trion.R.styleable.MaterialDatePicker);

      // Styleable indexes used here: 0 is the default date, 1 the max and 2 the min.
      String maxDateString = array.getString(1);

      if (!TextUtils.isEmpty(maxDateString)) {
        maxDate = SimpleDate.parse(maxDateString);
      }

      String minDateString = array.getString(2);
      if (!TextUtils.isEmpty(minDateString)) {
        minDate = SimpleDate.parse(minDateString);
      }

      String defaultDateString = array.getString(0);
      if (!TextUtils.isEmpty(defaultDateString)) {
        defaultDate = SimpleDate.parse(defaultDateString);
      }

      array.recycle();
    } catch (Exception e) {
      Timber.Forest.d("Illegal date format, should be XXXX/XX/XX", new Object[0]);
    }
  }

  @Nullable
  public SimpleDate getDate() {
    return date;
  }

  public SimpleDate getDefaultDate() {
    return defaultDate;
  }

  @Override
  public Dialog getDialog() {
    if (defaultDate == null) defaultDate = SimpleDate.now();

    // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so it is passed
    // through unchanged.
    Calendar c = defaultDate.toCalendar();
    int year = c.get(Calendar.YEAR);
    int month = c.get(Calendar.MONTH);
    int day = c.get(Calendar.DAY_OF_MONTH);

    // No date-set listener is given; the result is read from the DatePicker inside the positive
    // button handler.
    DatePickerDialog dialog = new DatePickerDialog(getContext(), getTheme(), null, year, month, day);

    final DatePicker datePicker = dialog.getDatePicker();

    String positiveText = positiveButtonText != null ? positiveButtonText :
        getResources().getString(R.string.done);
    String negativeText = negativeButtonText != null ? negativeButtonText :
        getResources().getString(R.string.cancel);

    dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText,
        new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            // DatePicker months are zero-based and SimpleDate takes a one-based month, so a March
            // pick gives getMonth() 2 and builds month 3.
            SimpleDate selected = new SimpleDate(datePicker.getYear(),
                datePicker.getMonth() + 1,
                datePicker.getDayOfMonth());

            // Both bounds are inclusive: a pick equal to maxDate or minDate is stored, and
            // anything outside leaves date and defaultDate as they were.
            if (maxDate == null || !selected.isAfter(maxDate)) {
              if (minDate == null || !minDate.isAfter(selected)) {
                setDate(selected);
                setDefaultDate(selected);
              }
            }
            // The listener is notified whether or not the pick was stored.
            if (onDateSetListener != null) {
              ((BirthdayDueDateSetListener) onDateSetListener).updateSelectedDate();
            }

          }
        });

    // The negative button exists only when custom text was set, and pressing it clears the date
    // and puts that text in the field.
    if (negativeButtonText != null) {
      dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText,
          new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              setDate(null);

              if (negativeButtonText != null) {
                editText.setText(negativeButtonText);
              }

              if (onDateSetListener != null) {
                ((BirthdayDueDateSetListener) onDateSetListener).updateSelectedDate();
              }
            }
          });
    }

    if (minDate != null) {
      // The lower bound is the first millisecond of minDate, so that whole day can be chosen.
      datePicker.setMinDate(minDate.startOfDayEpochMillis());
    }

    if (maxDate != null) {
      // The upper bound is one millisecond before the next day starts, so that all of maxDate
      // stays selectable.
      datePicker.setMaxDate(maxDate.addDays(1).startOfDayEpochMillis() - 1);
    }

    return dialog;
  }

  /**
   * A theme id of 0 makes DatePickerDialog use the context's default dialog theme.
   */
  public int getTheme() {
    return 0;
  }

  public String getDialogNegativeButtonText() {
    return negativeButtonText;
  }

  public String getDialogPositiveButtonText() {
    return positiveButtonText;
  }

  public SimpleDate getMaxDate() {
    return maxDate;
  }

  public SimpleDate getMinDate() {
    return minDate;
  }

  public OnDateSetListener getOnDateSetListener() {
    return onDateSetListener;
  }

  @Override
  public final void onRestoreInstanceState(Parcelable state) {
    SavedState savedState = (SavedState) state;
    super.onRestoreInstanceState(savedState.getSuperState());

    // setDate also overwrites defaultDate, so the saved defaultDate must be assigned after it or
    // it would be lost.
    setDate(savedState.date);
    defaultDate = savedState.defaultDate;
    minDate = savedState.minDate;
    maxDate = savedState.maxDate;
    positiveButtonText = savedState.positiveButtonText;
    negativeButtonText = savedState.negativeButtonText;
  }

  @Override
  public final Parcelable onSaveInstanceState() {
    Parcelable superState = super.onSaveInstanceState();
    SavedState ss = new SavedState(superState);

    ss.date = date;
    ss.defaultDate = defaultDate;

    ss.minDate = minDate;
    ss.maxDate = maxDate;
    ss.positiveButtonText = positiveButtonText;
    ss.negativeButtonText = negativeButtonText;

    return ss;
  }

  /**
   * Stores the date, makes it the dialog's next starting date and rewrites the field text; bounds
   * are not checked here.
   */
  public void setDate(@Nullable SimpleDate date) {
    this.date = date;
    defaultDate = date;

    // Hint animation is off while the text changes, so the floating label moves at once instead of
    // animating.
    textInputLayout.setHintAnimationEnabled(false);
    SimpleDate today = SimpleDate.now();

    // A date equal to today shows the localized "today" string rather than the formatted date.
    if (date != null && today.equals(date)) {
      editText.setText(getResources().getString(R.string.today));
    } else {
      String dateText = date == null ? "" : date.formatDefault(editText.getContext());
      editText.setText(dateText);
    }

    textInputLayout.setHintAnimationEnabled(true);
  }

  /**
   * A null date falls back to today, so the field never ends up empty through this path.
   */
  public void setDateWithAutoFill(SimpleDate date) {
    if (date != null) {
      this.setDate(date);
    } else {
      // auto fill
      this.setDate(SimpleDate.now());
    }
  }

  /**
   * Bounds are copied before the date, so any current value outside the new bounds is cleared
   * first, and the other picker's date, or today, is then stored.
   */
  public void setDateWithAutoFill(MaterialDatePicker another) {
    this.setMaxDate(another.getMaxDate());
    this.setMinDate(another.getMinDate());
    this.setDateWithAutoFill(another.getDate());
  }

  /**
   * A null or post-maxDate value clears defaultDate, while a value before minDate leaves the
   * current one unchanged.
   */
  public void setDefaultDate(SimpleDate defaultDate) {
    if (defaultDate == null) {
      this.defaultDate = null;
      return;
    }
    if (maxDate != null && defaultDate.isAfter(maxDate)) {
      this.defaultDate = null;
      return;
    }
    if (minDate != null && minDate.isAfter(defaultDate)) {
      return;
    }
    this.defaultDate = defaultDate;
  }

  public void setDialogNegativeButtonText(String negativeButtonText) {
    this.negativeButtonText = negativeButtonText;
  }

  public void setDialogPositiveButtonText(String positiveButtonText) {
    this.positiveButtonText = positiveButtonText;
  }

  /**
   * A stored default or committed date after the new bound is cleared; clearing the committed date
   * also empties the text.
   */
  public void setMaxDate(SimpleDate date) {
    maxDate = date;
    if (defaultDate != null && defaultDate.isAfter(maxDate)) {
      defaultDate = null;
    }
    if (this.date != null && this.date.isAfter(maxDate)) {
      setDate(null);
    }
  }

  /**
   * Mirror of setMaxDate: a default or committed date before the new lower bound is cleared.
   */
  public void setMinDate(SimpleDate date) {
    minDate = date;
    if (defaultDate != null && defaultDate.isBefore(minDate)) {
      defaultDate = null;
    }
    if (this.date != null && this.date.isBefore(minDate)) {
      this.setDate(null);
    }
  }

  public void setOnDateSetListener(OnDateSetListener listener) {
    onDateSetListener = listener;
  }

  /**
   * Carries the picker's state across recreation; the Parcel constructor reads fields in the same
   * order writeToParcel writes them: date, default, max, min, then the two texts.
   */
  public static class SavedState extends View.BaseSavedState {

    public SimpleDate date;
    public SimpleDate defaultDate;
    public SimpleDate maxDate;
    public SimpleDate minDate;
    public String positiveButtonText;
    public String negativeButtonText;

    public SavedState(Parcelable superState) {
      super(superState);
    }

    public SavedState(Parcel in) {
      super(in);
      date = in.readParcelable(SimpleDate.class.getClassLoader());
      defaultDate = in.readParcelable(SimpleDate.class.getClassLoader());
      maxDate = in.readParcelable(SimpleDate.class.getClassLoader());
      minDate = in.readParcelable(SimpleDate.class.getClassLoader());
      positiveButtonText = in.readString();
      negativeButtonText = in.readString();
    }

    @Override public void writeToParcel(Parcel out, int flags) {
      super.writeToParcel(out, flags);

      out.writeParcelable(date, flags);
      out.writeParcelable(defaultDate, flags);
      out.writeParcelable(maxDate, flags);
      out.writeParcelable(minDate, flags);
      out.writeString(positiveButtonText);
      out.writeString(negativeButtonText);
    }

    /**
     * Lets the framework rebuild SavedState from a Parcel.
     */
    public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
      public SavedState createFromParcel(Parcel in) {
        return new SavedState(in);
      }

      public SavedState[] newArray(int size) {
        return new SavedState[size];
      }
    };
  }

  /**
   * Called once the picked date has been set on the picker.
   */
  public interface OnDateSetListener {
    void updateSelectedDate();
  }
}
