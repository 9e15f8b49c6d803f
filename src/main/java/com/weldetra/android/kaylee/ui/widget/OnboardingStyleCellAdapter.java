/*
 * Provides a RecyclerView adapter base for onboarding screens built from seven kinds of rows.
 * Abstract item classes describe each row's data, and matching view holders bind that data to
 * inflated layouts. An item's getViewType returns the ordinal of its TypeOfCell constant, and
 * onCreateViewHolder maps that number back through TypeOfCell.cellTypes to choose the layout and
 * holder. filter inserts separator rows after items that ask for them. Holders read their item
 * again on every bind, so a recycled holder reflects the item it was last bound to.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.base.InputViewController$OnValueChangeListener;
import com.weldetra.android.trion.widget.BooleanSelector;
import com.google.ads.interactivemedia.v3.internal.AppHelpers;

import java.util.ArrayList;
import java.util.List;

public abstract class OnboardingStyleCellAdapter extends BaseAnimatableAdapter {

  public OnboardingStyleCellAdapter(BaseActivity activity) {
    super(activity);
  }

  /**
   * Copies the items in order and, after each item whose isNotSwitchType returns true, adds a
   * separator keyed by that item's key plus "_separator". For example, header "h" (false) followed
   * by cell "q" (true) gives h, q, q_separator. Unique item keys therefore give unique separator
   * keys, and the input list is not changed.
   */
  @Override
  public final List<BaseAdapterItem> filter(ArrayList<BaseAdapterItem> items) {
    ArrayList<BaseAdapterItem> finalItems = new ArrayList<>();
    for (BaseAdapterItem item : items) {
      finalItems.add(item);
      if (item.isNotSwitchType()) {
        finalItems.add(new SeparatorCell() {
          @Override
          public final String getKey() {
            return item.getKey() + "_separator";
          }
        });
      }
    }
    return finalItems;
  }

  /**
   * viewType is an ordinal from an item's getViewType, so indexing cellTypes turns it back into
   * the constant. A number outside 0–6 throws ArrayIndexOutOfBoundsException before the switch
   * runs.
   */
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    switch (TypeOfCell.cellTypes[viewType]) {
      case YES_NO_TYPE:
        return new YesNoCellViewHolder(
            AppHelpers.inflate(parent, R.layout.onboarding_yes_no_cell, parent, false));
      case YES_NO_WITH_NUMBER_OF_LOGGED_TYPE:
        return new YesNoWithNumberOfLoggedCellViewHolder(
            AppHelpers.inflate(parent, R.layout.onboarding_yes_no_with_logged, parent, false));
      case SECTION_HEADER_TYPE:
        return new SectionHeaderViewHolder(
            AppHelpers.inflate(parent, R.layout.onboarding_section_header, parent, false));
      case TOP_HINT_TYPE:
        return new HintCellViewHolder(
            AppHelpers.inflate(parent, R.layout.onboarding_top_hint_cell, parent, false));
      case PILL_BUTTON_TYPE:
        return new PillButtonCellViewHolder(
            AppHelpers.inflate(parent, R.layout.onboarding_pill_button_cell, parent, false));
      case SEPARATOR_TYPE:
        return new SeparatorViewHolder(
            AppHelpers.inflate(parent, R.layout.onboarding_separator_cell, parent, false));
      case PILL_ARRAY_TYPE:
        return new PillArrayViewHolder(
            AppHelpers.inflate(parent, R.layout.onboarding_array_of_pill_button, parent, false));
    }

    return null;
  }


  /**
   * Subclasses supply the title, the current answer and the listener. getSelected returns a
   * Boolean, so null is possible and is passed straight to the selector.
   */
  abstract public class YesNoCell extends BaseAdapterItem {
    public abstract OnValueChangeListener<BooleanSelector> getValueChangeListener();

    public abstract Boolean getSelected();

    public abstract String getTitle();

    @Override
    public final int getViewType() {
      return TypeOfCell.YES_NO_TYPE.ordinal();
    }
  }

  public class YesNoCellViewHolder extends BaseViewHolder {
    TextView title;
    BooleanSelector yes_selector;

    public YesNoCellViewHolder(View itemView) {
      super(itemView);
    }

    /**
     * Replaces the selector's listener on every bind, so changes reach this item and not the item
     * the recycled holder showed earlier. The item's listener is fetched only when a change
     * happens.
     */
    @Override public final void bind(BaseAdapterItem baseAdapterItem, int position) {
      final YesNoCell item = (YesNoCell) baseAdapterItem;
      title.setText(item.getTitle());

      yes_selector.setSelectedValue(item.getSelected(), false);
      yes_selector.setOnValueChangeListener(
          new InputViewController$OnValueChangeListener() {
            @Override public final void onValueChanged(boolean isChecked) {
              item.getValueChangeListener().onValueChanged(yes_selector, isChecked);
            }
          });
    }
  }

  /**
   * Adds a logged label whose click listener is attached only while the answer is yes.
   */
  abstract public class YesNoWithNumberOfLoggedCell extends BaseAdapterItem {
    public abstract OnValueChangeListener<BooleanSelector> getValueChangeListener();

    public abstract Boolean getSelected();

    public abstract String getTitle();

    public abstract View.OnClickListener getLoggedClickListener();

    @Override
    public final int getViewType() {
      return TypeOfCell.YES_NO_WITH_NUMBER_OF_LOGGED_TYPE.ordinal();
    }
  }

  public class YesNoWithNumberOfLoggedCellViewHolder extends BaseViewHolder {
    TextView title;
    TextView title2;
    TextView logged;
    BooleanSelector yes_selector;
    View yes;
    View no;

    public YesNoWithNumberOfLoggedCellViewHolder(View itemView) {
      super(itemView);
    }

    @Override public final void bind(final BaseAdapterItem baseAdapterItem, int position) {
      final YesNoWithNumberOfLoggedCell item = (YesNoWithNumberOfLoggedCell) baseAdapterItem;
      title.setText(item.getTitle());
      title2.setText(item.getTitle());

      yes_selector.setSelectedValue(item.getSelected(), false);
      yes_selector.setOnValueChangeListener(
          new InputViewController$OnValueChangeListener() {
            @Override public final void onValueChanged(boolean isChecked) {
              item.getValueChangeListener().onValueChanged(yes_selector, isChecked);
            }
          });
      // Boolean.TRUE.equals treats null like false, so an unanswered item shows the no view and
      // its logged label gets no listener. Clearing the listener keeps a recycled holder from
      // running the previous item's handler.
      if (Boolean.TRUE.equals(item.getSelected())) {
        yes.animate().alpha(1);
        no.animate().alpha(0);
        logged.setOnClickListener(item.getLoggedClickListener());
      } else {
        yes.animate().alpha(0);
        no.animate().alpha(1);
        logged.setOnClickListener(null);
      }
    }
  }

  /**
   * Header row with overridable colors, white text on purple by default. It returns false from
   * isNotSwitchType, so filter adds no separator after it.
   */
  abstract public class SectionHeader extends BaseAdapterItem {
    public abstract String getTitle();

    public int getTextColor() {
      return activity.getResources().getColor(R.color.white);
    }

    public int getBackgroundColor() {
      return activity.getResources().getColor(R.color.purple);
    }

    @Override public final int getViewType() {
      return TypeOfCell.SECTION_HEADER_TYPE.ordinal();
    }

    @Override public final boolean isNotSwitchType() {
      return false;
    }
  }

  public class SectionHeaderViewHolder extends BaseViewHolder {
    TextView title;
    View background;

    public SectionHeaderViewHolder(View itemView) {
      super(itemView);
    }

    /**
     * Both colors are set on every bind, so one subclass's colors don't stay on a recycled header.
     */
    @Override public final void bind(BaseAdapterItem baseAdapterItem, int position) {
      SectionHeader item = (SectionHeader) baseAdapterItem;
      title.setText(item.getTitle());
      title.setTextColor(item.getTextColor());
      background.setBackgroundColor(item.getBackgroundColor());
    }
  }

  /**
   * Top hint row with only a title; like the header, it gets no separator from filter.
   */
  abstract public class HintCell extends BaseAdapterItem {
    public abstract String getTitle();

    @Override
    public final int getViewType() {
      return TypeOfCell.TOP_HINT_TYPE.ordinal();
    }

    @Override public final boolean isNotSwitchType() {
      return false;
    }
  }

  public class HintCellViewHolder extends BaseViewHolder {
    TextView title;

    public HintCellViewHolder(View itemView) {
      super(itemView);
    }

    @Override public final void bind(BaseAdapterItem baseAdapterItem, int position) {
      HintCell item = (HintCell) baseAdapterItem;
      title.setText(item.getTitle());
    }
  }

  /**
   * getSelectedText returns null when nothing is chosen. By default the title is disabled and
   * there is no fallback text; subclasses override isDisabled and getFallbackText to change that.
   */
  abstract public class PillButtonCell extends BaseAdapterItem {
    abstract public String getTitle();

    abstract public String getSelectedText();

    public boolean isDisabled() {
      return true;
    }

    public String getFallbackText() {
      return "";
    }

    @Override
    public final int getViewType() {
      return TypeOfCell.PILL_BUTTON_TYPE.ordinal();
    }
  }

  public class PillButtonCellViewHolder extends BaseViewHolder {
    AutoTooltipTextView title;
    GLRaisedPillButton button;

    public PillButtonCellViewHolder(View itemView) {
      super(itemView);
    }

    @Override public final void bind(final BaseAdapterItem baseAdapterItem, int position) {
      final PillButtonCell item = (PillButtonCell) baseAdapterItem;

      title.setDisabled(item.isDisabled());
      title.setText(item.getTitle());

      // Non-null selected text, even an empty string, is shown and marks the button selected. With
      // null, the fallback is shown if it is non-empty, otherwise the text is cleared, and the
      // button is unselected. For example, null with fallback "Choose" shows "Choose" unselected.
      String text = item.getSelectedText();
      if (text != null) {
        button.setText(text);
        button.setSelected(true);
      } else {
        if (!TextUtils.isEmpty(item.getFallbackText())) {
          button.setText(item.getFallbackText());
        } else {
          button.setText(null);
        }
        button.setSelected(false);
      }

      // The action is read at click time, not at bind, and a null action makes the click do
      // nothing.
      button.setOnClickListener(new OnSingleClickListener() {
        @Override public final void onSingleClick(View v) {
          if (baseAdapterItem.getAction() != null) {
            baseAdapterItem.getAction().run();
          }
        }
      });
    }
  }

  /**
   * Divider row that is always visible, has no action and never gets a separator of its own from
   * filter.
   */
  abstract public class SeparatorCell extends BaseAdapterItem {
    @Override
    public final int getViewType() {
      return TypeOfCell.SEPARATOR_TYPE.ordinal();
    }

    @Override
    public final boolean isVisible() {
      return true;
    }

    @Override
    public final Runnable getAction() {
      return null;
    }

    @Override public final boolean isNotSwitchType() {
      return false;
    }
  }

  public class SeparatorViewHolder extends BaseViewHolder {

    public SeparatorViewHolder(View itemView) {
      super(itemView);
    }

    @Override public final void bind(BaseAdapterItem baseAdapterItem, int position) {
    }
  }


  /**
   * Row of pill buttons, one per binding, all in the color from getColor2. getSelectionStates
   * holds one flag per button, in the order of getBindings. When a pill is tapped, the holder
   * calls selectBinding and then rereads the states, so the item decides whether choices are
   * single or multiple.
   */
  abstract public class PillArray extends BaseAdapterItem {
    public abstract String getTitle();

    public abstract void selectBinding(PillArray.Binding<String> binding);

    public abstract boolean[] getSelectionStates();

    public abstract ArrayList<Binding<String>> getBindings();

    @Override public final int getViewType() {
      return TypeOfCell.PILL_ARRAY_TYPE.ordinal();
    }

    public abstract int getColor2();

    public class Binding<T> {
      public final T value;
      public final String label;

      public Binding(T value, String label) {
        this.value = value;
        this.label = label;
      }
    }
  }

  public class PillArrayViewHolder extends BaseViewHolder {
    public static final int ZERO_INDEX = 0;
    TextView title;
    ViewGroup buttons;

    public PillArrayViewHolder(View itemView) {
      super(itemView);
    }

    @Override public final void bind(BaseAdapterItem baseAdapterItem, int position) {
      final PillArray item = (PillArray) baseAdapterItem;
      title.setText(item.getTitle());
      final ArrayList<PillArray.Binding<String>> bindings = item.getBindings();

      // The layout holds a fixed set of pill buttons. The first bindings.size() are shown with
      // labels and the rest are set to GONE. For example, 5 buttons and 3 bindings show buttons
      // 0–2 and hide 3 and 4; any bindings beyond the button count get no pill.
      for (int i = 0; i < buttons.getChildCount(); i++) {
        GLRaisedPillButton button = (GLRaisedPillButton) buttons.getChildAt(i);

        if (i < bindings.size()) {
          // Copied into a final local so each listener refers to its own button's binding.
          final int bindingIndex = i;
          button.setVisibility(View.VISIBLE);
          button.setText(bindings.get(bindingIndex).label);
          button.setColor(item.getColor2());
          button.setOnClickListener(new com.weldetra.android.prime.ui.widget.OnSingleClickListener() {
            @Override public final void onSingleClick(View v) {
              PillArray.Binding<String> binding = bindings.get(bindingIndex);
              // After the item records the choice, every pill's selected state is refreshed from
              // the item, so choosing one can deselect others.
              item.selectBinding(binding);

              boolean[] states = item.getSelectionStates();
              for (int buttonIdx = ZERO_INDEX;
                   buttonIdx < states.length;
                   buttonIdx++) {
                // getChildAt returns null past the last child, so the states array must not be
                // longer than the number of buttons.
                GLRaisedPillButton button = (GLRaisedPillButton) buttons.getChildAt(buttonIdx);
                button.setSelected(states[buttonIdx]);
              }
            }
          });
        } else {
          button.setVisibility(View.GONE);
        }

        // Restores selection from the item, so a recycled row doesn't keep the previous item's
        // highlighted pills.
        boolean[] states = item.getSelectionStates();
        for (int x = 0; x < states.length; x++) {
          ((GLRaisedPillButton) buttons.getChildAt(x)).setSelected(states[x]);
        }
      }
    }
  }

  public interface OnValueChangeListener<T> {
    void onValueChanged(BooleanSelector selector, boolean isChangedItem);
  }

  /**
   * Constant order fixes the view type numbers. getViewType returns the ordinal and
   * onCreateViewHolder indexes cellTypes with it, so reordering changes the numbers while both
   * sides stay consistent.
   */
  public enum TypeOfCell {
    YES_NO_TYPE,
    YES_NO_WITH_NUMBER_OF_LOGGED_TYPE,
    SECTION_HEADER_TYPE,
    TOP_HINT_TYPE,
    PILL_BUTTON_TYPE,
    SEPARATOR_TYPE,
    PILL_ARRAY_TYPE;
    /**
     * Cached because values() returns a new array on each call.
     */
    public static final TypeOfCell[] cellTypes = TypeOfCell.values();
  }
}
