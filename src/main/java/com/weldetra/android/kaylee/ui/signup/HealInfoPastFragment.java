/*
 * Onboarding screen that lists the previous-pregnancy entries of the shared HealthProfile as a
 * hint cell followed by a numbered header and a week cell for each entry. Tapping a week cell runs
 * ShowWeekDialogRunnable, whose buttons write or clear that entry's week and then call
 * updateMiscarriages. updateMiscarriages resets the follow-up answers where needed and refreshes
 * the adapter. The profile is loaded in onAttach and the adapter is built in onViewCreated, so
 * updateMiscarriages relies on both having run.
 */
package com.weldetra.android.kaylee.ui.signup;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.model.HealthProfile;
import com.weldetra.android.kaylee.ui.widget.BaseAdapterItem;
import com.weldetra.android.kaylee.ui.widget.OnboardingStyleCellAdapter;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.base.BaseFragment;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.FadeInAnimator;

public class HealInfoPastFragment extends BaseFragment {

  /**
   * Bound by the view injector in onViewCreated and set back to null in onDestroyView.
   */
  RecyclerView recyclerView;

  /**
   * Read and written directly by the week dialog listeners through this field.
   */
  public HealthProfile profile;
  public HealInfoPastAdapter adapter;

  @Override
  public void onAttach(@NonNull Context context) {
    AndroidSupportInjection.inject(this);
    super.onAttach(context);
    // Loaded at attach time, so it is ready before any view callback or dialog listener reads it.
    profile = HealthProfile.getInstance(context);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, final ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.heal_info_current_fragment, container, false);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Nulls recyclerView, so it must not be used between onDestroyView and the next onViewCreated.
    ButterKnife.reset(this);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Must come first, because the setup below dereferences recyclerView.
    ButterKnife.inject(this, view);

    // A new adapter is built for each new view, and the host activity is cast to BaseActivity, so
    // it must be one.
    adapter = new HealInfoPastAdapter((BaseActivity) getActivity());
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setAdapter(adapter);
    recyclerView.setItemAnimator(new FadeInAnimator());
    // Fills the list for the first time through the same path the dialog listeners use.
    updateMiscarriages();
  }

  // Clears the follow-up answers of every entry whose outcome type changed, then redraws the list.
  public final void updateMiscarriages() {
    // Each entry's wasStillborn and wasMiscarriage flags hold the classification recorded on the
    // previous pass.
    HealthProfile.Miscarriage[] prevMiscarriages = profile.getPreviousMiscarriages();

    for (HealthProfile.Miscarriage pm : prevMiscarriages) {
      boolean isStillBorn = pm.isStillborn();
      boolean isMiscarriage = pm.isMiscarriage();
      // Example: an entry recorded as not stillborn last pass that now reports isStillborn true
      // gets a null reason, null complications and termination 0, and an unchanged entry keeps its
      // answers.
      if (isStillBorn != pm.wasStillborn || isMiscarriage != pm.wasMiscarriage) {
        pm.setMiscarriageReason(null);
        pm.setMiscarriagePostComplications(null);
        pm.setMiscarriageTermination(0);
      }
      // Records the current classification; without it the flags would stay stale and the answers
      // would be cleared on every later call.
      pm.wasStillborn = isStillBorn;
      pm.wasMiscarriage = isMiscarriage;
    }
    // The adapter must exist already, so this cannot run before onViewCreated.
    adapter.refresh();
  }

  public class HealInfoPastAdapter extends OnboardingStyleCellAdapter {

    public HealInfoPastAdapter(BaseActivity baseActivity) {
      super(baseActivity);
    }

    /**
     * Rebuilds the whole list on every call: the hint cell, then a header with key infoHeader<i>
     * and a week cell with key week<i> for each entry; two entries give five items.
     */
    @Override public List<BaseAdapterItem> getItems() {
      ArrayList<BaseAdapterItem> adapterItems = new ArrayList<>();
      adapterItems.add(new HintCell() {
        @Override public String getKey() {
          return "hint";
        }

        @Override public Runnable getAction() {
          return null;
        }

        @Override public boolean isVisible() {
          return true;
        }

        @Override public String getTitle() {
          return activity.getString(R.string.heal_info_hint_past);
        }
      });

      // Zero entries leave only the hint cell.
      final int length = profile.getPreviousMiscarriages().length;
      for (int i=0; i<length; i++) {

        final int weekIndex = i;
        adapterItems.add(new SectionHeader() {
          @Override public String getKey() {
            return "infoHeader" + weekIndex;
          }

          @Override public Runnable getAction() {
            return null;
          }

          @Override public boolean isVisible() {
            return true;
          }

          @Override public int getBackgroundColor() {
            return activity.getResources().getColor(R.color.bg_color);
          }

          @Override public String getTitle() {
            // Indices 0 to 2 read their titles from a string array that must hold at least three
            // items; index 3 and up format the 1-based number, so index 4 shows 5.
            return weekIndex < 3 ?
                activity.getResources().getStringArray(R.array.heal_section_number_title_123)[weekIndex] :
                activity.getString(R.string.heal_section_number_title_over4, weekIndex + 1);
          }

          @Override public int getTextColor() {
            return activity.getResources().getColor(R.color.black);
          }
        });

        adapterItems.add(new WeekPillCell(weekIndex));
      }
      return adapterItems;
    }

    /**
     * Cell for one entry; its weekIndex picks the profile entry both for the text it shows and for
     * the dialog it opens.
     */
    private class WeekPillCell extends PillButtonCell {
      private final int weekIndex;

      public WeekPillCell(int i) {
        weekIndex = i;
      }

      @Override public String getKey() {
        return "week" + weekIndex;
      }

      @Override public Runnable getAction() {
        // Returns a fresh runnable on each call, bound to this fragment and this entry's index.
        return new ShowWeekDialogRunnable(HealInfoPastFragment.this, weekIndex);
      }

      @Override public boolean isVisible() {
        return true;
      }

      @Override public String getSelectedText() {
        int weeks = profile.getPreviousMiscarriages()[weekIndex].getMiscarriageWeek();
        // A stored week of 0 counts as unset and the cell shows no selected text; otherwise, for
        // example, 12 gives the week_plural quantity string for 12.
        if (weeks == 0) {
          return null;
        } else {
          return activity.getResources().getQuantityString(R.plurals.week_plural, weeks, weeks);
        }
      }

      @Override public String getTitle() {
        return activity.getString(R.string.heal_info_week);
      }
    }
  }
}
