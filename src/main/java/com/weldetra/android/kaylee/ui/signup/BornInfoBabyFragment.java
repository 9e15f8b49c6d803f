/*
 * Collects birth details for each baby in the shared postpartum onboarding record and lets the
 * user edit them through a list of tappable cells. BornInfoAdapter builds a leading hint and then
 * seven cells per baby: two headers plus birthday, weight, length, NICU days and Apgar score. Each
 * cell's action opens a picker or dialog whose listener writes into getBabiesInfo()[index]. After
 * a change, refreshAll redraws the list and notifies the host through updateListener. isFormValid
 * reports whether every baby has a birthday and an in-range weight and length, and the view must
 * exist before any refresh because refreshAll uses the adapter built in onViewCreated.
 */
package com.weldetra.android.kaylee.ui.signup;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.model.PostpartumOnboarding;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.ui.picker.BabyHeightPicker;
import com.weldetra.android.kaylee.ui.picker.BabyWeightPicker;
import com.weldetra.android.kaylee.ui.picker.SimpleDatePicker;
import com.weldetra.android.kaylee.ui.picker.base.BasePickerSetListener;
import com.weldetra.android.kaylee.ui.picker.base.FloatPickerInputResultListener;
import com.weldetra.android.kaylee.ui.widget.BaseAdapterItem;
import com.weldetra.android.kaylee.ui.widget.BaseAnimatableAdapter;
import com.weldetra.android.kaylee.ui.widget.OnboardingStyleCellAdapter;
import com.weldetra.android.kaylee.utils.UnitUtil;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.base.BaseFragment;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.log.Blaster;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.wasabeef.recyclerview.animators.FadeInAnimator;

public class BornInfoBabyFragment extends BaseFragment implements FormValidate {

  /**
   * Fetched in onAttach; every cell and listener reads and writes fields of the entries returned
   * by its getBabiesInfo(), addressed by baby index.
   */
  public PostpartumOnboarding onboarding;
  @Inject public UserManager userManager;
  @Inject public PregnancyStatusManager pregnancyStatusManager;

  /**
   * Set by the view injector in onViewCreated and nulled in onDestroyView.
   */
  RecyclerView recyclerView;

  /**
   * Created in onViewCreated; refreshAll dereferences it, so no refresh may happen before the view
   * exists.
   */
  public BornInfoAdapter adapter;

  /**
   * When left null, refreshAll fills it with the host activity, which must then implement
   * FragmentUpdateListener or the cast fails.
   */
  public FragmentUpdateListener updateListener;

  public static final int DEFAULT_INDEX = 0;
  /**
   * Passed to the birthday, weight and length pickers; when one of them reports a value set, the
   * whole list is refreshed.
   */
  public BasePickerSetListener pickerListener;


  @Override public final void onAttach(@NonNull final Context context) {
    // Injection runs before super.onAttach, so userManager and pregnancyStatusManager are filled
    // before any later lifecycle step reads them.
    AndroidSupportInjection.inject(this);
    super.onAttach(context);
    onboarding = PostpartumOnboarding.getInstance(context);
  }

  @Override public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Made once per fragment, so all three pickers share the same refresh callback.
    pickerListener = new BasePickerSetListener() {
      @Override public final void onValueSet() {
        refreshAll();
      }
    };

