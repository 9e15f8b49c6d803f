/*
 * Lets the user edit one breastfeed record, a feed with a duration in seconds or a pump session
 * with an amount, along with its start time and side. The record arrives as JSON in the intent or
 * saved state and is kept in one field that every handler mutates and marks dirty. After each
 * change a view refresh re-checks whether the record is complete and slides the save bar in or
 * out. Saving returns the edited JSON as the result only when something changed. Back and up
 * finish without any result.
 */
package com.weldetra.android.kaylee.ui.dailydata.breastfeed;

import static com.weldetra.android.kaylee.model.Breastfeed.BreastfeedType.BREASTFEED_TYPE_FEED;
import static com.weldetra.android.kaylee.model.Breastfeed.BreastfeedType.BREASTFEED_TYPE_PUMP;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.ActionBar;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.Breastfeed;
import com.weldetra.android.kaylee.model.Breastfeed.BreastfeedSide;
import com.weldetra.android.kaylee.ui.picker.FluidMatterVolumePicker;
import com.weldetra.android.kaylee.ui.picker.base.FloatPickerInputResultListener;
import com.weldetra.android.kaylee.ui.widget.BreastfeedSideSelector;
import com.weldetra.android.kaylee.ui.widget.GLRaisedPillButton;
import com.weldetra.android.kaylee.utils.ClickUtil;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.utils.TimeUtil;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.log.Blaster;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.android.AndroidInjection;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import javax.inject.Inject;

public class BreastfeedDetailActivity extends BaseActivity implements TimePickerDialog.OnTimeSetListener {

  private static final String KEY_BREASTFEED = "key_breastfeed";
  /**
   * These view fields are package-visible so the view injector can assign them after
   * setContentView.
   */
  GLRaisedPillButton startTimeButton;
  TextView quantityText;
  GLRaisedPillButton quantityButton;
  BreastfeedSideSelector sideSelector;
  FrameLayout saveButton;
  /**
   * Assigned by the dependency injection call at the start of onCreate.
   */
  @Inject
  DbModel dbModel;
  /**
   * The record being edited and the single source of truth for every view refresh, set in onCreate
   * before anything reads it.
   */
  private Breastfeed breastfeed;

  public static Intent createIntent(Context callerContext, Breastfeed breastfeed) {
    Intent intent = new Intent(callerContext, BreastfeedDetailActivity.class);
    // Only fields annotated with @Expose are written, so any other field of the record is not
    // passed along.
    intent.putExtra(KEY_BREASTFEED, new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(breastfeed));
    return intent;
  }

  private void finishWithResult() {
    Intent data = new Intent();
    // Sending the record under the same key lets the caller read the result the same way it built
    // the request.
    data.putExtra(KEY_BREASTFEED, new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(breastfeed));
    setResult(Activity.RESULT_OK, data);
    finish();
  }

  private void updateSaveButton() {
    // The record is complete when the start time is non-zero, a side is chosen, and either a feed
    // has a positive duration or a pump has a positive amount.
    if (breastfeed.getStartTime().getTimeInMillis() != 0L && ((
        breastfeed.getType() == BREASTFEED_TYPE_FEED
            && breastfeed.getDuration() > 0) || (
        breastfeed.getType() == BREASTFEED_TYPE_PUMP
            && breastfeed.getAmount() > 0)) && breastfeed.getSide() != null) {
      saveButton.setVisibility(View.VISIBLE);
      saveButton.animate().translationY(0).setDuration(100).start();
    } else {
      // An incomplete record slides the bar down by its own height and leaves its visibility
      // unchanged; the bar appears again only after it slides back to zero.
      saveButton.animate().translationY(saveButton.getHeight()).setDuration(100).start();
    }
  }

