/*
 * Shows the form for the current pregnancy-loss screen: a hint row and a row that opens a number
 * picker for the week of the loss. The picked week is stored in the shared MiscarriageOnboarding
 * instance, which the hosting activity later saves. Each dialog action writes that week and calls
 * refreshItems. refreshItems rebuilds the rows and tells the FragmentUpdateListener, so the
 * activity can re-check isFormValid. The form is valid only for weeks 4 through 42.
 */
package com.weldetra.android.kaylee.ui.signup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.model.MiscarriageOnboarding;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.ui.widget.BaseAdapterItem;
import com.weldetra.android.kaylee.ui.widget.OnboardingStyleCellAdapter;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.base.BaseFragment;
import com.weldetra.android.trion.data.SimpleDate;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.wasabeef.recyclerview.animators.FadeInAnimator;

public class HealInfoCurrentFragment extends BaseFragment
  implements FormValidate {

  /**
   * Shared with the hosting activity; both read the same MiscarriageOnboarding.instance.
   */
  public final MiscarriageOnboarding onboarding;

  @Inject
  public PregnancyStatusManager statusManager;

  RecyclerView recyclerView;
  public HealInfoCurrentAdapter adapter;
  /**
   * Set by the activity when it creates the fragment; refreshItems falls back to the hosting
   * activity if it is null.
   */
  public FragmentUpdateListener listener;

  /**
   * Takes the current shared onboarding instance, creating it under the class lock if none exists,
   * so the fragment and the activity edit the same data.
   */
  public HealInfoCurrentFragment() {
    MiscarriageOnboarding instance;
    synchronized (MiscarriageOnboarding.class) {
      instance = MiscarriageOnboarding.instance;
      if (instance == null) {
        instance = new MiscarriageOnboarding();
        MiscarriageOnboarding.instance = instance;
      }
    }
    onboarding = instance;
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    return inflater.inflate(R.layout.heal_info_current_fragment, container, false);
  }

  @Override public final void onDestroyView() {
    super.onDestroyView();
    // Releases the bound recyclerView so this fragment doesn't keep the destroyed view alive.
    ButterKnife.reset(this);
  }

  /**
   * A week of 0 means unset, so a cleared form is invalid; for example 3 and 43 fail, while 4 and
   * 42 pass.
   */
  @Override
  public final boolean isFormValid() {
    return onboarding.getMiscarriageWeek() >= 4 &&
        onboarding.getMiscarriageWeek() <= 42;
  }

  @Override
  public final void onAttach(@NonNull Context context) {
    // Injection runs before super.onAttach so statusManager is ready before any lifecycle code
    // uses it.
    AndroidSupportInjection.inject(this);
    super.onAttach(context);
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Views must be bound before the adapter is attached, since recyclerView is null until this
    // call.
    ButterKnife.inject(this, view);

    adapter = new HealInfoCurrentAdapter((BaseActivity) getActivity());
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setAdapter(adapter);
    recyclerView.setItemAnimator(new FadeInAnimator());

    // The first refresh also notifies the activity, which sets the next button's initial state.
    refreshItems();
  }

  /**
   * Builds the onboarding-style rows for this form; getItems creates a new list on each call and
   * reads the current week each time.
   */
  public class HealInfoCurrentAdapter extends OnboardingStyleCellAdapter {

    public HealInfoCurrentAdapter(@NonNull BaseActivity activity) {
      super(activity);
    }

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
          return HealInfoCurrentAdapter.this.activity.getString(R.string.heal_info_hint);
        }
      });

      items.add(new PillButtonCell() {
        @Override public final String getKey() {
          return "week";
        }

        @Override public final String getSelectedText() {
          int week = outerFragment().onboarding.getMiscarriageWeek();
          // 0 is the unset week, so the row shows no selected text.
          if (week == 0) {
            return null;
          }
          return HealInfoCurrentAdapter.this.activity.getResources()
              .getQuantityString(R.plurals.week_plural, week, week);
        }

        @Override public final String getTitle() {
          return HealInfoCurrentAdapter.this.activity.getString(R.string.heal_info_week);
        }

        @Override public final Runnable getAction() {
          return new Runnable() {
            @Override public final void run() {
              HealInfoCurrentFragment fragment = outerFragment();
              AlertDialog.Builder builder =
                  new AlertDialog.Builder(fragment.getActivity());
              builder.setTitle(R.string.heal_info_week);
              View numberPickerDialog = View
                  .inflate(fragment.getActivity(),
                      R.layout.single_width_number_picker_dialog, null);
              final NumberPicker numberPicker =
                  (NumberPicker) numberPickerDialog.findViewById(
                      R.id.left);
              numberPicker
                  .setMinValue(4);
              PregnancyStatusManager.WeekDay weekDay =
                  fragment.statusManager.getElapsedWeekDay(SimpleDate.now());
              int days = weekDay.days;
              int weeks = weekDay.weeks;
              // The upper bound is the elapsed pregnancy week, rounded up when there are extra
              // days, capped at 42 and never below 4. For example, 10 weeks 3 days gives 11, and
              // 10 weeks 0 days gives 10.
              numberPicker.setMaxValue(Math.max(4, Math
                  .min(42, days != 0 ? weeks + 1 : weeks)));
              numberPicker.setFormatter(new WeekFormatter(fragment));
              // Initial value: the saved week if it lies in 4 to 42, else the elapsed week if that
              // is in range, else 23. For example, a saved 0 with 15 elapsed weeks starts at 15.
              Integer onboardingWeeks = fragment.onboarding.getMiscarriageWeek();
              if ((onboardingWeeks >= 4) &&
                  (onboardingWeeks <= 42)) {
                numberPicker.setValue(onboardingWeeks);
              } else {
                Integer userWeeks = fragment.statusManager.getElapsedWeekDay(SimpleDate.now()).weeks;
                if ((userWeeks >= 4) &&
                    (userWeeks <= 42)) {
                  numberPicker.setValue(userWeeks);
                } else {
                  numberPicker.setValue(23);
                }
              }
              NumberPicker rightPicker = (NumberPicker) numberPickerDialog.findViewById(R.id.right);
              // Only one column is needed, so the layout's second picker is hidden.
              rightPicker.setVisibility(View.GONE);
              builder.setView(numberPickerDialog);
              builder.setPositiveButton(R.string.dlg_btn_set,
                  new WeekSetListener(fragment, numberPicker))
                  .setNegativeButton(R.string.dailydata_btn_startover,
                      new WeekStartOverListener(fragment));

              builder.create().show();
            }
          };
        }

        @Override public final boolean isVisible() {
          return true;
        }
      });

      return items;
    }

    final HealInfoCurrentFragment outerFragment() {
      return HealInfoCurrentFragment.this;
    }
  }

  /**
   * Refreshes the adapter, then notifies the listener so the activity's next button and step
   * indicator follow the new week.
   */
  public final void refreshItems() {
    adapter.refresh();
    List<BaseAdapterItem> items = adapter.getItems();

    if ((items.size() > 3) && (!items.get(3).isVisible())) {
      onboarding.clearMiscarriageReason();
      onboarding.clearMiscarriageTermination();
    }

    int months = onboarding.getMiscarriageWeek();
    if (items.size() > 3) {
      BaseAdapterItem item = items.get(5);
      if ((months >= 4) && (months <= 19) && !item.isVisible()) {
        onboarding.clearPostComplications();
      }
    }
    if (items.size() > 3) {
      BaseAdapterItem item = items.get(7);
      if ((months >= 20) && (months <= 45) && !item.isVisible()) {
        onboarding.clearPostComplications();
      }
    }

    // A fragment created without the activity's setup has no listener, so the hosting activity is
    // used instead; it must implement FragmentUpdateListener.
    if (listener == null) {
      listener = (FragmentUpdateListener) getActivity();
    }
    listener.onFragmentUpdated();
  }

  /**
   * Start over resets the week to 0, which empties the row text and makes the form invalid.
   */
  static class WeekStartOverListener implements DialogInterface.OnClickListener {
    public final HealInfoCurrentFragment fragment;

    public WeekStartOverListener(HealInfoCurrentFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
      fragment.onboarding.setMiscarriageWeek(0);
      fragment.refreshItems();
    }
  }

  static class WeekSetListener implements DialogInterface.OnClickListener {
    public final HealInfoCurrentFragment fragment;
    public final NumberPicker numberPicker;

    public WeekSetListener(HealInfoCurrentFragment fragment, NumberPicker numberPicker) {
      this.fragment = fragment;
      this.numberPicker = numberPicker;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
      // Clearing focus first commits any value still being typed in the picker's text field, so
      // getValue returns it.
      numberPicker.clearFocus();
      fragment.onboarding.setMiscarriageWeek(numberPicker.getValue());
      fragment.refreshItems();
    }
  }
}
