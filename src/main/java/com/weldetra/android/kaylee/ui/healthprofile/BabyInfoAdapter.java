/*
 * Builds the baby section of the health profile settings list: a baby-count row, then for each
 * baby in the profile a section header and rows for name, gender, birthday, birth weight, height,
 * head circumference, NICU days and Apgar score. Each row reads the shared HealthProfile for its
 * subtitle and, when tapped, opens a picker or dialog whose callback writes the chosen value into
 * that baby's BabyInfo entry and saves the profile with its modified time set. Visibility depends
 * on the user's pregnancy status: the nickname row shows only under PREGNANCY and the birth-detail
 * rows only under BORN. The nested list picker changes how many BabyInfo entries exist, asking for
 * confirmation before it drops any.
 */
package com.weldetra.android.kaylee.ui.healthprofile;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.event.BabyNameChanged;
import com.weldetra.android.kaylee.model.HealthProfile;
import com.weldetra.android.kaylee.model.Pregnancy;
import com.weldetra.android.kaylee.model.PregnancyCache;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.sync.SyncManager;
import com.weldetra.android.kaylee.ui.me.SettingDataAdapter;
import com.weldetra.android.kaylee.ui.picker.BabyHeadCircumPicker;
import com.weldetra.android.kaylee.ui.picker.BabyHeightPicker;
import com.weldetra.android.kaylee.ui.picker.BabyWeightPicker;
import com.weldetra.android.kaylee.ui.picker.SimpleDatePicker;
import com.weldetra.android.kaylee.ui.picker.base.FloatPickerInputResultListener;
import com.weldetra.android.kaylee.ui.picker.base.ListPickerFragment;
import com.weldetra.android.kaylee.ui.widget.BaseAdapterItem;
import com.weldetra.android.kaylee.utils.UnitUtil;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.data.SimpleDate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rows are built fresh on each getItems call. The activity, userManager and pickerListener used
 * below are not declared here, so they come from HealthProfileBaseAdapter.
 */
public class BabyInfoAdapter extends HealthProfileBaseAdapter {

  public BabyInfoAdapter(BaseActivity activity, UserManager userManager, SyncManager syncManager,
                         DbModel db) {
    super(activity, userManager, syncManager, db);
  }