  private void updateQuantityView(long newQuantity) {
    if (BREASTFEED_TYPE_PUMP == breastfeed.getType()) {
      // Zero or a negative amount counts as unset. For a positive amount the text comes from the
      // record's own formatter, not from newQuantity.
      if (0 >= newQuantity) {
        quantityButton.setText(null);
        quantityButton.setSelected(false);
      } else {
        quantityButton.setText(breastfeed.getQuantityString(this));
        quantityButton.setSelected(true);
      }
    } else {
      // In the feed branch only exactly zero clears the button. Any other value is split into
      // minutes and seconds, e.g. 125 becomes 2 and 5 and uses the combined format, 120 uses the
      // minutes plural, and 45 uses the seconds plural.
      if (0 == newQuantity) {
        quantityButton.setText(null);
        quantityButton.setSelected(false);
      } else {
        int intSeconds = (int) newQuantity;
        int minutes = intSeconds / 60;
        int seconds = intSeconds % 60;
        if (minutes == 0) {
          quantityButton.setText(getResources().getQuantityString(R.plurals
              .breastfeed_dlg_duration_s, seconds, seconds));
        } else if (seconds == 0) {
          quantityButton.setText(getResources().getQuantityString(R.plurals
              .breastfeed_dlg_duration_m, minutes, minutes));
        } else {
          quantityButton.setText(getString(R.string.breastfeed_btn_duration, minutes, seconds));
        }
        quantityButton.setSelected(true);
      }
    }
    updateSaveButton();
  }

  private void updateStartTimeView(Calendar newStartTime) {
    // Zero milliseconds marks an unset start time. Otherwise the time is shown as 24-hour HH:mm,
    // e.g. 07:05.
    if (0 == newStartTime.getTimeInMillis()) {
      startTimeButton.setText(null);
      startTimeButton.setSelected(false);
    } else {
      startTimeButton.setText(String.format(Locale.US, "%02d:%02d", newStartTime.get(Calendar
          .HOUR_OF_DAY), newStartTime.get(Calendar.MINUTE)));
      startTimeButton.setSelected(true);
    }
    updateSaveButton();
  }

