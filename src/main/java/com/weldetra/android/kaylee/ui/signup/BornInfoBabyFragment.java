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

import com.weldetra.android.kaylee.model.PostpartumOnboarding;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.ui.picker.base.BasePickerSetListener;
import com.weldetra.android.kaylee.ui.widget.BaseAdapterItem;
import com.weldetra.android.kaylee.ui.widget.OnboardingStyleCellAdapter;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.base.BaseFragment;
import com.weldetra.log.Blaster;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.wasabeef.recyclerview.animators.FadeInAnimator;

/**
 * Onboarding page for the birth details of each baby in onboarding. The form is valid only when
 * every baby has a weight, a length and a birth date; NICU days and Apgar are optional.
 */
public class BornInfoBabyFragment extends BaseFragment implements FormValidate {

  public PostpartumOnboarding onboarding;
  @Inject public UserManager userManager;
  @Inject public PregnancyStatusManager pregnancyStatusManager;

  RecyclerView recyclerView;

  public BornInfoAdapter adapter;

  public FragmentUpdateListener updateListener;

  public static final int DEFAULT_INDEX = 0;
  public BasePickerSetListener pickerListener;


  @Override public final void onAttach(@NonNull final Context context) {
    // Injection runs before super.onAttach, so userManager is already set when the rest of the
    // fragment lifecycle runs.
    AndroidSupportInjection.inject(this);
    super.onAttach(context);
    onboarding = PostpartumOnboarding.getInstance(context);
  }

  @Override public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The birthday, weight and length pickers all share this listener, and it redraws the list
    // after a value is set. It calls refreshAll, which needs adapter, so it only works once
    // onViewCreated has run.
    pickerListener = new BasePickerSetListener() {
      @Override public final void onValueSet() {
        refreshAll();
      }
    };

    // Sent once per fragment creation, not again when the view is recreated.
    Blaster.dispatch("page_impression_birth_info_page_1", null);
  }

  @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.born_info_baby_fragment, container, false);
  }

  @Override public final void onDestroyView() {
    super.onDestroyView();
    ButterKnife.reset(this);
  }

  @Override public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.inject(this, view);

    // adapter has to exist before the refreshAll call below, which dereferences it.
    adapter = new BornInfoAdapter((BaseActivity) getActivity());
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setAdapter(adapter);
    recyclerView.setItemAnimator(new FadeInAnimator());

    refreshAll();
  }

  public class BornInfoAdapter extends OnboardingStyleCellAdapter {

    // Outer fragment, used by the cell classes of this adapter
    public final BornInfoBabyFragment fragment = BornInfoBabyFragment.this;

    public BornInfoAdapter(BaseActivity activity) {
      super(activity);
    }

    /**
     * Builds seven cells per baby: header, birthday, weight, length, optional header, NICU and
     * Apgar. Keys end in the baby index so they stay unique across babies; for example, two babies
     * give birthday0 and birthday1. With no babies, only the hint cell is returned.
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

      final int count = onboarding.getBabiesInfo().length;
      for (int i = 0; i < count; i++) {
        final int index = i;
        items.add(new SectionHeader() {
          @Override public final String getKey() {
            return "infoHeader" + index;
          }

          @Override public final Runnable getAction() {
            return null;
          }

          // Numbered headers only show when there are several babies; a single baby gets no
          // number.
          @Override public final boolean isVisible() {
            return count > 1;
          }

          @Override public final int getTextColor() {
            return activity.getResources().getColor(R.color.black);
          }

          @Override public final String getTitle() {
            // The displayed number is one-based, so index 0 shows as 1.
            return activity.getString(R.string.setting_section_baby_number_title,
                "" + (index + 1));
          }

          @Override public final int getBackgroundColor() {
            return activity.getResources().getColor(R.color.bg_color);
          }
        });

        items.add(new BornInfoBabyFragment$BornInfoAdapter$3(this, i));

        items.add(new BornInfoBabyFragment$BornInfoAdapter$4(this, i));

        items.add(new BornInfoBabyFragment$BornInfoAdapter$5(this, i));

        items.add(new SectionHeader() {
          @Override public final String getKey() {
            return "optional" + index;
          }

          @Override public final Runnable getAction() {
            return null;
          }

          // With one baby, this header marks the last two cells as optional. With several babies,
          // the NICU and Apgar titles carry the optional suffix instead.
          @Override public final boolean isVisible() {
            return count == 1;
          }

          @Override public final String getTitle() {
            return activity.getString(R.string.baby_info_optional);
          }
        });

        items.add(new BornInfoBabyFragment$BornInfoAdapter$7(this, i, count));

        items.add(new BornInfoBabyFragment$BornInfoAdapter$8(this, i, count));
      }

      return items;
    }
  }

  /**
   * A weight counts as set only in the range above 0 up to and including 23, so 0 also means
   * unset. This check gates form validity, the shown text and the picker's preset value.
   */
  public final boolean isBirthWeightValid(int index) {
    return onboarding.getBabiesInfo()[index].birthWeight > 0f
        && onboarding.getBabiesInfo()[index].birthWeight <= 23f;
  }

  /**
   * A length counts as set only from 25 to 75 inclusive; anything else, including 0, is treated as
   * unset.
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
    // The activity is taken as the listener on first use, so the host must implement
    // FragmentUpdateListener or this cast throws.
    if (updateListener == null) {
      updateListener = (FragmentUpdateListener) getActivity();
    }
    updateListener.onFragmentUpdated();
  }

  @Override public final boolean isFormValid() {
    // NICU days and Apgar are never checked here. With an empty babies array the loop is skipped
    // and the form counts as valid.
    for (int i = 0, size = onboarding.getBabiesInfo().length; i < size; i++) {
      if (!isBirthWeightValid(i)) return false;
      if (!isBirthHeightValid(i)) return false;
      // A null or 0 timestamp both mean no birth date has been picked.
      if (onboarding.getBabiesInfo()[i].birthTimestamp == null
          || onboarding.getBabiesInfo()[i].birthTimestamp == 0)
        return false;
    }
    return true;
  }
}