  @Override
  public final List<BaseAdapterItem> getItems() {

    List<BaseAdapterItem> items = new ArrayList<>();

    // This instance is captured by all row subtitles and hasValue checks, while most tap callbacks
    // fetch HealthProfile.getInstance(activity) again at the moment they run.
    final HealthProfile profile = HealthProfile.getInstance(activity);

    items.add(new SettingDataAdapter.TitleSubTitle() {
      @Override
      public String getKey() {
        return "BabyCount";
      }

      @Override
      public Runnable getAction() {
        return new Runnable() {
          @Override
          public void run() {
            HealthProfileLogging.logCellClick(getKey());
            // The row key travels in the fragment arguments because onItemSelected needs it for
            // logging and dismisses without changing anything if it is missing.
            BabayCountListPickerFragment fragment = new BabayCountListPickerFragment();

            Bundle args = new Bundle();
            args.putString("BabayCountListPickerFragment.key", getKey());
            fragment.setArguments(args);
            fragment.setListener = pickerListener;
            fragment.show(activity.getSupportFragmentManager(), "countBaby");
          }
        };
      }

      @Override
      public boolean isVisible() {
        // Hidden after a miscarriage; under that status the loop below also adds no per-baby rows.
        return userManager.getPregnancyStatus() != Pregnancy.Status.MISCARRIAGE;
      }

      @Override
      public String getSubtitle() {
        // The count picks the plural form and also fills the number into the string, for example a
        // length of 2 selects the plural entry and shows 2.
        return activity.getResources().getQuantityString(R.plurals.baby_count,
            profile.getBabiesInfo().length,
            profile.getBabiesInfo().length);
      }

      @Override
      public String getTitle() {
        // Status comes from PregnancyCache here, not userManager; BORN selects the postpartum
        // wording, the same rule the picker fragment uses for its title.
        Pregnancy.Status status = Pregnancy.Status.get(new PregnancyCache(activity).getStatus());
        return status == Pregnancy.Status.BORN ?
            activity.getString(R.string.settings_how_many_baby_this_pregnancy_postpartum) :
            activity.getString(R.string.settings_how_many_baby_this_pregnancy);
      }
    });

    final int babyCount = profile.getBabiesInfo().length;
    // The status check sits in the loop condition, so under MISCARRIAGE the loop stops before the
    // first baby and no per-baby rows are added.
    for (int i = 0; i < babyCount && userManager.getPregnancyStatus() != Pregnancy.Status.MISCARRIAGE; i++) {
      // A final copy of the index is needed because the anonymous row classes capture it.
      final int finalI = i;
      items.add(new SettingDataAdapter.SectionHeader() {

        @Override
        public Runnable getAction() {
          return null;
        }

        @Override
        public boolean isVisible() {
          return true;
        }

        @Override
        public String getTitle() {
          // A single baby gets the plain title; with more babies the 0-based index becomes a
          // 1-based number, so index 1 is shown as 2.
          if (babyCount == 1) {
            return activity.getString(R.string.setting_section_baby_title);
          }
          return activity.getString(R.string.setting_section_baby_number_title, ""
              + (finalI + 1));
        }

        @Override
        public String getKey() {
          return "BabySection" + finalI;
        }
      });

      // Shown only while PREGNANCY. The row below edits the same babyInfoName field under BORN
      // with a different label, and both use the key "BabyNickname" plus the index.
      items.add(new TextInputItem(R.string.hp_baby_nickname) {

        @Override
        public String getKey() {
          return "BabyNickname" + finalI;
        }

        @Override
        public boolean isVisible() {
          return userManager.getPregnancyStatus() == Pregnancy.Status.PREGNANCY;
        }

        @Override
        public Object getValue(HealthProfile profile) {
          String nickName = profile.getBabiesInfo()[finalI].babyInfoName;
          // A missing name is shown as an empty string, so the text input never receives null.
          if (nickName == null) {
            return "";
          }
          return nickName;
        }

        @Override
        public void setValue(Object newVal) {
          // nothing to do
        }

        @Override
        public void onValueUpdated() {
          // Posted after the stored name changes, so subscribers to BabyNameChanged on the Train
          // bus learn of the new name.
          Train.getInstance().postEvent(new BabyNameChanged());
        }

        @Override
        public void storeValue(HealthProfile profile, Object value) {
          // The incoming value is cast to String, so this item relies on the text input passing
          // text.
          profile.getBabiesInfo()[finalI].babyInfoName = (String) value;
        }
      });

      items.add(new TextInputItem(R.string.hp_baby_name) {

        @Override
        public String getKey() {
          return "BabyNickname" + finalI;
        }

        @Override
        public boolean isVisible() {
          return userManager.getPregnancyStatus() == Pregnancy.Status.BORN;
        }

        @Override
        public Object getValue(HealthProfile profile) {
          // Same null-to-empty rule as the nickname row, since both read babyInfoName.
          String nickName = profile.getBabiesInfo()[finalI].babyInfoName;
          if (nickName == null) {
            return "";
          }
          return nickName;
        }

        @Override
        public void setValue(Object newVal) {
          // nothing to do
        }

        @Override
        public void onValueUpdated() {
          Train.getInstance().postEvent(new BabyNameChanged());
        }

        @Override
        public void storeValue(HealthProfile profile, Object value) {
          profile.getBabiesInfo()[finalI].babyInfoName = (String) value;
        }
      });

      // A second final copy of the same loop index, used only by the gender row.
      final int finalI1 = i;
      // The stored gender is one of the three literal strings, passed together with the display
      // array resource; storeValue writes whichever String the base item hands back.
      items.add(new ValueBasedListSelectItem(R.string.hp_baby_gender,
          R.array.hp_baby_gender_values,
          new ArrayList<>(Arrays.asList("boy", "girl", "unknown"))) {
        @Override
        public String getKey() {
          return "BabyGender" + finalI1;
        }

        @Override
        public Object getValue(HealthProfile profile) {
          String gender = profile.getBabiesInfo()[finalI1].babyInfoGender;
          // An unset gender becomes the empty string, which matches none of the three stored
          // values.
          if (gender == null) {
            return ("");
          }
          return gender;
        }

        @Override
        public void setValue(Object newVal) {
          // nothing to do
        }

        @Override
        public void storeValue(HealthProfile profile, Object value) {
          profile.getBabiesInfo()[finalI1].babyInfoGender = (String) value;
        }
      });

      items.add(new HealthProfileItem() {
        @Override
        public String getKey() {
          return "BabyBirthday" + finalI;
        }

        @Override
        public Runnable getAction() {
          return new Runnable() {
            @Override
            public void run() {
              HealthProfileLogging.logCellClick(getKey());
              // The picker starts at today and also receives the last period date and today's
              // string; the date the user picks arrives through userDateListener below.
              SimpleDatePicker dp =
                  SimpleDatePicker.newInstance(SimpleDate.now(), userManager.getLastPeriodDate(),
                      R.string.born_baby_birthday_title, SimpleDate.now().toString());
              dp.userDateListener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                  // DatePicker months are zero-based
                  SimpleDate date = new SimpleDate(year, month + 1, dayOfMonth);
                  // The profile is fetched again when the date is picked, not taken from the
                  // instance captured when the list was built.
                  HealthProfile profile = HealthProfile.getInstance(activity);
                  // An unchanged date returns without logging or saving: the picked date's
                  // calendar epoch seconds are compared with the stored birthTimestamp. A null
                  // timestamp means no date yet, so any pick is saved.
                  if (profile.getBabiesInfo()[finalI].birthTimestamp != null &&
                      date.calendarEpochSeconds() ==
                          profile.getBabiesInfo()[finalI].birthTimestamp) {
                    return;
                  }

                  HealthProfileLogging.logTextItemUpdated(getKey(), date.toString());
                  profile.getBabiesInfo()[finalI].birthTimestamp = date.calendarEpochSeconds();
                  // Persists the profile and marks it modified, as every edit in this adapter does
                  // after writing a field.
                  profile.saveWithTimeModifiedSet(activity);
                }
              };
              // The shared pickerListener is attached to every picker fragment this adapter opens.
              dp.setListener = pickerListener;
              dp.show(activity.getSupportFragmentManager(), "SimpleDatePicker");
            }
          };
        }

        @Override
        public boolean isVisible() {
          return userManager.getPregnancyStatus() == Pregnancy.Status.BORN;
        }

        @Override
        public String getSubtitle() {
          // A null, zero or negative timestamp counts as unset and shows the generic choose
          // prompt.
          if (!hasValue(profile)) {
            return activity.getString(R.string.choose);
          }
          // The stored value is Unix seconds, converted back to a date for display.
          SimpleDate d = SimpleDate.fromUnixSeconds(profile.getBabiesInfo()[finalI].birthTimestamp);
          return d.formatDefault(activity);
        }

        @Override
        public String getTitle() {
          return activity.getString(R.string.setting_baby_birthday);
        }

        @Override
        public boolean hasValue(HealthProfile profile) {
          // Both checks are needed because birthTimestamp can be null and unboxing it for the
          // comparison would throw.
          return profile.getBabiesInfo()[finalI].birthTimestamp != null &&
              profile.getBabiesInfo()[finalI].birthTimestamp > 0;
        }
      });