  @OnClick
  public void onQuantityButtonClick() {
    // The shared click guard drops this click when ClickUtil does not allow it, so only one picker
    // opens per tap.
    if (!ClickUtil.isClickAllowed()) return;
    if (BREASTFEED_TYPE_PUMP == breastfeed.getType()) {
      FluidMatterVolumePicker picker = FluidMatterVolumePicker.newInstance(getString(R
          .string.dailydata_btn_startover));
      // The picker is preset only for a positive amount, so an unset record opens on the picker's
      // own default.
      if (breastfeed.getAmount() > 0L) {
        picker.volume = breastfeed.getAmount();
      }
      picker.resultListener = new FloatPickerInputResultListener() {
        @Override
        public void onFloatResult(float inputValue) {
          // The float is truncated toward zero, so 120.7 is stored as 120.
          breastfeed.setAmount((long) inputValue);
          breastfeed.setDirty(true);
          refreshQuantity(BreastfeedDetailActivity.this, breastfeed.getAmount());
        }
      };
      // The start-over button clears the amount to zero, which hides the quantity text and the
      // save bar.
      picker.negativeListener = new FluidMatterVolumePicker.NegativeButtonClickListener() {
        @Override
        public void onClick() {
          breastfeed.setAmount(0);
          breastfeed.setDirty(true);
          refreshQuantity(BreastfeedDetailActivity.this, breastfeed.getAmount());
        }
      };
      picker.show(getSupportFragmentManager(), "FluidVolumePicker");
    } else {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle(R.string.breastfeed_duration_dlg_title);
      View root = View.inflate(this, R.layout.double_number_picker_dialog, null);
      // Both wheels run from 0 to 59. A stored 125 seconds opens on minute 2 and second 5, and Set
      // stores minutes * 60 + seconds.
      int seconds = (int) breastfeed.getDuration();
      final NumberPicker np1 = Preconditions.checkNotNull(root.findViewById(R.id.left));
      final NumberPicker np2 = Preconditions.checkNotNull(root.findViewById(R.id.right));
      String[] a1 = new String[60];
      String[] a2 = new String[60];
      for (int i = 0; i < 60; i++) {
        a1[i] = getResources().getQuantityString(R.plurals.breastfeed_dlg_duration_m, i, i);
        a2[i] = getResources().getQuantityString(R.plurals.breastfeed_dlg_duration_s, i, i);
      }
      np1.setMinValue(0);
      np1.setMaxValue(59);
      np1.setDisplayedValues(a1);
      np1.setValue(seconds / 60);
      np2.setMinValue(0);
      np2.setMaxValue(59);
      np2.setDisplayedValues(a2);
      np2.setValue(seconds % 60);
      builder.setView(root);
      builder.setPositiveButton(R.string.dlg_btn_set, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                int newDuration = np1.getValue() * 60 + np2.getValue();
              breastfeed.setDuration(newDuration);
              breastfeed.setDirty(true);
              refreshQuantity(BreastfeedDetailActivity.this, breastfeed.getDuration());
            }
          }).setNegativeButton(R.string.dailydata_btn_startover, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {
              breastfeed.setDuration(0);
              breastfeed.setDirty(true);
              refreshQuantity(BreastfeedDetailActivity.this, breastfeed.getDuration());
            }
          });
      builder.create().show();
    }
  }

  /**
   * Static entry point used by the dialog callbacks to refresh the quantity view on the given
   * activity.
   */
  static void refreshQuantity(BreastfeedDetailActivity act, long newQuantity) {
    act.updateQuantityView(newQuantity);
  }

  @OnClick
  public void onSaveButtonClick() {
    if (!ClickUtil.isClickAllowed()) return;
    // This repeats the completeness rule of updateSaveButton, so a tap that lands while the bar is
    // sliding out cannot save an incomplete record.
    if (breastfeed.getStartTime().getTimeInMillis() != 0L
        && ((breastfeed.getType() == BREASTFEED_TYPE_FEED
        && breastfeed.getDuration() > 0) || (breastfeed.getType() == BREASTFEED_TYPE_PUMP
        && breastfeed.getAmount() > 0))
        && breastfeed.getSide() != null) {
      if (breastfeed.isDirty()) {
        this.finishWithResult();
      } else {
        // An unchanged record finishes without setResult, so the caller gets the default cancelled
        // result and no data.
        finish();
      }
    } else {
      // When the record is incomplete the call re-hides the bar instead of finishing.
      updateSaveButton();
    }
  }

  @OnClick
  public void onSideClick() {
    if (!ClickUtil.isClickAllowed()) return;
    int selected = sideSelector.getSelected();
    if (BREASTFEED_TYPE_PUMP == breastfeed.getType()) {
      // For pump sessions the index maps 0 to right, 1 to both and 2 to left. For feeds it maps 0
      // to right and 1 to left. Any other index clears the side, and the record is marked dirty
      // either way.
      if (selected < 0 || selected > 2) {
        breastfeed.setSide(null);
      } else {
        breastfeed.setSide(selected == 0
            ? BreastfeedSide.BREASTFEED_TYPE_RIGHT
            : (selected == 2 ? BreastfeedSide.BREASTFEED_TYPE_LEFT
                : BreastfeedSide.BREASTFEED_TYPE_BOTH));
      }
    } else {
      if (selected < 0 || selected > 1) {
        breastfeed.setSide(null);
      } else {
        breastfeed.setSide(selected == 0
            ? BreastfeedSide.BREASTFEED_TYPE_RIGHT
            : BreastfeedSide.BREASTFEED_TYPE_LEFT);
      }
    }
    breastfeed.setDirty(true);
    updateSaveButton();
  }

  @OnClick
  public void onStartTimeButtonClick() {
    if (!ClickUtil.isClickAllowed()) return;
    Calendar startTime = breastfeed.getStartTime();
    // An unset start time is seeded with the current time so the dialog opens at now. The Calendar
    // returned by getStartTime is changed directly.
    if (startTime.getTimeInMillis() == 0L) {
      startTime.setTimeInMillis(TimeUtil.getCurrentTimeSeconds() * 1000L);
    }
    // The last argument turns off 24-hour mode, and the chosen time comes back through onTimeSet
    // because this activity is the listener.
    new TimePickerDialog(this, this, startTime.get(Calendar.HOUR_OF_DAY),
        startTime.get(Calendar.MINUTE), false).show();
  }

  @Override
  public void onBackPressed() {
    // Back finishes with no result, so pending edits are dropped whatever the dirty flag says.
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Injection runs before super.onCreate so dbModel is set before any base-class setup.
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.breastfeed_detail_activity);
    ButterKnife.inject(this);
    // The save bar starts hidden and pushed 200 pixels down, and updateSaveButton brings it in
    // once the record is complete.
    saveButton.setVisibility(View.GONE);
    saveButton.setTranslationY(200);
    Gson gson = new Gson();
    // Saved state is preferred over the intent so edits survive recreation. Reading uses plain
    // Gson, which accepts the @Expose-only JSON.
    if (savedInstanceState == null) {
      breastfeed = gson.fromJson(getIntent().getStringExtra(KEY_BREASTFEED), Breastfeed.class);
    } else {
      breastfeed = gson.fromJson(savedInstanceState.getString(KEY_BREASTFEED), Breastfeed.class);
    }
    ActionBar ab = getSupportActionBar();
    ab.setDisplayHomeAsUpEnabled(true);
    ab.setTitle(getString(breastfeed.getType().getNameSrcId()));
    sideSelector.setType(breastfeed.getType());
    if (BREASTFEED_TYPE_PUMP == breastfeed.getType()) {
      quantityText.setText(R.string.breastfeed_detail_amount);
    } else {
      quantityText.setText(R.string.breastfeed_detail_duration);
    }
    updateStartTimeView(breastfeed.getStartTime());
    if (breastfeed.getType() == BREASTFEED_TYPE_PUMP) {
      updateQuantityView(breastfeed.getAmount());
      BreastfeedSide side = breastfeed.getSide();
      if (side != null) {
        // These indices are the inverse of the mapping in onSideClick, so a restored side shows
        // the same segment the user picked.
        switch (side) {
          case BREASTFEED_TYPE_LEFT:
            sideSelector.setSelected(2);
            break;
          case BREASTFEED_TYPE_RIGHT:
            sideSelector.setSelected(0);
            break;
          case BREASTFEED_TYPE_BOTH:
            sideSelector.setSelected(1);
            break;
          default:
            break;
        }
      }
    } else {
      updateQuantityView(breastfeed.getDuration());
      BreastfeedSide side = breastfeed.getSide();
      if (side != null) {
        switch (side) {
          case BREASTFEED_TYPE_LEFT:
            sideSelector.setSelected(1);
            break;
          case BREASTFEED_TYPE_RIGHT:
            sideSelector.setSelected(0);
            break;
          default:
            break;
        }
      }
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onResume() {
    super.onResume();
    updateSaveButton();
    HashMap<String, String> kv = new HashMap<String, String>();
    kv.put("page", breastfeed.getType().getDataKey().getName());
    Blaster.logEvent("page_impression_breastfeed_detail", kv);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Only exposed fields are kept across recreation, matching what createIntent sends.
    outState.putString(KEY_BREASTFEED, new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(breastfeed));
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
    Calendar startTime = breastfeed.getStartTime();
    SimpleDate date = breastfeed.getDate();
    // The day comes from the record's date and the hour and minute from the dialog. Seconds and
    // milliseconds keep whatever the Calendar held before.
    startTime.set(Calendar.YEAR, date.toCalendar().get(Calendar.YEAR));
    startTime.set(Calendar.MONTH, date.toCalendar().get(Calendar.MONTH));
    startTime.set(Calendar.DAY_OF_MONTH, date.getDayOfMonth());
    startTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
    startTime.set(Calendar.MINUTE, minute);
    breastfeed.setStartTime(startTime);
    breastfeed.setDirty(true);
    updateStartTimeView(startTime);
  }
}
