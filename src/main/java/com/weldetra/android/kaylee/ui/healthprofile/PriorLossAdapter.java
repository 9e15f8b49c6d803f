/*
 * Builds the rows of a health-profile screen about earlier pregnancy losses: one count row, then
 * for each stored loss a section header and seven detail rows (two week pickers, three
 * single-choice lists and two multiple-choice lists). Every row reads and writes the
 * previous-miscarriages array of the HealthProfile obtained from the activity. Each detail row
 * indexes that array by the loss position captured when the rows were built. Rows show only while
 * the user manager reports the miscarriage pregnancy status. Tapping the count row opens a 0-to-10
 * picker whose click handler resizes the array, asks for confirmation before dropping entries, and
 * saves the profile.
 */
package com.weldetra.android.kaylee.ui.healthprofile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.HealthProfile;
import com.weldetra.android.kaylee.model.Pregnancy;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.sync.SyncManager;
import com.weldetra.android.kaylee.ui.me.SettingDataAdapter;
import com.weldetra.android.kaylee.ui.picker.base.ListPickerFragment;
import com.weldetra.android.kaylee.ui.widget.BaseAdapterItem;
import com.weldetra.android.kaylee.ui.widget.BaseAnimatableAdapter;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PriorLossAdapter extends HealthProfileBaseAdapter {

  public PriorLossAdapter(BaseActivity activity, UserManager userManager, SyncManager syncManager, DbModel dbModel) {
    super(activity, userManager, syncManager, dbModel);
  }

  @Override
  public final List<BaseAdapterItem> getItems() {
    final List<BaseAdapterItem> items = new ArrayList<>();
    // Read once to decide how many per-loss row groups to build; the rows themselves fetch the
    // profile again when they need it.
    final HealthProfile healthProfile = HealthProfile.getInstance(activity);

    final HealthProfileItem previousMiscarriageNumber = new HealthProfileItem() {

      @Override
      public final String getKey() {
        return "prior_miscarriage_number";
      }

      @Override
      public final String getTitle() {
        return activity.getString(R.string.heal_info_prior);
      }

      @Override
      public final String getSubtitle() {
        // Fetched again on each call, so the subtitle follows the profile's state at display time
        // rather than at build time.
        HealthProfile healthProfile = HealthProfile.getInstance(activity);
        if (!hasValue(healthProfile)) {
          return activity.getString(R.string.choose);
        }
        // hasValue has already ruled out null, so length is safe here; with two stored losses the
        // "yes" string is formatted with 2.
        Integer n = healthProfile.getPreviousMiscarriages().length;
        if (n == 0) {
          return activity.getResources().getString(R.string.heal_info_prior_no);
        } else {
          return activity.getResources().getString(R.string.heal_info_prior_yes, n);
        }

      }

      @Override
      public final boolean hasValue(HealthProfile healthProfile) {
        // An empty array still counts as a value and shows the "no" text, while null falls back to
        // the generic "choose" prompt.
        return healthProfile.getPreviousMiscarriages() != null;
      }

      @Override
      public final Runnable getAction() {
        return new Runnable() {
          @Override
          public final void run() {
            // Captured so the nested dialog listeners can reach the adapter's activity and refresh
            // it.
            final BaseAnimatableAdapter adapter = PriorLossAdapter.this;
            final String key = getKey();
            HealthProfileLogging.logCellClick(key);
            final HealthProfile healthProfile = HealthProfile.getInstance(activity);
            ListPickerDialogFragment listPickerDialogFragment = new ListPickerDialogFragment();
            listPickerDialogFragment.setListener = pickerListener;
            listPickerDialogFragment.userClickListener = new DialogInterface.OnClickListener() {
              @Override
              public final void onClick(DialogInterface dialog, final int which) {
                // The picker position is used directly as the new count; choosing the current
                // count changes nothing and returns early.
                final int number = healthProfile.getPreviousMiscarriages().length;
                if (number == which) {
                  return;
                }
                // Copied into an ArrayList because the list from Arrays.asList has a fixed size
                // and would reject the remove and add calls below.
                final List<HealthProfile.Miscarriage> miscarriages = new ArrayList<>(
                    Arrays.asList(healthProfile.getPreviousMiscarriages()));

                // Trims from the end so the earlier entries keep their data; going from 3 to 1
                // removes index 2 and then index 1.
                while (miscarriages.size() > which) {
                  miscarriages.remove(miscarriages.size() - 1);
                }
                // Pads with fresh empty entries; going from 1 to 3 appends two new Miscarriage
                // objects after the existing one.
                while (miscarriages.size() < which) {
                  miscarriages.add(new HealthProfile.Miscarriage());
                }

                // Lowering the count drops entries, so ask for confirmation first
                if (number > which) {
                  AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
                  builder.setMessage(R.string.settings_previous_miscarriage_truncate_warning_content);
                  builder.setTitle(R.string.warning);
                  // The profile is changed only when the user confirms, so the already-trimmed
                  // list stays unused if the dialog is dismissed.
                  builder.setPositiveButton(R.string.settings_truncate_warning_ok,
                      new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which1) {
                          HealthProfileLogging.logNumberItemUpdated(which, key);
                          // The list holds exactly which elements at this point, so the array
                          // passed to toArray is filled exactly.
                          healthProfile.setPreviousMiscarriages(
                              miscarriages.toArray(new HealthProfile.Miscarriage[which])
                          );
                          healthProfile.saveWithTimeModifiedSet(adapter.activity);
                          // After saving, the picker listener is told a value was set and the
                          // adapter is told its data changed.
                          pickerListener.onValueSet();
                          adapter.notifyDataSetChanged();
                        }
                      });

                  // A null listener just closes the dialog and leaves the stored count and entries
                  // untouched.
                  builder.setNegativeButton(R.string.normal_cancel, null);
                  builder.create().show();
                  return;
                }

                // Raising the count loses no data, so this path logs and saves right away without
                // a confirmation dialog.
                HealthProfileLogging.logNumberItemUpdated(which, key);
                healthProfile.setPreviousMiscarriages(
                    miscarriages.toArray(new HealthProfile.Miscarriage[which])
                );
                healthProfile.saveWithTimeModifiedSet(adapter.activity);
              }
            };
            // The fragment is shown through the activity's support fragment manager under the tag
            // "PriorLoss".
            listPickerDialogFragment.show(adapter.activity.getSupportFragmentManager(), "PriorLoss");
          }
        };
      }

      @Override
      public final boolean isVisible() {
        // The count row is visible only while the pregnancy status is miscarriage.
        return userManager.getPregnancyStatus() == Pregnancy.Status.MISCARRIAGE;
      }
    };
    items.add(previousMiscarriageNumber);

    // The number of row groups is fixed when the list is built; each group indexes the array by
    // its position, so the array must keep at least that many entries while these rows are used.
    int length = healthProfile.getPreviousMiscarriages().length;
    for (int j = 0; j < length; j++) {
      // If the status is not miscarriage, the loop stops on its first pass and no per-loss rows
      // are added. Each row also checks the status again in isVisible, so its visibility follows
      // later status changes.
      if (userManager.getPregnancyStatus() != Pregnancy.Status.MISCARRIAGE) {
        break;
      }
      // A final copy of the loop position, so each anonymous row refers to its own entry in the
      // array.
      final int index = j;

      items.add(new SettingDataAdapter.SectionHeader() {
        @Override
        public final boolean isVisible() {
          return userManager.getPregnancyStatus() == Pregnancy.Status.MISCARRIAGE;
        }

        @Override
        public final Runnable getAction() {
          return null;
        }

        @Override
        public final String getTitle() {
          // The first three headers come from a string array; from the fourth on, the title is
          // formatted with index + 1, so index 4 shows 5.
          if (index < 3) {
            return activity.getResources().getStringArray(R.array.heal_section_number_title_123)[index];
          }
          return activity.getString(
              R.string.heal_section_number_title_over4, index + 1
          );
        }

        @Override
        public final String getKey() {
          // Keys carry the loss index so rows in different groups never share a key, e.g.
          // "LossSection0", "LossSection1".
          return "LossSection" + index;
        }
      });

      // The two week pickers of this group share this formatter, which shows each number through
      // the week_n string.
      NumberPicker.Formatter formatter = new NumberPicker.Formatter() {
        @Override
        public final String format(int value) {
          return activity.getString(R.string.week_n, value);
        }
      };

      // The picker is bounded to weeks 4 through 42, the same range as the stop-growing week row
      // below.
      items.add(new RangedIntSelectItem(R.string.hp_miscarriage_week, 4, 42, formatter) {
        @Override
        public final boolean isVisible() {
          return userManager.getPregnancyStatus() == Pregnancy.Status.MISCARRIAGE;
        }

        @Override
        public final Object getValue(HealthProfile healthProfile) {
          return healthProfile.getPreviousMiscarriages()[index].getMiscarriageWeek();
        }

        // Left empty; this row writes its value through storeValue into the array entry instead.
        @Override
        public final void setValue(Object value) {
          // Do Nothing
        }

        @Override
        public final String getKey() {
          return "miscarriage_week" + index;
        }

        @Override
        public final void storeValue(HealthProfile healthProfile, Object value) {
          // The value is cast to Integer and unboxed, so the picker must hand over an Integer.
          healthProfile.getPreviousMiscarriages()[index].setMiscarriageWeek((Integer) value);
        }
      });
      // Same bounds and formatter as the week row above, but stored in the stop-growing week field
      // of the same entry.
      items.add(new RangedIntSelectItem(R.string.hp_miscarriage_baby_stop_week, 4, 42, formatter) {
        @Override
        public final boolean isVisible() {
          return userManager.getPregnancyStatus() == Pregnancy.Status.MISCARRIAGE;
        }

        @Override
        public final Object getValue(HealthProfile healthProfile) {
          return healthProfile.getPreviousMiscarriages()[index].getMiscarriageBabyStopGrowingWeek();
        }

        @Override
        public final void setValue(Object value) {
          // Do Nothing
        }

        @Override
        public final String getKey() {
          return "miscarriage_baby_stop_week" + index;
        }

        @Override
        public final void storeValue(HealthProfile healthProfile, Object value) {
          healthProfile.getPreviousMiscarriages()[index].setMiscarriageBabyStopGrowingWeek((Integer) value);
        }
      });
      // Single-choice row; storeValue casts its value to Integer, so the selection is stored as a
      // number, not a label.
      items.add(new ZeroBasedListSelectItem(R.string.hp_period_to_treatment, R.array.hp_period_to_treatment_values) {
        @Override
        public final boolean isVisible() {
          return userManager.getPregnancyStatus() == Pregnancy.Status.MISCARRIAGE;
        }

        @Override
        public final Object getValue(HealthProfile healthProfile) {
          return healthProfile.getPreviousMiscarriages()[index].getMiscarriageFromDiagnosisToTreatmentPeriodLength();
        }

        @Override
        public final void setValue(Object value) {
          // Do Nothing
        }

        @Override
        public final String getKey() {
          return "period_to_treatment" + index;
        }

        @Override
        public final void storeValue(HealthProfile healthProfile, Object value) {
          // Writes into the entry at this group's index, not into a copy of the array.
          healthProfile.getPreviousMiscarriages()[index].setMiscarriageFromDiagnosisToTreatmentPeriodLength((Integer) value);
        }
      });
      items.add(new ZeroBasedListSelectItem(R.string.hp_miscarriage_treatment, R.array.hp_miscarriage_treatment_values) {
        @Override
        public final boolean isVisible() {
          return userManager.getPregnancyStatus() == Pregnancy.Status.MISCARRIAGE;
        }

        @Override
        public final Object getValue(HealthProfile healthProfile) {
          return healthProfile.getPreviousMiscarriages()[index].getMiscarriageTreatment();
        }

        @Override
        public final void setValue(Object value) {
          // Do Nothing
        }

        @Override
        public final String getKey() {
          return "miscarriage_treatment" + index;
        }

        @Override
        public final void storeValue(HealthProfile healthProfile, Object value) {
          healthProfile.getPreviousMiscarriages()[index].setMiscarriageTreatment((Integer) value);
        }
      });
      // Multiple-choice row whose value is a String array, as the cast in storeValue requires.
      items.add(new MultipleChoiceItem(R.string.hp_miscarriage_reason, R.array.hp_miscarriage_reasons, true) {
        @Override
        public final boolean isVisible() {
          return userManager.getPregnancyStatus() == Pregnancy.Status.MISCARRIAGE;
        }

        @Override
        public final Object getValue(HealthProfile healthProfile) {
          return healthProfile.getPreviousMiscarriages()[index].getMiscarriageReason();
        }

        @Override
        public final void setValue(Object value) {
          // Do Nothing
        }

        @Override
        public final String getKey() {
          return "miscarriage_reason" + index;
        }

        @Override
        public final void storeValue(HealthProfile healthProfile, Object value) {
          // The selected choices replace the entry's whole reason array.
          healthProfile.getPreviousMiscarriages()[index].setMiscarriageReason((String[]) value);
        }
      });
      // Single-choice row stored as an Integer in the termination field of the same entry.
      items.add(new ZeroBasedListSelectItem(R.string.hp_miscarriage_termination, R.array.hp_miscarriage_termination) {
        @Override
        public final boolean isVisible() {
          return userManager.getPregnancyStatus() == Pregnancy.Status.MISCARRIAGE;
        }

        @Override
        public final Object getValue(HealthProfile healthProfile) {
          return healthProfile.getPreviousMiscarriages()[index].getMiscarriageTermination();
        }

        @Override
        public final void setValue(Object value) {
          // Do Nothing
        }

        @Override
        public final String getKey() {
          return "miscarriage_termination" + index;
        }

        @Override
        public final void storeValue(HealthProfile healthProfile, Object value) {
          healthProfile.getPreviousMiscarriages()[index].setMiscarriageTermination((Integer) value);
        }
      });
      // Like the reason row, but built with false as its third argument; its value is also a
      // String array.
      items.add(new MultipleChoiceItem(R.string.hp_miscarriage_post_complications,
          R.array.hp_miscarriage_post_complications, false) {
        @Override
        public final boolean isVisible() {
          return userManager.getPregnancyStatus() == Pregnancy.Status.MISCARRIAGE;
        }

        @Override
        public final Object getValue(HealthProfile healthProfile) {
          return healthProfile.getPreviousMiscarriages()[index].getMiscarriagePostComplications();
        }

        @Override
        public final void setValue(Object value) {
          // Do Nothing
        }

        @Override
        public final String getKey() {
          return "miscarriage_post_complications" + index;
        }

        @Override
        public final void storeValue(HealthProfile healthProfile, Object value) {
          // Replaces the entry's whole post-complications array with the selected choices.
          healthProfile.getPreviousMiscarriages()[index].setMiscarriagePostComplications((String[]) value);
        }
      });
    }

    // Holds the count row plus eight rows per loss, or just the count row when the status is not
    // miscarriage.
    return items;
  }

  /**
   * Picker for the loss count: position i in its list stands for i losses, and the count row's
   * click handler takes the chosen position as the new count.
   */
  public static class ListPickerDialogFragment extends ListPickerFragment {
    @Override
    public final CharSequence[] getItems() {
      // Eleven slots cover the counts 0 through 10 inclusive; position 0 uses the "no" text and
      // the rest use the "yes" text formatted with the count.
      final CharSequence[] items = new CharSequence[11];
      for (int i = 0; i <= 10; i++) {
        if (i == 0) {
          items[i] = getString(R.string.heal_info_prior_no);
        } else {
          items[i] = getString(R.string.heal_info_prior_yes, i);
        }
      }
      return items;
    }

    @Override
    public final int getTitleRes() {
      // Reuses the count row's title string, so the dialog matches the row that opened it.
      return R.string.heal_info_prior;
    }

    @Override
    public final void onItemSelected(DialogInterface dialog, int which) {

    }
  }
}
