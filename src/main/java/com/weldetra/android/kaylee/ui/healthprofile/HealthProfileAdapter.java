/*
 * Builds the rows of a health profile settings screen, grouped under section headers whose
 * visibility depends on the pregnancy status from userManager (PREGNANCY, BORN or MISCARRIAGE) and
 * on whether the default locale's country is US. The list-select, multiple-choice, ranged and text
 * rows move one HealthProfile field through getValue and storeValue. A few of them also copy the
 * choice into a PregnancyCache in setValue or storeValue. The due date, height, prior weight and
 * birthday rows instead return action Runnables that open picker dialogs. Their callbacks skip an
 * unchanged value, then update the HealthProfile singleton and save it with
 * saveWithTimeModifiedSet, and some also write SharedPreferences keys, flag a key with syncManager
 * or post events through Train.
 */
package com.weldetra.android.kaylee.ui.healthprofile;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.event.DueDateUpdateEvent;
import com.weldetra.android.kaylee.event.HomeNeedARefreshEvent;
import com.weldetra.android.kaylee.model.HealthProfile;
import com.weldetra.android.kaylee.model.Pregnancy;
import com.weldetra.android.kaylee.model.PregnancyCache;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.model.UserPref;
import com.weldetra.android.kaylee.sync.SyncManager;
import com.weldetra.android.kaylee.ui.me.SettingDataAdapter;
import com.weldetra.android.kaylee.ui.picker.BirthdayPicker;
import com.weldetra.android.kaylee.ui.picker.DueDatePicker;
import com.weldetra.android.kaylee.ui.picker.HeightPicker;
import com.weldetra.android.kaylee.ui.picker.WeightPicker;
import com.weldetra.android.kaylee.ui.picker.base.FloatPickerInputResultListener;
import com.weldetra.android.kaylee.ui.widget.BaseAdapterItem;
import com.weldetra.android.kaylee.utils.UnitUtil;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.utils.TimeUtil;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.data.SimpleDate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Supplies the concrete rows for HealthProfileBaseAdapter; activity, userManager, syncManager,
 * dbModel, pickerListener and refreshSyncedData are used here without being declared, so they are
 * inherited from that base class.
 */
public class HealthProfileAdapter extends HealthProfileBaseAdapter {
  /**
   * Only the breastfeed row uses this shared cache; every other row builds a fresh PregnancyCache
   * from the activity at the moment it reads or writes.
   */
  public final PregnancyCache pregnancyCache;

  public HealthProfileAdapter(BaseActivity activity, UserManager userManager,
      SyncManager syncManager, DbModel dbModel) {
    super(activity, userManager, syncManager, dbModel);
    // Built from the application context, so this field, which lives as long as the adapter, is
    // not tied to the activity instance.
    pregnancyCache = new PregnancyCache(activity.getApplicationContext());
  }

  /**
   * Compares the default locale's country code with "US" ignoring case, so en_US gives true and
   * en_GB gives false. The result decides whether the income, insurance and zipcode rows or the
   * location row are shown.
   */
  public static boolean isUsLocale(HealthProfileAdapter adapter) {
    return Locale.getDefault().getCountry().equalsIgnoreCase("US");
  }

