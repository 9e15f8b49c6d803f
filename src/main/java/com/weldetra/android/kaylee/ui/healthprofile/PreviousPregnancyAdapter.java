/*
 * Supplies the rows of the previous pregnancy screen: one row that clears every count, followed by
 * six ranged integer rows for live births, miscarriages, stillbirths, tubal pregnancies,
 * terminations and abortions. Each integer row reads its count from a HealthProfile field in
 * getValue and writes a picked Integer back to that same field in storeValue. The clear row
 * instead zeroes all six fields, saves the profile and refreshes the adapter.
 */
package com.weldetra.android.kaylee.ui.healthprofile;

import android.widget.NumberPicker;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.HealthProfile;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.sync.SyncManager;
import com.weldetra.android.kaylee.ui.widget.BaseAdapterItem;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class PreviousPregnancyAdapter extends HealthProfileBaseAdapter {
  public PreviousPregnancyAdapter(BaseActivity activity, UserManager userManager, SyncManager syncMngr, DbModel dbModel) {
    super(activity, userManager, syncMngr, dbModel);
  }

  @Override
  public final List<BaseAdapterItem> getItems() {
    // A new list and new row objects are built on every call, so nothing is kept from one call to
    // the next.
    List<BaseAdapterItem> items = new ArrayList<>();
    // Turns each value into its plain decimal text, for example 2 into "2"; this one formatter is
    // shared by all six count rows.
    NumberPicker.Formatter formatter = new NumberPicker.Formatter() {
      @Override
      public String format(int value) {
        return Integer.toString(value);
      }
    };

    // item that clears all the previous pregnancy fields
    items.add(new HealthProfileItem() {
      @Override
      public String getTitle() {
        return activity.getString(R.string.hp_none);
      }

      @Override
      public String getSubtitle() {
        return activity.getString(R.string.tap_to_clear);
      }

      @Override
      public String getKey() {
        return "previous_pregnancy_clear";
      }

      @Override
      public Runnable getAction() {
        return new Runnable() {
          @Override
          public void run() {
            // Logs the tap under the key previous_pregnancy_clear before any field is changed.
            HealthProfileLogging.logCellClick(getKey());

            // clears all previous pregnancy fields
            HealthProfile profile = HealthProfile.getInstance(activity);
            profile.liveBirthNumber = 0;
            profile.miscarriageNumber = 0;
            profile.stillbirthNumber = 0;
            profile.tubalPregnancyNumber = 0;
            profile.terminationNumber = 0;
            profile.abortionNumber = 0;

            // All six counts are zeroed first so that a single save stores them together; refresh
            // from the base adapter runs only after that save.
            profile.saveWithTimeModifiedSet(activity);
            refresh();
          }
        };
      }

      @Override
      public boolean hasValue(HealthProfile profile) {
        // This row counts as filled when any one of the six counts is above zero; for example, one
        // miscarriage and nothing else gives true, while all zeros give false.
        return profile.liveBirthNumber > 0 || profile.miscarriageNumber > 0
            || profile.stillbirthNumber > 0 || profile.tubalPregnancyNumber > 0
            || profile.terminationNumber > 0 || profile.abortionNumber > 0;
      }
    });
    // The six count rows are built the same way, passing 0, 10, the shared formatter and 0 after
    // the title resource, and they differ only in title, key and the HealthProfile field they read
    // and write.
    items.add(new RangedIntSelectItem(R.string.hp_live_birth, 0, 10, formatter, 0) {
      @Override
      public String getKey() {
        return "live_birth_number";
      }

      @Override
      public Object getValue(HealthProfile hp) {
        return hp.liveBirthNumber;
      }

      @Override
      public void setValue(Object value) {}

      @Override
      public void storeValue(HealthProfile hp, Object nbr) {
        // The cast needs an Integer: any other type throws ClassCastException and null throws
        // NullPointerException on unboxing; the same holds for the other five storeValue methods.
        hp.liveBirthNumber = (Integer) nbr;
      }
    });
    items.add(new RangedIntSelectItem(R.string.hp_miscarriage, 0, 10, formatter, 0) {
      @Override
      public String getKey() {
        return "miscarriage_number";
      }

      @Override
      public Object getValue(HealthProfile hp) {
        return hp.miscarriageNumber;
      }

      @Override
      public void setValue(Object value) {}

      @Override
      public void storeValue(HealthProfile hp, Object nbr) {
        hp.miscarriageNumber = (Integer) nbr;
      }
    });
    items.add(new RangedIntSelectItem(R.string.hp_stillbirth, 0, 10, formatter, 0) {
      @Override
      public String getKey() {
        return "stillbirth_number";
      }

      @Override
      public Object getValue(HealthProfile hp) {
        return hp.stillbirthNumber;
      }

      @Override
      public void setValue(Object value) {}

      @Override
      public void storeValue(HealthProfile hp, Object nbr) {
        hp.stillbirthNumber = (Integer) nbr;
      }
    });
    items.add(new RangedIntSelectItem(R.string.hp_tubal_pregnancy, 0, 10, formatter, 0) {
      @Override
      public String getKey() {
        return "tubal_number";
      }

      @Override
      public Object getValue(HealthProfile hp) {
        return hp.tubalPregnancyNumber;
      }

      @Override
      public void setValue(Object value) {}

      @Override
      public void storeValue(HealthProfile hp, Object nbr) {
        hp.tubalPregnancyNumber = (Integer) nbr;
      }
    });
    items.add(new RangedIntSelectItem(R.string.hp_termination, 0, 10, formatter, 0) {
      @Override
      public String getKey() {
        return "termination_number";
      }

      @Override
      public Object getValue(HealthProfile hp) {
        return hp.terminationNumber;
      }

      @Override
      public void setValue(Object value) {}

      @Override
      public void storeValue(HealthProfile hp, Object nbr) {
        hp.terminationNumber = (Integer) nbr;
      }
    });
    items.add(new RangedIntSelectItem(R.string.hp_abortion, 0, 10, formatter, 0) {
      @Override
      public String getKey() {
        return "abortion_number";
      }

      @Override
      public Object getValue(HealthProfile hp) {
        return hp.abortionNumber;
      }

      @Override
      public void setValue(Object value) {}

      @Override
      public void storeValue(HealthProfile hp, Object nbr) {
        hp.abortionNumber = (Integer) nbr;
      }
    });

    return items;
  }
}
