/*
 * Drives the second birth-info onboarding page, a RecyclerView with three yes/no questions, each
 * followed by a pill row of details that appears only when that answer is yes. Every tap writes
 * straight into the shared PostpartumOnboarding object and then calls refreshContent, which
 * refreshes the adapter and notifies the host through FragmentUpdateListener. isFormValid reports
 * whether all three yes/no answers are set. The order of calls matters: onAttach fetches
 * postpartumOnboarding and onViewCreated builds the adapter before the first refreshContent,
 * because both are dereferenced from there on.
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

import com.weldetra.android.kaylee.model.HealthProfile.DeliveryAssist;
import com.weldetra.android.kaylee.model.HealthProfile.PostpartumComplication;
import com.weldetra.android.kaylee.model.PostpartumOnboarding;
import com.weldetra.android.kaylee.ui.widget.BaseAdapterItem;
import com.weldetra.android.kaylee.ui.widget.OnboardingStyleCellAdapter;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.base.BaseFragment;
import com.weldetra.log.Blaster;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.wasabeef.recyclerview.animators.FadeInAnimator;

public class BornInfoMomFragment extends BaseFragment implements FormValidate {
  /**
   * The generated injector fills this in onViewCreated and clears it in onDestroyView, so it is
   * usable only while the view exists.
   */
  RecyclerView recyclerView;

  public BornInfoAdapter adapter;
  public PostpartumOnboarding postpartumOnboarding;

  /**
   * May be set from outside; otherwise refreshContent fills it on first use by casting the host
   * activity.
   */
  public FragmentUpdateListener listener;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
    return inflater.inflate(R.layout.born_info_mom_fragment, container, false);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Releases the injected view reference so the destroyed RecyclerView is not kept alive.
    ButterKnife.reset(this);
  }

  @Override public void onAttach(@NonNull Context context) {
    // The model is fetched here so it is ready before the view and adapter are built.
    AndroidSupportInjection.inject(this);
    super.onAttach(context);
    postpartumOnboarding = PostpartumOnboarding.getInstance(context);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Blaster.dispatch("page_impression_birth_info_page_2", null);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.inject(this, view);

    // The cast requires a BaseActivity host; the cells read their strings and colors through the
    // adapter's activity.
    adapter = new BornInfoAdapter((BaseActivity) getActivity());
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setAdapter(adapter);
    recyclerView.setItemAnimator(new FadeInAnimator());

    // The first refresh fills the list and notifies the host once the view is ready.
    refreshContent();
  }

  /**
   * Called after every answer change. It rebuilds the rows through adapter.refresh and then
   * notifies the listener.
   */
  public final void refreshContent() {
    adapter.refresh();

    // The host activity must implement FragmentUpdateListener unless listener was set beforehand,
    // otherwise this cast throws ClassCastException.
    if (listener == null) {
      listener = (FragmentUpdateListener) getActivity();
    }
    listener.onFragmentUpdated();
  }

  /**
   * Null means unanswered, and no counts as an answer just as yes does. Detail pills are not
   * checked: hasDeliveryAssist TRUE with no procedure chosen still passes.
   */
  @Override public boolean isFormValid() {
    if (postpartumOnboarding.hasComplications == null) return false;
    if (postpartumOnboarding.wantBreastFeed == null) return false;
    if (postpartumOnboarding.hasDeliveryAssist == null) return false;

    return true;
  }

  /**
   * getItems builds seven rows in a fixed order: a hint, then for each question its yes/no cell
   * followed by its detail pills. Each call creates fresh cells that read the current model
   * values.
   */
  public class BornInfoAdapter extends OnboardingStyleCellAdapter {


    public BornInfoAdapter(BaseActivity activity) {
      super(activity);
    }

    @Override public List<BaseAdapterItem> getItems() {
      final List<BaseAdapterItem> items = new ArrayList<>();

      items.add(new HintCell() {
        @Override public boolean isVisible() {
          return true;
        }

        @Override public String getKey() {
          return "hint";
        }

        @Override public String getTitle() {
          return activity.getString(R.string.born_mom_hint);
        }

        @Override public Runnable getAction() {
          return null;
        }
      });

      items.add(new HasAssistCell(this));

      // Delivery procedure pills allow several choices; they store DeliveryAssist constants in the
      // model as their server save strings.
      items.add(new PillArray() {

        @Override public boolean isVisible() {
          // Boolean.TRUE.equals keeps a null answer hidden without unboxing it.
          return Boolean.TRUE.equals(postpartumOnboarding.hasDeliveryAssist);
        }

        @Override public int getColor2() {
          return activity.getResources().getColor(R.color.cyan);
        }

        @Override public String getKey() {
          return "delivery_procedure";
        }

        @Override public Runnable getAction() {
          return null;
        }

        @Override public String getTitle() {
          return activity.getString(R.string.delivery_procedure_subtitle);
        }

        // Toggles one procedure in a copy of the stored array and writes the copy back. For
        // example, stored [A] plus a tap on B gives [A, B], and a tap on A then gives [B].
        @Override public void selectBinding(Binding binding) {
          // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList before add
          // or remove.
          List<String> deliveryProcedures = new ArrayList<>(Arrays
              .asList(getFragment().postpartumOnboarding.getDeliveryProcedure()));
          DeliveryAssist val = (DeliveryAssist) binding.value;
          String deliveryProcedure = val.getServerSaveString();

          if (deliveryProcedures.contains(deliveryProcedure)) {
            deliveryProcedures.remove(deliveryProcedure);
          } else {
            deliveryProcedures.add(deliveryProcedure);
          }

          getFragment().postpartumOnboarding.setDeliveryProcedure(
              deliveryProcedures.toArray(new String[deliveryProcedures.size()]));

          getFragment().refreshContent();
        }

        @Override public ArrayList getBindings() {
          ArrayList<PillArray.Binding> bindings = new ArrayList<>();
          for (DeliveryAssist assist : DeliveryAssist.values()) {
            bindings.add(
                new PillArray.Binding(assist, activity.getString(assist.getLocalDisplayResourceID())));
          }

          return bindings;
        }

        // Maps each stored server string back to its enum index and marks that pill selected; an
        // index outside the array is skipped. The array has one slot per DeliveryAssist constant,
        // matching getBindings.
        @Override public boolean[] getSelectionStates() {
          boolean[] ret = new boolean[DeliveryAssist.values().length];

          final String[] deliveryProcedure = postpartumOnboarding.getDeliveryProcedure();
          for (String deliveryProcedure1 : deliveryProcedure) {
            DeliveryAssist assist = DeliveryAssist.getFromServerType(deliveryProcedure1);
            int index = DeliveryAssist.indexOf(assist);
            if (index >= 0 && index < ret.length) {
              ret[index] = true;
            }
          }

          return ret;
        }
      });

      items.add(new WantBreastfeedCell(this));
      // Breastfeeding duration pills allow one choice, stored as an int in breastFeed, where 0
      // means nothing chosen.
      items.add(new PillArray() {

        @Override public boolean isVisible() {
          return Boolean.TRUE.equals(postpartumOnboarding.wantBreastFeed);
        }

        @Override public int getColor2() {
          return activity.getResources().getColor(R.color.cyan);
        }

        @Override public String getKey() {
          return "breastfeed_duration";
        }

        @Override public Runnable getAction() {
          return null;
        }

        @Override public String getTitle() {
          return activity.getString(R.string.breastfeed_duration_dlg_title);
        }

        // binding.value holds the Integer index set in getBindings; the int cast unboxes it for
        // the comparison.
        @Override public void selectBinding(Binding binding) {
          // Selecting the already chosen option clears it
          if (BornInfoAdapter.this.getFragment().postpartumOnboarding.breastFeed == (int) binding.value) {
            BornInfoAdapter.this.getFragment().postpartumOnboarding.breastFeed = 0;
          } else {
            BornInfoAdapter.this.getFragment().postpartumOnboarding.breastFeed = (int) binding.value;
          }
          getFragment().refreshContent();
        }

        // The loop starts at 1, so the first breastfeed_options entry never becomes a pill and
        // each pill's value equals its array index. With four entries the pills carry the values
        // 1, 2 and 3.
        @Override public ArrayList getBindings() {
          ArrayList<PillArray.Binding> bindings = new ArrayList<>();
          String[] vals = activity.getResources().getStringArray(R.array.breastfeed_options);
          for (int i = 1; i < vals.length; i++) {
            bindings.add(new PillArray.Binding(i, vals[i]));
          }

          return bindings;
        }

        // There is one slot per pill, so slot selected-1 matches the value selected. With four
        // entries and breastFeed 2, ret is [false, true, false]; a value of 0 leaves every slot
        // false.
        @Override public boolean[] getSelectionStates() {
          boolean[] ret =
              new boolean[activity.getResources().getStringArray(R.array.breastfeed_options).length
                  - 1];
          int selected = BornInfoAdapter.this.getFragment().postpartumOnboarding.breastFeed;
          if (selected > 0) {
            ret[selected - 1] = true;
          }
          return ret;
        }
      });


      items.add(new HasComplicationsCell(this));
      // Complication pills work like the procedure row: several choices, stored as
      // PostpartumComplication server save strings.
      items.add(new PillArray() {

        @Override public boolean isVisible() {
          return Boolean.TRUE.equals(postpartumOnboarding.hasComplications);
        }

        @Override public int getColor2() {
          return activity.getResources().getColor(R.color.cyan);
        }

        @Override public String getKey() {
          return "complications";
        }

        @Override public Runnable getAction() {
          return null;
        }

        @Override public String getTitle() {
          return activity.getString(R.string.complication_onboarding_subtitle);
        }

        // Uses the same copy, toggle and write-back steps as the procedure row. Turning off the
        // last item leaves an empty array while hasComplications stays TRUE.
        @Override public void selectBinding(Binding binding) {
          List<String> complications = new ArrayList<>(Arrays
              .asList(getFragment().postpartumOnboarding.getComplications()));
          PostpartumComplication val = (PostpartumComplication) binding.value;
          String complication = val.getServerSaveString();

          if (complications.contains(complication)) {
            complications.remove(complication);
          } else {
            complications.add(complication);
          }

          getFragment().postpartumOnboarding.setComplications(
              complications.toArray(new String[complications.size()]));

          getFragment().refreshContent();
        }

        @Override public ArrayList getBindings() {
          ArrayList<PillArray.Binding> bindings = new ArrayList<>();
          for (PostpartumComplication assist : PostpartumComplication.values()) {
            bindings.add(
                new PillArray.Binding(assist, activity.getString(assist.getLocalDisplayResourceID())));
          }

          return bindings;
        }

        // Uses the same mapping as the procedure row, over PostpartumComplication with one slot
        // per constant.
        @Override public boolean[] getSelectionStates() {
          boolean[] ret = new boolean[PostpartumComplication.values().length];

          final String[] procedures = postpartumOnboarding.getComplications();
          for (String procedure : procedures) {
            PostpartumComplication assist = PostpartumComplication.getFromServerType(procedure);
            int index = PostpartumComplication.indexOf(assist);
            if (index >= 0 && index < ret.length) {
              ret[index] = true;
            }
          }

          return ret;
        }
      });

      return items;
    }

    /**
     * Lets the separate cell and listener classes reach the fragment's model, its view and
     * refreshContent.
     */
    final BornInfoMomFragment getFragment() {
      return BornInfoMomFragment.this;
    }
  }

}
