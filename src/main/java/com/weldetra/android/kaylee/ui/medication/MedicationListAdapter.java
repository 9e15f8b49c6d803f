/*
 * Turns the tracker's medications into one yes/no cell each and gives those cells their own row
 * layout and view holder. Each cell reads its title and three-state selection from the tracker. A
 * selector change writes the new status into the tracker's Medication and posts a
 * MedicationSelectorChangeEvent on the Train bus. A row action looks up saved details in UserPref
 * and posts a MedicationItemClickEvent. Cells capture their list position, so the items must be
 * rebuilt whenever the tracker's list changes order or size.
 */
package com.weldetra.android.kaylee.ui.medication;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldetra.android.kaylee.event.MedicationItemClickEvent;
import com.weldetra.android.kaylee.event.MedicationSelectorChangeEvent;
import com.weldetra.android.kaylee.model.UserPref;
import com.weldetra.android.kaylee.ui.widget.BaseAdapterItem;
import com.weldetra.android.kaylee.ui.widget.BaseAnimatableAdapter;
import com.weldetra.android.kaylee.ui.widget.OnboardingStyleCellAdapter;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.InputViewController$OnValueChangeListener;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.widget.BooleanSelector;

import java.util.ArrayList;
import java.util.List;

public class MedicationListAdapter extends OnboardingStyleCellAdapter {

  /**
   * Cells read statuses from, and write them into, this tracker's Medication objects directly.
   */
  public final MedicationTracker tracker;

  public MedicationListAdapter(MedicationTracker tracker, MedicationActivity activity) {
    super(activity);
    this.tracker = tracker;
  }

  @Override
  public final List<BaseAdapterItem> getItems() {
    List<BaseAdapterItem> targetCells = new ArrayList<>();

    // Builds a new list on each call, one cell per medication in tracker order.
    for (int i = 0; i < tracker.medications.size(); i++) {
      final MedicationTracker.Medication medication = tracker.getMedication(i);
      final int position = i;

      targetCells.add(new YesNoCell() {
        @Override public String getKey() {
          // Keys come from the position, e.g. the third medication gets "medication2".
          return "medication" + position;
        }

        @Override public Runnable getAction() {
          return new Runnable() {
            @Override public void run() {
              // Details are looked up at click time, so anything saved to UserPref since the list
              // was built is seen. When nothing is saved under this name, the event carries null.
              MedicationDetail detail =
                  MedicationDetail.findForMedication(tracker.getMedication(position),
                      new UserPref(MedicationListAdapter.this.activity));
              Train.getInstance().postEvent(new MedicationItemClickEvent(detail));
            }
          };
        }

        @Override public boolean isVisible() {
          return true;
        }

        @Override public Boolean getSelected() {
          // Maps the stored status to the selector's three states: 2 gives true, 1 gives false,
          // and any other value, 0 included, gives null.
          if (medication.status == 2) {
            return true;
          } else if (medication.status == 1) {
            return false;
          }

          return null;
        }

        @Override public OnValueChangeListener<BooleanSelector> getValueChangeListener() {
          return new OnValueChangeListener<BooleanSelector>() {
            @Override public void onValueChanged(BooleanSelector source, boolean value) {
              // The value argument is ignored and the selector's own Boolean is read instead, so a
              // cleared selection (null) can be told apart and stored as 0.
              Boolean selectedValue = source.getSelectedValue();
              boolean yesSelected = Boolean.TRUE.equals(selectedValue);

              if (yesSelected) {
                tracker.medications.get(position).status = 2;
              } else if (Boolean.FALSE.equals(selectedValue)) {
                tracker.medications.get(position).status = 1;
              } else {
                tracker.medications.get(position).status = 0;
              }

              // Posted after the status is written, so listeners see the updated Medication.
              Train.getInstance().postEvent(new MedicationSelectorChangeEvent(tracker.getMedication(position)));
            }
          };
        }

        @Override public String getTitle() {
          return medication.name;
        }
      });
    }
    return targetCells;
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    // viewType indexes TypeOfCell.cellTypes. Only YES_NO_TYPE gets the medication layout and
    // holder.
    TypeOfCell type = TypeOfCell.cellTypes[viewType];

    switch (type) {
      case YES_NO_TYPE:
        View medicineCellView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dailydata_cell_medication_item, viewGroup, false);
        return new MedicineCellViewHolder(medicineCellView);
      default:
        return super.onCreateViewHolder(viewGroup, viewType);
    }
  }

  /**
   * The view injector assigns the two fields directly, so they must not become private.
   */
  public class MedicineCellViewHolder extends BaseAnimatableAdapter.BaseViewHolder {
    TextView medicineName;
    BooleanSelector medicineSelector;

    public MedicineCellViewHolder(View itemView) {
      super(itemView);
    }

    @Override public final void bind(BaseAdapterItem item, int position) {
      super.bind(item, position);

      // The cast holds because getItems produces only YesNoCell items, and onCreateViewHolder
      // hands this holder only to YES_NO_TYPE.
      final YesNoCell cell = (YesNoCell) item;

      medicineName.setText(cell.getTitle());
      medicineSelector.setSelectedValue(cell.getSelected(), false);
      // Each bind attaches a listener tied to the cell being bound, which forwards to that cell's
      // handler with the selector as the source.
      medicineSelector.setOnValueChangeListener(new InputViewController$OnValueChangeListener() {
        @Override public void onValueChanged(boolean selected) {
          cell.getValueChangeListener().onValueChanged(medicineSelector, selected);
        }
      });
    }
  }
}