      items.add(new HealthProfileItem() {
        @Override
        public String getKey() {
          return "BabyWeight" + finalI;
        }

        @Override
        public Runnable getAction() {
          return new Runnable() {
            @Override
            public void run() {
              HealthProfileLogging.logCellClick(getKey());
              BabyWeightPicker weightPicker = new BabyWeightPicker();

              weightPicker.setListener = pickerListener;
              // Seeds the picker with the stored weight, read fresh from the profile at tap time.
              weightPicker.initialValue =
                  HealthProfile.getInstance(activity).getBabiesInfo()[finalI].birthWeight;

              weightPicker.resultListener = new FloatPickerInputResultListener() {
                @Override
                public void onFloatResult(float results) {
                  HealthProfile profile = HealthProfile.getInstance(activity);
                  // Float.compare gives an exact match, so re-picking the stored weight returns
                  // before logging or saving; any other value, however close, is written.
                  if (Float.compare(profile.getBabiesInfo()[finalI].birthWeight, results) == 0) {
                    return;
                  }

                  HealthProfileLogging.logTextItemUpdated(getKey(), Float.toString(results));
                  profile.getBabiesInfo()[finalI].birthWeight = results;
                  profile.saveWithTimeModifiedSet(activity);
                }
              };
              weightPicker.show(activity.getSupportFragmentManager(), "BabyWeightPicker");
            }
          };
        }

        @Override
        public boolean isVisible() {
          return userManager.getPregnancyStatus() == Pregnancy.Status.BORN;
        }

        @Override
        public String getSubtitle() {
          if (!hasValue(profile)) {
            return activity.getString(R.string.choose);
          }
          // Only reached for a positive weight; formatting is left to UnitUtil.
          return UnitUtil.formatWeight(activity,
              profile.getBabiesInfo()[finalI].birthWeight);
        }

        @Override
        public String getTitle() {
          return activity.getString(R.string.setting_birth_weight);
        }

        @Override
        public boolean hasValue(HealthProfile profile) {
          // A weight of zero or less is treated as not entered.
          return profile.getBabiesInfo()[finalI].birthWeight > 0;
        }
      });

