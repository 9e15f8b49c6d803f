/*
 * Lets the user pick how many babies a pregnancy has, from one to ten, and resizes the health
 * profile's baby list to match. getItems and getTitleRes supply the dialog rows and title.
 * onItemSelected turns the chosen row into a count and trims or pads a copy of the baby entries.
 * It then saves at once when the list grows, or asks for confirmation when entries would be
 * dropped. Each method dismisses the fragment when its activity or the baby key argument is
 * missing.
 */
package com.weldetra.android.kaylee.ui.healthprofile.baby;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.StringRes;

import com.weldetra.android.kaylee.model.HealthProfile;
import com.weldetra.android.kaylee.model.Pregnancy;
import com.weldetra.android.kaylee.model.PregnancyCache;
import com.weldetra.android.kaylee.ui.healthprofile.HealthProfileLogging;
import com.weldetra.android.kaylee.ui.picker.base.ListPickerFragment;
import com.weldetra.android.nurture.R;

import app.healthprofile.picker.BabyPickerClickListener;

import java.util.ArrayList;
import java.util.Arrays;

public class BabyCountListPickerFragment extends ListPickerFragment {

  /**
   * Row 0 stands for one baby, since each row index is one less than its count.
   */
  public static final int DEFAULT_COUNT_INDEX = 0;
  private static final int MAX_BABY_COUNT = 10;

  @Override
  public final CharSequence[] getItems() {

    if (getActivity() == null) {
      dismissAllowingStateLoss();
      return null;
    }

    CharSequence[] items = new CharSequence[MAX_BABY_COUNT];
    for (int i = 0; i < MAX_BABY_COUNT; i++) {

      // Row i is labelled with the plural form for i + 1, so rows 0 to 9 read as counts 1 to 10.
      items[i] = getActivity().getResources().getQuantityString(R.plurals.baby_count, i + 1, i + 1);
    }
    return items;

  }

  @Override
  @StringRes public final int getTitleRes() {

    if (getActivity() == null) {
      dismissAllowingStateLoss();
      return 0;
    }

    PregnancyCache currentPregnancy = new PregnancyCache(getActivity());

    // The postpartum wording is chosen only when the cached status maps to BORN.
    return (Pregnancy.Status.get(currentPregnancy.getStatus()) == Pregnancy.Status.BORN)
        ? R.string.settings_how_many_baby_this_pregnancy_postpartum
        : R.string.settings_how_many_baby_this_pregnancy;
  }

  @Override
  public final void onItemSelected(final DialogInterface dialog, final int which) {

    String babyKey = null;
    if (getArguments() != null) {
      babyKey = getArguments().getString("BabayCountListPickerFragment.key", null);
    }
    // Without the key the picker closes and the profile is left unchanged.
    if (babyKey == null) {
      dismissAllowingStateLoss();
      return;
    }

    final HealthProfile healthProfile = HealthProfile.getInstance(getContext());
    int oldCount = healthProfile.getBabiesInfo().length;
    int newCount = which + 1;

    // Picking the current count does nothing: there is no save and no log.
    if (oldCount == newCount) {
      return;
    }

    // Arrays.asList is fixed-size, so it is copied into an ArrayList before entries are removed or
    // added; trimming drops entries from the end, and padding appends blank entries.
    ArrayList<HealthProfile.BabyInfo> babiesInfo = new ArrayList<>(Arrays.asList(healthProfile.getBabiesInfo()));
    while (babiesInfo.size() > newCount) {
      babiesInfo.remove(babiesInfo.size() - 1);
    }

    while (babiesInfo.size() < newCount) {
      babiesInfo.add(new HealthProfile.BabyInfo());
    }

    // Shrinking, e.g. from 3 to 2, drops the last baby's entry, so the trimmed list is handed to
    // the positive-button listener instead of being saved here; the cancel button has no listener.
    if (oldCount > newCount) {

      final Context context = getContext();
      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
      builder.setMessage(R.string.settings_baby_number_truncate_warning_content);
      builder.setTitle(R.string.warning);
      builder.setPositiveButton(R.string.settings_truncate_warning_ok,
          new BabyPickerClickListener(
              this,
              babyKey,
              newCount,
              healthProfile,
              babiesInfo,
              context,
              1));
      builder.setNegativeButton(R.string.normal_cancel, null);
      builder.create().show();

    } else {
      // Growing the list is logged and saved straight away; the target array is sized to newCount,
      // so toArray fills it directly.
      HealthProfileLogging.logNumberItemUpdated(newCount, babyKey);
      healthProfile
          .setBabiesInfo(babiesInfo.toArray(new HealthProfile.BabyInfo[newCount]));
      healthProfile.saveWithTimeModifiedSet(getContext());
    }
  }
}