  @Override
  public List<BaseAdapterItem> getItems() {
    // List order is display order. Each section header comes right before the rows it heads, and
    // rows whose isVisible returns false are left out.
    List<BaseAdapterItem> list = new ArrayList<>();

    // The general header returns no action and is visible for every pregnancy status.
    list.add(new SettingDataAdapter.SectionHeader() {
      @Override
      public String getTitle() {
        return activity.getString(R.string.hp_section_general);
      }

      @Override
      public String getKey() {
        return "GeneralSection";
      }

      @Override
      public Runnable getAction() {
        return null;
      }

      @Override
      public boolean isVisible() {
        return true;
      }
    });

    // The pregnancy number row is shown only while pregnant. Its value lives in
    // HealthProfile.pregnancyNumber alone, because setValue copies it nowhere else.
    list.add(new OneBasedListSelectItem(R.string.hp_pregnancy_number, R.array.number_of_child) {
      @Override
      public String getKey() {
        return "pregnancy_number";
      }

      @Override
      public boolean isVisible() {
        return userManager.getPregnancyStatus() == Pregnancy.Status.PREGNANCY;
      }

      @Override
      public Object getValue(HealthProfile h) {
        return h.pregnancyNumber;
      }

      @Override
      public void storeValue(HealthProfile h, Object val) {
        h.pregnancyNumber = (Integer) val;
      }

      @Override
      public void setValue(Object val) {

      }

    });

    // The due date row reads the PregnancyCache, not the HealthProfile passed to hasValue. A
    // stored timestamp above zero counts as a chosen date.
    list.add(new HealthProfileItem() {
      @Override
      public boolean hasValue(HealthProfile h) {
        return (new PregnancyCache(activity).getDueDateTimestamp() > 0);
      }

      @Override
      public boolean isVisible() {
        return userManager.getPregnancyStatus() == Pregnancy.Status.PREGNANCY;
      }

      @Override
      public String getTitle() {
        return activity.getString(R.string.setting_due_date);
      }

      @Override
      public String getSubtitle() {
        PregnancyCache pregnancyCache = new PregnancyCache(activity);
        // A timestamp of exactly zero means no due date has been picked, so the subtitle asks the
        // user to choose one instead of formatting a date.
        if (pregnancyCache.getDueDateTimestamp() == 0) {
          return activity.getString(R.string.choose);
        } else {
          return SimpleDate.fromUnixSeconds(pregnancyCache.getDueDateTimestamp())
              .formatDefault(activity);
        }
      }

      @Override
      public Runnable getAction() {
        return new Runnable() {
          @Override public void run() {
            HealthProfileLogging.logCellClick("due_date");
            final HealthProfile instance = HealthProfile.getInstance(activity);
            final PregnancyCache cache = new PregnancyCache(activity);

            // The status here comes from the cache, while visibility comes from userManager. Once
            // the cache reports BORN, a toast is shown and the picker never opens.
            if (Pregnancy.Status.get(cache.getStatus()) == Pregnancy.Status.BORN) {
              Toast.makeText(activity,
                  activity.getString(R.string.setting_cannot_change_due_date), Toast.LENGTH_SHORT)
                  .show();
            } else {
              DueDatePicker picker = new DueDatePicker();
              // pickerListener is the adapter-wide listener that is handed to every picker this
              // class opens.
              picker.setListener = pickerListener;
              picker.initialDate = SimpleDate.fromUnixSeconds(cache.getDueDateTimestamp()).toString();
              picker.userDateListener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int date) {

                  // DatePickerDialog gives a zero-based month, so adding one turns it into the
                  // one-based month SimpleDate takes, for example month 2 from the dialog becomes
                  // 3.
                  final SimpleDate simpleDate = new SimpleDate(year, month + 1, date);
                  final boolean hasChanged = !simpleDate.equals(instance.getDuedate());
                  final boolean localChanged = simpleDate.calendarEpochSeconds() != cache.getDueDateTimestamp();
                  // Returns early only when the picked date matches both the profile's due date
                  // and the cache timestamp. If either store differs, both are rewritten below,
                  // which also brings a profile and a cache that disagree back in line.
                  if (!hasChanged && !localChanged) {
                    return;
                  }

                  final long oldTimeStamp = instance.getDuedate().calendarEpochSeconds();
                  final long newTimeStamp = simpleDate.calendarEpochSeconds();
                  HealthProfileLogging.logTextItemUpdated("due_date", simpleDate.toString());

                  // Order matters: the profile is saved first, then the cache timestamp and the
                  // synced data. The two events are posted only after both stores hold the new
                  // date.
                  instance.setDuedate(simpleDate);
                  instance.saveWithTimeModifiedSet(activity);

                  cache.setDueDateTimestamp(simpleDate.calendarEpochSeconds());
                  refreshSyncedData();

                  Train.getInstance().postEvent(new HomeNeedARefreshEvent());
                  // DueDateUpdateEvent carries the newly picked date, and HomeNeedARefreshEvent
                  // carries nothing.
                  Train.getInstance().postEvent(new DueDateUpdateEvent(simpleDate));
                }
              };
              // The tag identifies the dialog fragment in the activity's support fragment manager.
              picker.show(activity.getSupportFragmentManager(), "DueDatePicker");
            }
          }
        };
      }

      @Override
      public String getKey() {
        return "due_date";
      }

    });

    // The title resource is chosen once, when getItems runs, so a change of status only changes
    // the title after the list is rebuilt. isVisible, in contrast, rereads the status on every
    // call and hides the row only for MISCARRIAGE.
    list.add(new ActivityBackedItem(
            userManager.getPregnancyStatus() == Pregnancy.Status.PREGNANCY ?
                R.string.settings_how_many_baby_this_pregnancy :
                R.string.settings_how_many_baby_this_pregnancy_postpartum) {
      @Override
      public boolean isVisible() {
        return userManager.getPregnancyStatus() != Pregnancy.Status.MISCARRIAGE;
      }

      @Override
      public String getSubtitle() {
        // The count is the length of the profile's babiesInfo array. getQuantityString uses it
        // both to pick the plural form and as the format argument, so 1 gives the singular text
        // and 3 gives the plural text with 3 in it.
        int nBaby = HealthProfile.getInstance(activity).getBabiesInfo().length;

        return activity.getResources()
            .getQuantityString(R.plurals.baby_count, nBaby, nBaby);
      }

      @Override
      public String getKey() {
        return "BabyInfoActivity";
      }
    });

    // Pregnancy method uses zero-based indexes into how_pregnant_options and is shown only while
    // pregnant.
    list.add(new ZeroBasedListSelectItem(R.string.hp_pregnancy_method,
        R.array.how_pregnant_options) {
      @Override
      public String getKey() {
        return "pregnancy_method";
      }

      @Override
      public boolean isVisible() {
        return userManager.getPregnancyStatus() == Pregnancy.Status.PREGNANCY;
      }

      @Override
      public Object getValue(HealthProfile h) {
        // Starts from the cache's value and lets a non-null profile field override it. With cache
        // 2 and profile 1 the row shows 1; with a null profile field it shows the cache's 2.
        int how = new PregnancyCache(activity).getHow();
        if (h.pregnancyMethod != null && !h.pregnancyMethod.equals(how)) {
          how = h.pregnancyMethod;
        }
        return how;
      }

      @Override
      public void storeValue(HealthProfile h, Object val) {
        // The (int) cast unboxes val, so a null val throws a NullPointerException.
        h.pregnancyMethod = (int) val;
      }

      @Override
      public void setValue(Object val) {
        // Copies the chosen index into a fresh cache and then calls refreshSyncedData, so the
        // cache agrees with the pregnancyMethod field set in storeValue.
        PregnancyCache pregnancyCache = new PregnancyCache(activity);
        pregnancyCache.setHow((Integer) val);
        refreshSyncedData();
      }

    });

    // The OB/GYN row does not override isVisible and stores its zero-based index in obgynMidwife
    // only.
    list.add(new ZeroBasedListSelectItem(R.string.hp_obgyn, R.array.hp_obgyn_values) {
      @Override
      public String getKey() {
        return "obgyn";
      }

      @Override
      public Object getValue(HealthProfile h) {
        return h.obgynMidwife;
      }

      @Override
      public void storeValue(HealthProfile h, Object val) {
        h.obgynMidwife = (int) val;
      }

      @Override
      public void setValue(Object val) {

      }

    });

    // The height row treats a profile height above zero as set and formats it with UnitUtil for
    // the subtitle.
    list.add(new HealthProfileItem() {
      @Override
      public String getSubtitle() {
        HealthProfile healthProfile = HealthProfile.getInstance(activity);
        if (!hasValue(healthProfile)) {
          return activity.getString(R.string.choose);
        } else {
          return UnitUtil.formatHeightForPrefs(activity, healthProfile.height);
        }
      }

      @Override
      public String getTitle() {
        return activity.getString(R.string.setting_height);
      }

      @Override
      public boolean hasValue(HealthProfile h) {
        return h.height > 0;
      }

      @Override
      public Runnable getAction() {
        return new Runnable() {
          @Override public void run() {
            HealthProfileLogging.logCellClick("height");
            HeightPicker picker = new HeightPicker();
            picker.setListener = pickerListener;

            // The picker starts from the "height" preference, defaulting to 0.0f, not from the
            // profile, but the result is compared with the profile's height.
            picker.heightCm = UserPref.preferences.get().getFloat("height", 0.0f);
            picker.resultListener = new FloatPickerInputResultListener() {
              @Override
              public void onFloatResult(float height) {
                HealthProfile healthProfile = HealthProfile.getInstance(activity);
                // Float.compare returns 0 for an identical value, so picking the current height
                // writes nothing and flags nothing for sync.
                if (Float.compare(healthProfile.height, height) == 0) {
                  return;
                }
                // The same height goes to both the "height" and "mom_height" keys through two
                // editors. apply updates memory at once and writes to disk in the background, and
                // "height" is then flagged as modified user data for syncManager.
                SharedPreferences.Editor editor = UserPref.preferences.get().edit();
                editor.putFloat("height", height);
                editor.apply();
                SharedPreferences.Editor momEditor = UserPref.preferences.get().edit();
                momEditor.putFloat("mom_height", height);
                momEditor.apply();

                syncManager.addModifiedUserData("height");

                HealthProfileLogging.logTextItemUpdated("height", Float.toString(height));
                // The profile is updated last, after the preferences and the sync flag, and saved
                // with its modified time stamped.
                healthProfile.height = height;
                healthProfile.saveWithTimeModifiedSet(activity);
              }
            };
            picker.show(activity.getSupportFragmentManager(), "HeightPicker");
          }
        };
      }

      @Override
      public String getKey() {
        return "height";
      }
    });

    // The prior pregnancy weight row is shown only while pregnant and counts a weight above zero
    // as set.
    list.add(new HealthProfileItem() {
      @Override
      public boolean isVisible() {
        return userManager.getPregnancyStatus() == Pregnancy.Status.PREGNANCY;
      }

      @Override
      public String getSubtitle() {
        HealthProfile healthProfile = HealthProfile.getInstance(activity);
        if (!hasValue(healthProfile)) {
          return activity.getString(R.string.choose);
        } else {
          return UnitUtil.formatWeightForPrefs(activity, healthProfile.priorPregnancyWeight);
        }
      }

      @Override
      public String getTitle() {
        return activity.getString(R.string.setting_weight);
      }

      @Override
      public boolean hasValue(HealthProfile h) {
        return h.priorPregnancyWeight > 0;
      }

      @Override
      public Runnable getAction() {
        return new Runnable() {
          @Override public void run() {
            HealthProfileLogging.logCellClick("prior_pregnancy_weight");
            // The profile instance is captured when the row is tapped, so the callback compares
            // the result with, and writes to, that same object.
            final HealthProfile instance = HealthProfile.getInstance(activity);

            WeightPicker weightPicker = new WeightPicker();
            weightPicker.setListener = pickerListener;
            // The picker opens at the stored weight, which is zero when none has been set yet.
            weightPicker.currentWeight = instance.priorPregnancyWeight;
            weightPicker.resultListener = new FloatPickerInputResultListener() {
              @Override
              public void onFloatResult(float priorPregnancyWeight) {
                if (Float.compare(priorPregnancyWeight, instance.priorPregnancyWeight) == 0) {
                  return;
                }

                HealthProfileLogging.logTextItemUpdated("prior_pregnancy_weight",
                    Float.toString(priorPregnancyWeight));
                // Unlike height, this weight touches no preference key and flags nothing for
                // syncManager; only the profile is saved.
                instance.priorPregnancyWeight = priorPregnancyWeight;
                instance.saveWithTimeModifiedSet(activity);
              }
            };
            weightPicker.show(activity.getSupportFragmentManager(), "WeightPicker");
          }
        };
      }

      @Override
      public String getKey() {
        return "prior_pregnancy_weight";
      }
    });

    // The birthday row reads its value from UserPref in seconds, and 0L there means no birthday is
    // stored.
    list.add(new HealthProfileItem() {
      @Override
      public String getSubtitle() {
        if (UserPref.getBirthday() == 0L) {
          return activity.getString(R.string.choose);
        } else {
          return SimpleDate.fromUnixSeconds(UserPref.getBirthday())
              .formatDefault(activity);
        }
      }

      @Override
      public String getTitle() {
        return activity.getString(R.string.setting_birthday);
      }

      @Override
      public boolean hasValue(HealthProfile h) {
        return UserPref.getBirthday() > 0;
      }

      @Override
      public Runnable getAction() {
        return new Runnable() {
          @Override public void run() {
            HealthProfileLogging.logCellClick("birth_date");
            BirthdayPicker picker = new BirthdayPicker();
            picker.setListener = pickerListener;
            // Starts the picker at the stored birthday. When none is stored, it opens 28 years
            // before today instead.
            picker.initialDate = SimpleDate.fromUnixSeconds(UserPref.getBirthday()).toString();
            if (UserPref.getBirthday() == 0L) {
              picker.initialDate = SimpleDate.now().addYears(-28).toString();
            }

            picker.userDateListener = new DatePickerDialog.OnDateSetListener() {
              @Override
              public void onDateSet(DatePicker datePicker, int year, int month, int date) {
                // The zero-based dialog month is shifted to SimpleDate's one-based month, as in
                // the due date row.
                final SimpleDate simpleDate = new SimpleDate(year, month + 1, date);
                HealthProfile healthProfile = HealthProfile.getInstance(activity);
                // The comparison uses the profile's birthdate, not the preference value that
                // getSubtitle and hasValue read.
                if (simpleDate.equals(healthProfile.getBirthdate())) {
                  return;
                }

                // The new birthday is written as calendar epoch seconds under "birthday" and
                // flagged for sync before the profile's birthdate is changed and saved.
                SharedPreferences.Editor editor = UserPref.preferences.get().edit();
                editor.putLong("birthday", simpleDate.calendarEpochSeconds());
                editor.apply();
                syncManager.addModifiedUserData("birthday");

                final long oldTimeStamp = healthProfile.getBirthdate().calendarEpochSeconds();
                final long newTimeStamp = simpleDate.calendarEpochSeconds();

                HealthProfileLogging.logTextItemUpdated("birth_date", simpleDate.toString());
                healthProfile.setBirthdate(simpleDate);
                healthProfile.saveWithTimeModifiedSet(activity);
              }
            };

            picker.show(activity.getSupportFragmentManager(), "BirthdayPicker");
          }
        };
      }

      @Override
      public String getKey() {
        return "birth_date";
      }
    });

    // getValue and storeValue move h.exercise as an int. The five candidate values are passed in a
    // fixed order next to the hp_physical_activity_levels array, in a modifiable ArrayList copied
    // from Arrays.asList.
    list.add(new ValueBasedListSelectItem(R.string.hp_physical_activity,
        R.array.hp_physical_activity_levels,
        new ArrayList<Object>(Arrays.asList(32, 64, 4, 8, 16))) {
      @Override
      public Object getValue(HealthProfile h) {
        return h.exercise;
      }

      @Override
      public void storeValue(HealthProfile h, Object val) {
        h.exercise = (int) val;
      }

      @Override
      public String getKey() {
        return "physical_activity";
      }

      @Override
      public void setValue(Object val) {

      }
    });

    // The current baby header and the three rows after it are shown only when the status is BORN.
    list.add(new SettingDataAdapter.SectionHeader() {
      @Override
      public String getTitle() {
        return activity.getString(R.string.hp_section_current_baby);
      }

      /**
       * Return a unique string as id for this item
       *
       * @return unique id
       */
      @Override
      public String getKey() {
        return "CurrentBabySection";
      }

      @Override
      public Runnable getAction() {
        return null;
      }

      @Override
      public boolean isVisible() {
        return userManager.getPregnancyStatus() == Pregnancy.Status.BORN;
      }
    });

    // Delivery procedure is a multiple-choice row whose value is a String array read and written
    // through the profile's getter and setter.
    list.add(new MultipleChoiceItem(R.string.hp_delivery_procedure,
        R.array.hp_delivery_assist_procedure, false) {

      /**
       * Return a unique string as id for this item
       *
       * @return unique id
       */
      @Override
      public String getKey() {
        return "delivery_procedure";
      }

      @Override
      public boolean isVisible() {
        return userManager.getPregnancyStatus() == Pregnancy.Status.BORN;
      }

      @Override
      public Object getValue(HealthProfile h) {
        return h.getDeliveryProcedure();
      }

      @Override
      public void storeValue(HealthProfile h, Object val) {
        // val must be a String array; any other type makes this cast throw ClassCastException.
        h.setDeliveryProcedure((String[]) val);
      }

      @Override
      public void setValue(Object val) {
      }
    });

    // Complications work like delivery procedure: a String array moved through getComplications
    // and setComplications.
    list.add(new MultipleChoiceItem(R.string.hp_complications,
        R.array.hp_complications, false) {

      /**
       * Return a unique string as id for this item
       *
       * @return unique id
       */
      @Override
      public String getKey() {
        return "complications";
      }

      @Override
      public boolean isVisible() {
        return userManager.getPregnancyStatus() == Pregnancy.Status.BORN;
      }

      @Override
      public Object getValue(HealthProfile h) {
        return h.getComplications();
      }

      @Override
      public void storeValue(HealthProfile h, Object val) {
        h.setComplications((String[]) val);
      }

      @Override
      public void setValue(Object val) {
      }
    });

    // Breastfeed uses zero-based indexes into hp_breastfeed and is shown only when the status is
    // BORN.
    list.add(new ZeroBasedListSelectItem(R.string.hp_breastfeed, R.array.hp_breastfeed) {
      @Override
      public String getKey() {
        return "breastfeed";
      }

      @Override
      public boolean isVisible() {
        return userManager.getPregnancyStatus() == Pregnancy.Status.BORN;
      }

      @Override
      public Object getValue(HealthProfile h) {
        return h.breastfeed;
      }

      @Override
      public void setValue(Object val) {
      }

      @Override
      public void storeValue(HealthProfile h, Object val) {
        // The profile keeps the exact index while the cache only records zero or not. Choice 0
        // stores 0 in both, and choice 2 stores 2 in the profile and 1 in the cache.
        h.breastfeed = (int) val;
        if (h.breastfeed == 0) {
          pregnancyCache.setBreastFeed(0);
        } else {
          pregnancyCache.setBreastFeed(1);
        }

        // This runs in storeValue rather than setValue. The cache's modified time is stamped
        // before dbModel is told that the cache changed.
        pregnancyCache.setTimeModified(TimeUtil.currentTimestamp());
        // The shared pregnancyCache field is the one written above, so the cache being saved is
        // the one that holds the new breastfeed flag and time.
        dbModel.savePregnancyFromStore();
      }
    });

    // The loss header and the miscarriage week row are shown only when the status is MISCARRIAGE.
    list.add(new SettingDataAdapter.SectionHeader() {
      @Override
      public String getTitle() {
        return activity.getString(R.string.hp_section_current_loss);
      }

      @Override
      public String getKey() {
        return "CurrentLossSection";
      }

      @Override
      public Runnable getAction() {
        return null;
      }

      @Override
      public boolean isVisible() {
        return userManager.getPregnancyStatus() == Pregnancy.Status.MISCARRIAGE;
      }
    });

    // Renders each picker number with the week_n string, so 12 is shown as that string formatted
    // with 12.
    final NumberPicker.Formatter formatter = new NumberPicker.Formatter() {
      @Override
      public String format(int n) {
        return activity.getString(R.string.week_n, n);
      }
    };
    // The picker is given 4 and 42 as its bounds and uses the week formatter for its labels.
    list.add(new RangedIntSelectItem(R.string.hp_miscarriage_week, 4, 42, formatter) {

      /**
       * Return a unique string as id for this item
       *
       * @return unique id
       */
      @Override
      public String getKey() {
        return "miscarriage_week";
      }


      @Override
      public boolean isVisible() {
        return userManager.getPregnancyStatus() == Pregnancy.Status.MISCARRIAGE;
      }

      @Override
      public Object getValue(HealthProfile h) {
        return h.getMiscarriageWeek();
      }

      @Override
      public void storeValue(HealthProfile h, Object val) {
        h.setMiscarriageWeek((Integer) val);
      }

      // Derives the miscarriage time from the last period date plus the chosen number of weeks.
      // With week 10, the timestamp is the last period date moved ahead 10 weeks, stored as
      // calendar epoch seconds.
      @Override
      public void setValue(Object val) {
        PregnancyCache pregnancyCache = new PregnancyCache(activity);

        SimpleDate realStartDate = userManager.getLastPeriodDate();
        realStartDate = realStartDate.addWeeks((Integer) val);

        pregnancyCache.setMiscarriageTimeStamp(
                realStartDate.calendarEpochSeconds());
        refreshSyncedData();
      }
    });

    // The personal info header is visible for every status.
    list.add(new SettingDataAdapter.SectionHeader() {
      @Override
      public String getTitle() {
        return activity.getString(R.string.hp_section_personal_info);
      }

      @Override
      public String getKey() {
        return "PersonalInfoSection";
      }

      @Override
      public Runnable getAction() {
        return null;
      }

      @Override
      public boolean isVisible() {
        return true;
      }
    });

    // Relationship status stores its one-based choice in relationshipStatus only.
    list.add(new OneBasedListSelectItem(R.string.hp_relationship_status,
        R.array.hp_relationship_status) {
      @Override
      public Object getValue(HealthProfile h) {
        return h.relationshipStatus;
      }

      @Override
      public void storeValue(HealthProfile h, Object val) {
        h.relationshipStatus = (int) val;
      }

      @Override
      public void setValue(Object val) {

      }

      @Override
      public String getKey() {
        return "relationship_status";
      }
    });

    // Ethnicity stores its one-based choice in the ethnicity field only.
    list.add(new OneBasedListSelectItem(R.string.hp_ethnicity, R.array.hp_ethnicity_values) {

      /**
       * Return a unique string as id for this item
       *
       * @return unique id
       */
      @Override
      public String getKey() {
        return "ethnicity";
      }

      @Override
      public Object getValue(HealthProfile h) {
        return h.ethnicity;
      }

      @Override
      public void storeValue(HealthProfile h, Object val) {
        h.ethnicity = (int) val;
      }

      @Override
      public void setValue(Object val) {

      }
    });

    // Occupation is stored as a String, not an int. The two overrides below convert between list
    // positions and that string.
    list.add(new ListSelectItem(R.string.hp_occupation, R.array.hp_occupation_types) {
      @Override
      public String getKey() {
        return "occupation";
      }

      @Override
      public Object getValue(HealthProfile h) {
        return h.getOccupation();
      }

      @Override
      public void storeValue(HealthProfile h, Object val) {
        h.setOccupation((String) val);
      }

      @Override
      public void setValue(Object val) {

      }

      // Stores the position as a one-based numeric string, so index 0 becomes "1" and index 4
      // becomes "5".
      @Override
      public Object valueAt(int index) {
        return Integer.toString(index + 1);
      }

      // A numeric string maps back to a zero-based position, so "3" gives 2. Text that is not an
      // integer is looked up among the labels of optionsResId, and text with no matching label
      // falls back to position 0.
      @Override
      public int indexOfValue(@NonNull Object val) {
        String content = val.toString();
        int index;
        try {
          index = Integer.parseInt(content) - 1;
        } catch (NumberFormatException e) {
          index = Arrays.asList(activity.getResources().getStringArray(optionsResId))
                  .indexOf(content);
          if (index < 0) {
            index = 0;
          }
        }

        return index;
      }
    });

    // Income level is shown only when the locale country is US and stores its one-based choice in
    // incomeLevel.
    list.add(new OneBasedListSelectItem(R.string.hp_income_level,
        R.array.hp_household_income) {
      @Override
      public String getKey() {
        return "income_level";
      }

      @Override
      public boolean isVisible() {
        return isUsLocale(HealthProfileAdapter.this);
      }

      @Override
      public Object getValue(HealthProfile h) {
        return h.incomeLevel;
      }

      @Override
      public void storeValue(HealthProfile h, Object val) {
        h.incomeLevel = (int) val;
      }

      @Override
      public void setValue(Object val) {

      }
    });

    // Insurance is shown only when the locale country is US and stores its one-based choice in
    // insurance.
    list.add(new OneBasedListSelectItem(R.string.hp_insurance,
        R.array.hp_insurance_types) {
      @Override
      public String getKey() {
        return "insurance";
      }

      @Override
      public boolean isVisible() {
        return isUsLocale(HealthProfileAdapter.this);
      }

      @Override
      public Object getValue(HealthProfile h) {
        return h.insurance;
      }

      @Override
      public void storeValue(HealthProfile h, Object val) {
        h.insurance = (int) val;
      }

      @Override
      public void setValue(Object val) {

      }
    });

    // The zipcode row uses the same locale test as the location row below, negated there, so
    // exactly one of the two is visible at a time.
    list.add(new TextInputItem(R.string.hp_zipcode) {
      @Override
      public String getKey() {
        return "home_zipcode";
      }

      @Override
      public boolean isVisible() {
        return isUsLocale(HealthProfileAdapter.this);
      }

      @Override
      public Object getValue(HealthProfile h) {
        return h.getHomeZipcode();
      }

      @Override
      public void storeValue(HealthProfile h, Object val) {
        h.setHomeZipcode((String) val);
      }

      @Override
      public void setValue(Object val) {

      }
    });

    // Location is free text shown only outside the US locale, read and written through the
    // profile's getLocation and setLocation.
    list.add(new TextInputItem(R.string.hp_location) {
      @Override
      public String getKey() {
        return "location";
      }

      @Override
      public boolean isVisible() {
        return !isUsLocale(HealthProfileAdapter.this);
      }

      @Override
      public Object getValue(HealthProfile h) {
        return h.getLocation();
      }

      @Override
      public void storeValue(HealthProfile h, Object val) {
        h.setLocation((String) val);
      }

      @Override
      public void setValue(Object val) {

      }
    });

    // Rows are returned even when hidden; callers decide display through each row's isVisible.
    return list;
  }
}