    // Sends the page impression event once per fragment creation, with no extra parameters.
    Blaster.dispatch("page_impression_birth_info_page_1", null);
  }

  @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    return inflater.inflate(R.layout.born_info_baby_fragment, container, false);
  }

  @Override public final void onDestroyView() {
    super.onDestroyView();
    // Runs the injector's reset, so the fragment drops its reference to the destroyed
    // RecyclerView.
    ButterKnife.reset(this);
  }

  @Override public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding must come before the adapter setup below, which dereferences recyclerView.
    ButterKnife.inject(this, view);

    // A new adapter is made with each new view; the host activity must be a BaseActivity for this
    // cast.
    adapter = new BornInfoAdapter((BaseActivity) getActivity());
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setAdapter(adapter);
    recyclerView.setItemAnimator(new FadeInAnimator());

    // First fill of the list, which also sends the first onFragmentUpdated to the host.
    refreshAll();
  }

  /**
   * Builds cells from the current babies array on every getItems call, so cell text reflects the
   * values stored at that moment.
   */
  public class BornInfoAdapter extends OnboardingStyleCellAdapter {

    // Outer fragment, used by the cell classes of this adapter
    public final BornInfoBabyFragment fragment = BornInfoBabyFragment.this;

    public BornInfoAdapter(BaseActivity activity) {
      super(activity);
    }

    /**
     * One hint cell plus seven per baby. For two babies that is 1 + 2 × 7 = 15 items: the numbered
     * headers show, the optional headers hide, and the NICU and Apgar titles carry the optional
     * suffix instead. For one baby, the numbered header hides and the optional header shows. An
     * empty babies array leaves only the hint.
     */
    @Override public final List<BaseAdapterItem> getItems() {
      List<BaseAdapterItem> items = new ArrayList<>();

      items.add(new HintCell() {
        @Override public final String getKey() {
          return "hint";
        }

        @Override public final Runnable getAction() {
          return null;
        }

        @Override public final boolean isVisible() {
          return true;
        }

        @Override public final String getTitle() {
          return activity.getString(R.string.born_baby_info_hint);
        }
      });

      // Read once, so every visibility and title choice in this build agrees on the same count.
      final int count = onboarding.getBabiesInfo().length;
      for (int i = 0; i < count; i++) {
        // Copied into a final local so the anonymous header cells can capture it; the loop
        // variable itself changes.
        final int index = i;
        items.add(new SectionHeader() {
          @Override public final String getKey() {
            // Keys include the baby index, so cells of different babies get distinct keys.
            return "infoHeader" + index;
          }

          @Override public final Runnable getAction() {
            return null;
          }

          @Override public final boolean isVisible() {
            // Numbered headers appear only when there are several babies to tell apart.
            return count > 1;
          }

          @Override public final int getTextColor() {
            return activity.getResources().getColor(R.color.black);
          }

          @Override public final String getTitle() {
            // Shows the 1-based baby number, so index 0 displays as 1.
            return activity.getString(R.string.setting_section_baby_number_title,
                "" + (index + 1));
          }

          @Override public final int getBackgroundColor() {
            return activity.getResources().getColor(R.color.bg_color);
          }
        });

        // The order of cells per baby is fixed: header, birthday, weight, length, optional header,
        // NICU days, Apgar.
        items.add(new BirthdayCell(this, i));

        items.add(new WeightCell(this, i));

        items.add(new LengthCell(this, i));

        items.add(new SectionHeader() {
          @Override public final String getKey() {
            return "optional" + index;
          }

          @Override public final Runnable getAction() {
            return null;
          }

          @Override public final boolean isVisible() {
            // Shown only for a single baby; with several babies, NicuCell and ApgarCell mark
            // themselves optional in their titles instead.
            return count == 1;
          }

          @Override public final String getTitle() {
            return activity.getString(R.string.baby_info_optional);
          }
        });

        items.add(new NicuCell(this, i, count));

        items.add(new ApgarCell(this, i, count));
      }

      return items;
    }

    /**
     * Holds the adapter and baby index in explicit fields and reaches the fragment through
     * adapter.fragment.
     */
    static class BirthdayCell extends OnboardingStyleCellAdapter.PillButtonCell {
      public final BornInfoBabyFragment.BornInfoAdapter adapter;
      public final int index;

      public BirthdayCell(BornInfoBabyFragment.BornInfoAdapter bornInfoAdapter, int i) {
        // PillButtonCell is an inner class of OnboardingStyleCellAdapter, so its constructor needs
        // an enclosing adapter instance, supplied by this qualified super call.
        bornInfoAdapter.super();
        this.adapter = bornInfoAdapter;
        this.index = i;
      }

      @Override public final String getKey() {
        return "birthday" + index;
      }

      @Override public final Runnable getAction() {
        // Returns a new Runnable on each call; it reads the fragment and index from this cell when
        // it runs.
        return new ShowBirthdayPicker(this);
      }

      @Override public final boolean isVisible() {
        return true;
      }

      @Override public final String getSelectedText() {
        Long bithTimestamp = this.adapter.fragment.onboarding.getBabiesInfo()[index].birthTimestamp;
        // A null or 0 timestamp counts as unset and yields null, the same test isFormValid
        // applies; otherwise the stored Unix seconds are formatted as a short date.
        if (bithTimestamp == null || bithTimestamp == 0) {
          return null;
        } else {
          return SimpleDate.fromUnixSeconds(bithTimestamp)
              .formatShort(this.adapter.fragment.getActivity());
        }
      }

      @Override public final String getTitle() {
        return this.adapter.activity.getString(R.string.born_baby_birthday_title);
      }
    }

    static class ShowBirthdayPicker implements Runnable {
      public final BirthdayCell cell;

      public ShowBirthdayPicker(BirthdayCell birthdayCell) {
        this.cell = birthdayCell;
      }

      @Override public final void run() {
        BornInfoBabyFragment fragment = cell.adapter.fragment;
        int index = cell.index;

        // A fresh picker is built on each tap, seeded with today's date and the last period date
        // from userManager.
        SimpleDatePicker picker = SimpleDatePicker.newInstance(SimpleDate.now(),
            fragment.userManager.getLastPeriodDate(), R.string.born_baby_birthday_title,
            SimpleDate.now().toString());
        // Stores the chosen date for this baby; pickerListener, attached next, refreshes the list.
        picker.userDateListener = new BirthDateSetListener(fragment, index);

        picker.setListener = fragment.pickerListener;
        // The child fragment manager ties the dialog to this fragment rather than to the activity.
        picker.show(fragment.getChildFragmentManager(), "SimpleDatePicker");
      }
    }

    static class WeightCell extends OnboardingStyleCellAdapter.PillButtonCell {
      public final BornInfoBabyFragment.BornInfoAdapter adapter;
      public final int index;

      public WeightCell(BornInfoBabyFragment.BornInfoAdapter bornInfoAdapter, int i) {
        bornInfoAdapter.super();
        this.adapter = bornInfoAdapter;
        this.index = i;
      }

      @Override public final String getKey() {
        return "baby_weight" + index;
      }

      @Override public final Runnable getAction() {
        return new ShowWeightPicker(this);
      }

      @Override public final boolean isVisible() {
        return true;
      }

      @Override public final String getSelectedText() {
        int defaultIndex = BornInfoBabyFragment.DEFAULT_INDEX;
        // Values outside isBirthWeightValid's range show as unset, so a stored 0 or 30 yields
        // null.
        if (!this.adapter.fragment.isBirthWeightValid(index)) {
          return null;
        }
        return UnitUtil.formatWeight(this.adapter.fragment.getActivity(),
            this.adapter.fragment.onboarding.getBabiesInfo()[index].birthWeight);
      }

      @Override public final String getTitle() {
        return this.adapter.activity.getString(R.string.born_baby_weight_title);
      }
    }

    static class ShowWeightPicker implements Runnable {
      public final WeightCell cell;

      public ShowWeightPicker(WeightCell weightCell) {
        this.cell = weightCell;
      }

      @Override public final void run() {
        BornInfoBabyFragment fragment = cell.adapter.fragment;
        int index = cell.index;

        BabyWeightPicker picker = new BabyWeightPicker();
        picker.setListener = fragment.pickerListener;
        // Only an in-range stored weight seeds the picker, so an unset 0 leaves the picker at its
        // own starting value.
        if (fragment.isBirthWeightValid(index)) {
          picker.initialValue = fragment.onboarding.getBabiesInfo()[index].birthWeight;
        }
        // Writes the picked float into this baby's birthWeight; that listener does not refresh, so
        // the redraw comes from pickerListener.
        picker.resultListener = new BirthWeightResultListener(fragment, index);
        picker.show(fragment.getChildFragmentManager(), "BabyWeightPicker");
      }
    }

    static class LengthCell extends OnboardingStyleCellAdapter.PillButtonCell {
      public final BornInfoBabyFragment.BornInfoAdapter adapter;
      public final int index;

      public LengthCell(BornInfoBabyFragment.BornInfoAdapter bornInfoAdapter, int i) {
        bornInfoAdapter.super();
        this.adapter = bornInfoAdapter;
        this.index = i;
      }

      @Override public final String getKey() {
        return "baby_height" + index;
      }

      @Override public final Runnable getAction() {
        return new ShowLengthPicker(this);
      }

      @Override public final boolean isVisible() {
        return true;
      }

      @Override public final String getSelectedText() {
        int defaultIndex = BornInfoBabyFragment.DEFAULT_INDEX;
        // A stored length outside 25 to 75, such as 20 or 80, shows as unset.
        if (!this.adapter.fragment.isBirthHeightValid(index)) {
          return null;
        }
        return UnitUtil.formatHeight(this.adapter.fragment.getActivity(),
            this.adapter.fragment.onboarding.getBabiesInfo()[index].birthHeight);
      }

      @Override public final String getTitle() {
        return this.adapter.activity.getString(R.string.born_baby_length_title);
      }
    }

    static class ShowLengthPicker implements Runnable {
      public final LengthCell cell;

      public ShowLengthPicker(LengthCell lengthCell) {
        this.cell = lengthCell;
      }

      @Override public final void run() {
        BornInfoBabyFragment fragment = cell.adapter.fragment;
        int index = cell.index;

        BabyHeightPicker picker = new BabyHeightPicker();
        picker.setListener = fragment.pickerListener;
        // As with weight, only an in-range length seeds the picker.
        if (fragment.isBirthHeightValid(index)) {
          picker.initialValue = fragment.onboarding.getBabiesInfo()[index].birthHeight;
        }

        picker.resultListener = new BirthLengthResultListener(fragment, index);

        picker.show(fragment.getChildFragmentManager(), "BabyHeightPicker");
      }
    }

    static class NicuCell extends OnboardingStyleCellAdapter.PillButtonCell {
      public final BornInfoBabyFragment.BornInfoAdapter adapter;
      /**
       * Used only to decide whether the title carries the optional suffix.
       */
      public final int count;
      public final int index;

      public NicuCell(BornInfoBabyFragment.BornInfoAdapter bornInfoAdapter, int index, int count) {
        bornInfoAdapter.super();
        this.adapter = bornInfoAdapter;
        this.index = index;
        this.count = count;
      }

      @Override public final String getKey() {
        return "nicu_detail" + index;
      }

      @Override public final Runnable getAction() {
        return new ShowNicuDialog(this);
      }

      @Override public final boolean isVisible() {
        return true;
      }

      @Override public final String getSelectedText() {
        // There are three cases: above 0 gives a pluralized day count, for example the quantity
        // string for 3 when 3 is stored; exactly 0 gives the normal_negative_no text; null or a
        // negative value gives null, so the cell shows as unset.
        if (this.adapter.fragment.onboarding.getBabiesInfo()[index].stayedInNICUDays != null
            && this.adapter.fragment.onboarding.getBabiesInfo()[index].stayedInNICUDays > 0) {
          return this.adapter.activity.getResources()
              .getQuantityString(R.plurals.day,
                  this.adapter.fragment.onboarding.getBabiesInfo()[index].stayedInNICUDays,
                  new Object[]{Integer.valueOf(
                      this.adapter.fragment.onboarding.getBabiesInfo()[index].stayedInNICUDays)});
        } else if (this.adapter.fragment.onboarding.getBabiesInfo()[index].stayedInNICUDays != null
            && this.adapter.fragment.onboarding.getBabiesInfo()[index].stayedInNICUDays == 0) {
          return this.adapter.activity.getString(R.string.normal_negative_no);
        } else {
          return null;
        }
      }

      @Override public final String getTitle() {
        StringBuilder builder = new StringBuilder();
        BaseAnimatableAdapter baseAnimatableAdapter = this.adapter;
        return builder.append(baseAnimatableAdapter.activity.getString(R.string.born_baby_nicu))
            .append(count > 1 ? baseAnimatableAdapter.activity.getString(R.string.baby_info_optional_substring)
            : "").toString();
      }

      @Override public final boolean isDisabled() {
        return false;
      }
    }

    static class ShowNicuDialog implements Runnable {
      public final NicuCell cell;

      public ShowNicuDialog(NicuCell nicuCell) {
        this.cell = nicuCell;
      }

      @Override public final void run() {
        BornInfoBabyFragment fragment = cell.adapter.fragment;
        int index = cell.index;

        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setTitle(R.string.born_baby_nicu_detail);
        View dialogView =
            View.inflate(fragment.getActivity(), R.layout.double_number_picker_dialog, null);
        // Only the left picker of the two-picker layout is used; the right one is hidden below.
        NumberPicker nicuDaysPicker = (NumberPicker) dialogView.findViewById(com.facebook.R.id.left);
        // The range is 0 to 365 days.
        nicuDaysPicker.setMinValue(0);
        nicuDaysPicker.setMaxValue(365);
        Integer stayedInNICUDays = fragment.onboarding.getBabiesInfo()[index].stayedInNICUDays;
        // A null or out-of-range stored value is skipped, leaving the picker at its starting
        // value.
        if (stayedInNICUDays != null && stayedInNICUDays >= 0
            && stayedInNICUDays <= 365) {
          nicuDaysPicker.setValue(stayedInNICUDays);
        }

        nicuDaysPicker.performLongClick();

        NumberPicker tempPicker = (NumberPicker) dialogView.findViewById(com.facebook.R.id.right);
        tempPicker.setVisibility(View.GONE);

        builder.setView(dialogView);

        // Set stores the picker's value, and the negative button clears the stored day count back
        // to null.
        builder.setPositiveButton(R.string.dlg_btn_set, new NicuSetListener(fragment,
            nicuDaysPicker, index)).setNegativeButton(R.string.dailydata_btn_startover, new NicuStartOverListener(
            fragment, index));

        builder.create()
            .show();
      }
    }

    static class ApgarCell extends OnboardingStyleCellAdapter.PillButtonCell {
      public final BornInfoBabyFragment.BornInfoAdapter adapter;
      public final int count;
      public final int index;

      public ApgarCell(BornInfoBabyFragment.BornInfoAdapter bornInfoAdapter, int index, int count) {
        bornInfoAdapter.super();
        this.adapter = bornInfoAdapter;
        this.index = index;
        this.count = count;
      }

      @Override public final String getKey() {
        return "apgar" + index;
      }

      @Override public final Runnable getAction() {
        return new ShowApgarDialog(this);
      }

      @Override public final boolean isVisible() {
        return true;
      }

      @Override public final String getSelectedText() {
        // A null or negative score counts as unset; ApgarStartOverListener stores -1 for exactly
        // this, so a reset cell shows no text.
        if (this.adapter.fragment.onboarding.getBabiesInfo()[index].apgar != null
            && this.adapter.fragment.onboarding.getBabiesInfo()[index].apgar >= 0) {
          return "" + this.adapter.fragment.onboarding.getBabiesInfo()[index].apgar;
        }
        return null;
      }

      @Override public final String getTitle() {
        StringBuilder builder = new StringBuilder();
        BaseAnimatableAdapter baseAnimatableAdapter = this.adapter;
        return builder.append(baseAnimatableAdapter.activity.getString(R.string.born_baby_apgar_title))
            .append(count > 1 ? baseAnimatableAdapter.activity.getString(R.string.baby_info_optional_substring)
            : "").toString();
      }

      @Override public final boolean isDisabled() {
        return false;
      }
    }

    static class ShowApgarDialog implements Runnable {
      public final ApgarCell cell;

      public ShowApgarDialog(ApgarCell apgarCell) {
        this.cell = apgarCell;
      }

      @Override public final void run() {
        BornInfoBabyFragment fragment = cell.adapter.fragment;
        int index = cell.index;

        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setTitle(R.string.born_baby_apgar_title);
        View dialogView =
            View.inflate(fragment.getActivity(), R.layout.double_number_picker_dialog, null);
        NumberPicker apgarPicker = (NumberPicker) dialogView.findViewById(com.facebook.R.id.left);
        apgarPicker.setMinValue(0);
        apgarPicker.setMaxValue(10);
        Integer apgar = fragment.onboarding.getBabiesInfo()[index].apgar;
        // A null value, or one outside 0 to 10 (including the -1 written by a reset), preselects
        // 10; otherwise the stored score is preselected.
        if (apgar == null || apgar < 0 || apgar > 10) {
          apgarPicker.setValue(10);
        } else {
          apgarPicker.setValue(apgar);
        }

        NumberPicker tempPicker = (NumberPicker) dialogView.findViewById(com.facebook.R.id.right);
        tempPicker.setVisibility(View.GONE);

        builder.setView(dialogView);

        builder.setPositiveButton(R.string.dlg_btn_set, new ApgarSetListener(fragment, apgarPicker,
            index)).setNegativeButton(R.string.dailydata_btn_startover, new ApgarStartOverListener(
            fragment, index));

        builder.create()
            .show();
      }
    }
  }

  /**
   * True only for 0 < birthWeight <= 23, so 3.4 passes while 0 (unset) and 23.5 fail. WeightCell,
   * ShowWeightPicker and isFormValid all use this one range. The index must lie within the babies
   * array.
   */
  public final boolean isBirthWeightValid(int index) {
    return onboarding.getBabiesInfo()[index].birthWeight > 0f
        && onboarding.getBabiesInfo()[index].birthWeight <= 23f;
  }

  /**
   * True only for 25 <= birthHeight <= 75 inclusive, so 50 passes and 24.9 fails.
   */
  public final boolean isBirthHeightValid(int index) {
    return onboarding.getBabiesInfo()[index].birthHeight >= 25f
        && onboarding.getBabiesInfo()[index].birthHeight <= 75f;
  }

  /**
   * Refreshes {@link #adapter} and notifies {@link #updateListener} that the content changed.
   */
  public final void refreshAll() {
    adapter.refresh();
    // Falls back to the host activity on first use; the cast throws if the activity does not
    // implement FragmentUpdateListener.
    if (updateListener == null) {
      updateListener = (FragmentUpdateListener) getActivity();
    }
    updateListener.onFragmentUpdated();
  }

  @Override public final boolean isFormValid() {
    // Each baby needs an in-range weight, an in-range length and a non-zero birth timestamp; NICU
    // days and Apgar are not checked. The first failing baby returns false, and an empty babies
    // array passes.
    for (int i = 0, size = onboarding.getBabiesInfo().length; i < size; i++) {
      if (!isBirthWeightValid(i)) return false;
      if (!isBirthHeightValid(i)) return false;
      if (onboarding.getBabiesInfo()[i].birthTimestamp == null
          || onboarding.getBabiesInfo()[i].birthTimestamp == 0)
        return false;
    }
    return true;
  }

  static class BirthDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final BornInfoBabyFragment fragment;
    public final int index;

    public BirthDateSetListener(BornInfoBabyFragment fragment, int i) {
      this.fragment = fragment;
      this.index = i;
    }

    @Override public final void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
      // DatePicker months run from 0 to 11, so 1 is added: picking March gives monthOfYear 2 and
      // month 3.
      SimpleDate date = new SimpleDate(year, monthOfYear + 1, dayOfMonth);
      // Stored as epoch seconds, the form BirthdayCell reads back through
      // SimpleDate.fromUnixSeconds; refreshing is left to pickerListener.
      fragment.onboarding.getBabiesInfo()[index].birthTimestamp = date.calendarEpochSeconds();
    }
  }

  static class NicuStartOverListener implements DialogInterface.OnClickListener {
    public final BornInfoBabyFragment fragment;
    public final int index;

    public NicuStartOverListener(BornInfoBabyFragment fragment, int i) {
      this.fragment = fragment;
      this.index = i;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
      // null is the unset state: NicuCell shows no text and the dialog does not preselect a value.
      fragment.onboarding.getBabiesInfo()[index].stayedInNICUDays = null;
      fragment.refreshAll();
    }
  }

  static class NicuSetListener implements DialogInterface.OnClickListener {
    public final BornInfoBabyFragment fragment;
    public final NumberPicker picker;
    public final int index;

    public NicuSetListener(BornInfoBabyFragment fragment, NumberPicker numberPicker, int i) {
      this.fragment = fragment;
      this.picker = numberPicker;
      this.index = i;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
      // Clearing focus first lets NumberPicker commit any number typed into its text field before
      // getValue reads it.
      picker.clearFocus();
      fragment.onboarding.getBabiesInfo()[index].stayedInNICUDays = picker.getValue();
      fragment.refreshAll();
    }
  }

  static class BirthWeightResultListener implements FloatPickerInputResultListener {
    public final BornInfoBabyFragment fragment;
    public final int index;

    public BirthWeightResultListener(BornInfoBabyFragment fragment, int i) {
      this.fragment = fragment;
      this.index = i;
    }

    @Override public final void onFloatResult(float result) {
      fragment.onboarding.getBabiesInfo()[index].birthWeight = result;
    }
  }

  static class BirthLengthResultListener implements FloatPickerInputResultListener {
    public final BornInfoBabyFragment fragment;
    public final int index;

    public BirthLengthResultListener(BornInfoBabyFragment fragment, int i) {
      this.fragment = fragment;
      this.index = i;
    }

    @Override public final void onFloatResult(float result) {
      // This listener does not refresh; the redraw comes through pickerListener, attached to the
      // same picker.
      fragment.onboarding.getBabiesInfo()[index].birthHeight = result;
    }
  }

  static class ApgarStartOverListener implements DialogInterface.OnClickListener {
    public final BornInfoBabyFragment fragment;
    public final int index;

    public ApgarStartOverListener(BornInfoBabyFragment fragment, int i) {
      this.fragment = fragment;
      this.index = i;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
      // -1 marks the score as unset, so ApgarCell hides it and the next dialog preselects 10.
      fragment.onboarding.getBabiesInfo()[index].apgar = -1;
      fragment.refreshAll();
    }
  }

  static class ApgarSetListener implements DialogInterface.OnClickListener {
    public final BornInfoBabyFragment fragment;
    public final NumberPicker picker;
    public final int index;

    public ApgarSetListener(BornInfoBabyFragment fragment, NumberPicker numberPicker, int i) {
      this.fragment = fragment;
      this.picker = numberPicker;
      this.index = i;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
      // As in NicuSetListener, focus is cleared first so typed input is committed before the value
      // is read.
      picker.clearFocus();
      fragment.onboarding.getBabiesInfo()[index].apgar = picker.getValue();
      fragment.refreshAll();
    }
  }
}