      items.add(new HealthProfileItem() {
        @Override
        public String getKey() {
          return "BabyHeight" + finalI;
        }

        @Override
        public Runnable getAction() {
          return new Runnable() {
            @Override
            public void run() {
              HealthProfileLogging.logCellClick(getKey());
              BabyHeightPicker heightPicker = new BabyHeightPicker();

              heightPicker.setListener = pickerListener;
              // Same pattern as the weight row: the picker starts from the stored height.
              heightPicker.initialValue =
                  HealthProfile.getInstance(activity).getBabiesInfo()[finalI].birthHeight;

              heightPicker.resultListener = new FloatPickerInputResultListener() {
                @Override
                public void onFloatResult(float results) {
                  HealthProfile profile = HealthProfile.getInstance(activity);
                  // Picking the stored height again returns before logging or saving.
                  if (Float.compare(profile.getBabiesInfo()[finalI].birthHeight, results) == 0) {
                    return;
                  }

                  HealthProfileLogging.logTextItemUpdated(getKey(), Float.toString(results));
                  profile.getBabiesInfo()[finalI].birthHeight = results;
                  profile.saveWithTimeModifiedSet(activity);
                }
              };
              heightPicker.show(activity.getSupportFragmentManager(), "BabyHeightPicker");
            }
          };
        }

        @Override
        public boolean isVisible() {
          return userManager.getPregnancyStatus() == Pregnancy.Status.BORN;
        }

        @Override
        public String getSubtitle() {
          if (!hasValue(profile)) {
            return activity.getString(R.string.choose);
          }
          return UnitUtil.formatHeight(activity,
              profile.getBabiesInfo()[finalI].birthHeight);
        }

        @Override
        public String getTitle() {
          return activity.getString(R.string.setting_birth_height);
        }

        @Override
        public boolean hasValue(HealthProfile profile) {
          // Zero or a negative height means not entered.
          return profile.getBabiesInfo()[finalI].birthHeight > 0;
        }
      });

      items.add(new HealthProfileItem() {
        @Override
        public String getKey() {
          return "BabyHeadCircum" + finalI;
        }

        @Override
        public Runnable getAction() {
          return new Runnable() {
            @Override
            public void run() {
              HealthProfileLogging.logCellClick(getKey());
              // Unlike the weight and height rows, the profile is fetched once at tap time and the
              // result listener below writes into that same captured instance.
              final HealthProfile profile = HealthProfile.getInstance(activity);
              BabyHeadCircumPicker headCircumPicker = new BabyHeadCircumPicker();

              headCircumPicker.setListener = pickerListener;
              headCircumPicker.initialValue = profile.getBabiesInfo()[finalI].headCircum;

              headCircumPicker.resultListener = new FloatPickerInputResultListener() {
                @Override
                public void onFloatResult(float results) {
                  // Picking the stored circumference again returns before logging or saving.
                  if (Float.compare(profile.getBabiesInfo()[finalI].headCircum, results) == 0) {
                    return;
                  }

                  HealthProfileLogging.logTextItemUpdated(getKey(), Float.toString(results));
                  profile.getBabiesInfo()[finalI].headCircum = results;
                  profile.saveWithTimeModifiedSet(activity);
                }
              };

              headCircumPicker.show(activity.getSupportFragmentManager(), "BabyCircumPicker");
            }
          };
        }

        @Override
        public boolean isVisible() {
          return userManager.getPregnancyStatus() == Pregnancy.Status.BORN;
        }

        @Override
        public String getSubtitle() {
          if (!hasValue(profile)) {
            return activity.getString(R.string.choose);
          }
          // Circumference is a length, so it is formatted with the height formatter used for
          // preferences.
          return UnitUtil.formatHeightForPrefs(activity,
              profile.getBabiesInfo()[finalI].headCircum);
        }

        @Override
        public String getTitle() {
          return activity.getString(R.string.hp_baby_head_circum);
        }

        @Override
        public boolean hasValue(HealthProfile profile) {
          // Zero or a negative circumference means not entered.
          return profile.getBabiesInfo()[finalI].headCircum > 0;
        }
      });

      items.add(new HealthProfileItem() {
        @Override
        public String getKey() {
          return "BabyNICU" + finalI;
        }

        @Override
        public Runnable getAction() {
          return new Runnable() {
            @Override
            public void run() {
              HealthProfileLogging.logCellClick(getKey());

              final HealthProfile profile = HealthProfile.getInstance(activity);

              // Snapshot of the stored days at the moment the dialog opens; both buttons compare
              // against this value, not a fresh read.
              final Integer stayedInNICUDays = profile.getBabiesInfo()[finalI].stayedInNICUDays;

              AlertDialog.Builder builder = new AlertDialog.Builder(activity);
              builder.setTitle(R.string.born_baby_nicu_detail);
              final View dlg = View.inflate(activity,
                  R.layout.double_number_picker_dialog, null);
              final NumberPicker left = (NumberPicker) dlg.findViewById(com.facebook.R.id.left);
              // Days are limited to 0 through 365.
              left.setMinValue(0);
              left.setMaxValue(365);
              // A null or out-of-range stored value is not applied, so the picker stays at its
              // starting value.
              if (stayedInNICUDays != null) {
                if (stayedInNICUDays >= 0 && stayedInNICUDays <= 365) {
                  left.setValue(stayedInNICUDays);
                }
              }

              left.performLongClick();

              NumberPicker right = (NumberPicker) dlg.findViewById(com.facebook.R.id.right);
              // The shared two-picker layout is reused and its right picker hidden, since only one
              // number is entered.
              right.setVisibility(View.GONE);

              builder.setView(dlg);
              // This plain AlertDialog gets no pickerListener, so each button that changes data
              // refreshes the adapter itself.
              builder.setPositiveButton(R.string.dlg_btn_set, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                  // Integer.equals with the boxed int means a stored 3 and a picked 3 count as no
                  // change, and the dialog closes without saving.
                  int inputVal = left.getValue();
                  // no change
                  if (stayedInNICUDays != null && stayedInNICUDays.equals(inputVal)) {
                    return;
                  }

                  HealthProfileLogging.logNumberItemUpdated(inputVal, getKey());
                  left.clearFocus();

                  // Stores the picked number, which may be 0; the subtitle shows 0 as a no answer,
                  // not as unset.
                  profile.getBabiesInfo()[finalI].stayedInNICUDays = inputVal;
                  profile.saveWithTimeModifiedSet(activity);
                  BabyInfoAdapter.this.refresh();
                }
              }).setNegativeButton(R.string.dailydata_btn_startover,
                  new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                      if (stayedInNICUDays == null) {
                        // The value is already empty
                        return;
                      }

                      // -1 is logged as the marker for a cleared value, since null cannot be
                      // passed as an int.
                      HealthProfileLogging.logNumberItemUpdated(-1, getKey());
                      profile.getBabiesInfo()[finalI].stayedInNICUDays = null;
                      profile.saveWithTimeModifiedSet(activity);
                      BabyInfoAdapter.this.refresh();
                    }
                  });
              builder.create().show();
            }
          };
        }

        @Override
        public boolean isVisible() {
          return userManager.getPregnancyStatus() == Pregnancy.Status.BORN;
        }

        @Override
        public String getSubtitle() {
          // A positive count shows a plural day string, for example 5 gives the plural form with
          // 5, and 0 shows the negative answer. Null or a negative number falls through to the
          // choose prompt.
          if (profile.getBabiesInfo()[finalI].stayedInNICUDays != null &&
              profile.getBabiesInfo()[finalI].stayedInNICUDays > 0) {
            return activity.getResources().getQuantityString(R.plurals.day,
                profile.getBabiesInfo()[finalI].stayedInNICUDays,
                profile.getBabiesInfo()[finalI].stayedInNICUDays);
          } else if (profile.getBabiesInfo()[finalI].stayedInNICUDays != null &&
              profile.getBabiesInfo()[finalI].stayedInNICUDays == 0) {
            return activity.getString(R.string.normal_negative_no);
          } else {
            return activity.getString(R.string.choose);
          }
        }

        @Override
        public String getTitle() {
          return activity.getString(R.string.born_baby_nicu);
        }

        @Override
        public boolean hasValue(HealthProfile profile) {
          // Unlike the measurement rows, 0 counts as a value here because it records an answer of
          // no days.
          return profile.getBabiesInfo()[finalI].stayedInNICUDays != null;
        }
      });

      // Plain decimal labels for the Apgar picker, so 7 shows as 7.
      final NumberPicker.Formatter formatter = new NumberPicker.Formatter() {
        @Override
        public String format(int value) {
          return Integer.toString(value);
        }
      };

      // Apgar scores are limited to the range 0 through 10.
      items.add(new RangedIntSelectItem(R.string.setting_apgar, 0, 10, formatter) {
        @Override
        public String getKey() {
          return "APGAR" + finalI;
        }

        @Override
        public boolean isVisible() {
          return userManager.getPregnancyStatus() == Pregnancy.Status.BORN;
        }

        @Override
        public Object getValue(HealthProfile profile) {
          // Returns the stored score as-is; storeValue below expects the value it receives to be
          // an Integer, which the int cast unboxes.
          return profile.getBabiesInfo()[finalI].apgar;
        }

        @Override
        public void setValue(Object newVal) {
          // nothing to do
        }

        @Override
        public void storeValue(HealthProfile profile, Object value) {
          profile.getBabiesInfo()[finalI].apgar = (int) value;
        }
      });
    }

    return items;
  }

  /**
   * List dialog for choosing 1 to 10 babies; the list position maps to a count of position plus 1.
   */
  public static class BabayCountListPickerFragment extends ListPickerFragment {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public int getTitleRes() {
      // When the fragment is no longer attached to an activity it dismisses itself and returns a
      // placeholder instead of using a null context.
      if (getActivity() == null) {
        dismissAllowingStateLoss();
        return 0;
      }
      Pregnancy.Status status = Pregnancy.Status.get(new PregnancyCache(getActivity()).getStatus());
      return status == Pregnancy.Status.BORN ? R.string.settings_how_many_baby_this_pregnancy_postpartum :
          R.string.settings_how_many_baby_this_pregnancy;
    }

    @Override
    public CharSequence[] getItems() {
      if (getActivity() == null) {
        dismissAllowingStateLoss();
        return null;
      }
      // Ten fixed entries, where entry i is the plural label for i + 1 babies.
      CharSequence[] items = new CharSequence[10];
      for (int i = 0; i < 10; i++) {
        items[i] = getActivity().getResources().getQuantityString(R.plurals.baby_count,
            i + 1, i + 1);
      }
      return items;
    }

    @Override
    public void onItemSelected(DialogInterface dialog, int position) {
      // The key comes from the arguments set by the count row; without it the picker dismisses and
      // changes nothing.
      String key;
      if (getArguments() != null) {
        key = getArguments().getString("BabayCountListPickerFragment.key", null);
      } else {
        key = null;
      }

      if (key == null) {
        dismissAllowingStateLoss();
        return;
      }

      HealthProfile profile = HealthProfile.getInstance(getContext());
      int oldCount = profile.getBabiesInfo().length;
      int newCount = position + 1;
      // Choosing the current count is a no-op, with no log and no save.
      if (oldCount == newCount) return;

      // Works on a copy of the array. Shrinking removes entries from the end, so going from 3 to 1
      // keeps only the first baby, while growing appends new empty BabyInfo entries.
      final ArrayList<HealthProfile.BabyInfo> list =
          new ArrayList<>(Arrays.asList(profile.getBabiesInfo()));
      while (list.size() > newCount) {
        list.remove(list.size() - 1);
      }
      while (list.size() < newCount) {
        list.add(new HealthProfile.BabyInfo());
      }

      // Shrinking loses data, so it is applied only after the warning is confirmed; cancel leaves
      // the profile untouched. The context is captured now for use inside the confirm callback.
      if (oldCount > newCount) {
        final Context ctx = getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.settings_baby_number_truncate_warning_content);
        builder.setTitle(R.string.warning);
        builder.setPositiveButton(
            R.string.settings_truncate_warning_ok,
            (dialogInterface, which) -> {
              HealthProfileLogging.logNumberItemUpdated(newCount, key);
              // The array is sized to newCount, so toArray fills it directly instead of allocating
              // another.
              profile.setBabiesInfo(list.toArray(new HealthProfile.BabyInfo[newCount]));
              profile.saveWithTimeModifiedSet(ctx);
            });
        builder.setNegativeButton(R.string.normal_cancel, null);
        builder.create().show();
      } else {
        // Growing loses nothing and is applied at once, without a warning.
        HealthProfileLogging.logNumberItemUpdated(newCount, key);
        profile.setBabiesInfo(list.toArray(new HealthProfile.BabyInfo[newCount]));
        profile.saveWithTimeModifiedSet(getContext());
      }
    }
  }
}
