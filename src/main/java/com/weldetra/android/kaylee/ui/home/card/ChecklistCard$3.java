package com.weldetra.android.kaylee.ui.home.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldetra.android.kaylee.model.Checklist;
import com.weldetra.android.nurture.R;
import com.weldetra.log.Blaster;

import java.util.Collections;

class ChecklistCard$3 implements View.OnClickListener {
  final ChecklistCard card;
  final Checklist checklist;
  final ImageView pinnedView;
  final ImageView checkedView;
  final TextView nameView;
  final TextView dueDateView;

  ChecklistCard$3(final ChecklistCard card, final Checklist checklist, final ImageView pinnedView,
      final ImageView checkedView, final TextView nameView, final TextView dueDateView) {
    this.card = card;
    this.checklist = checklist;
    this.pinnedView = pinnedView;
    this.checkedView = checkedView;
    this.nameView = nameView;
    this.dueDateView = dueDateView;
  }

  public void onClick(View v) {
    // Position of the clicked item within the container
    int i = 0;
    Object child = this.card.checklistsContainer.getChildAt(i);
    while(child != v.getParent().getParent()) {
      i = i + 1;
      child = this.card.checklistsContainer.getChildAt(i);
    }
    // Every later step reads the toggled state.
    this.checklist.setChecked(!this.checklist.isChecked());
    this.pinnedView.setClickable(!this.checklist.isPinned());
    // Checking clears the due time and the pin and blocks pinning. It also strikes the name
    // through, greys it, hides the due date and sinks the row.
    if(this.checklist.isChecked()) {
        this.checklist.clearDueTime();
        this.checklist.setPinned(false);
        this.checkedView.setImageResource(R.drawable.checked);
        this.pinnedView.setImageResource(R.drawable.unpinned);
        this.pinnedView.setClickable(false);
        // Strike through the name of a checked item
        this.nameView.setPaintFlags(this.nameView.getPaintFlags() | 16);
        TextView name = this.nameView;
        int color = this.card.getResources().getColor(com.weldetra.android.prima.R.color.light_gray);
        name.setTextColor(color);
        this.dueDateView.setVisibility(View.GONE);
        this.moveDown(i);
    } else {
        this.checkedView.setImageResource(R.drawable.not_checked);
        // -17 is the complement of 16, so only the strike-through bit clears and other paint flags
        // stay.
        this.nameView.setPaintFlags(this.nameView.getPaintFlags() & -17);
        TextView name = this.nameView;
        int color = this.card.getResources().getColor(R.color.checklist_name);
        name.setTextColor(color);
        // Unchecking restores the normal name style and lets the row rise.
        this.moveUp(i);
    }
    // The save runs in the background after the row has moved. The analytics event below carries
    // the new checked state.
    new ChecklistCard$3$1(this).execute(new Void[0]);
    ChecklistCard$3$2 properties = new ChecklistCard$3$2(this);
    Blaster.log("button_click_checklist_checked", properties);
  }

  /**
   * Sinks the row while compare against the next item is negative. Swaps list and container
   * together and stops at the last row.
   */
  void moveDown(int i) {
    if(i < this.card.checklistList.size() - 1 && this.checklist.compare(this.card.checklistList.get(i + 1)) < 0) {
      Collections.swap(this.card.checklistList, i, i + 1);
      Object child = this.card.checklistsContainer.getChildAt(i);
      this.card.checklistsContainer.removeViewAt(i);
      this.card.checklistsContainer.addView(((View)child), i + 1);
      this.moveDown(i + 1);
    }
  }

  /**
   * Raises the row while compare against the previous item is positive, stopping at row 0.
   */
  void moveUp(int i) {
    if(i > 0 && this.checklist.compare(this.card.checklistList.get(i - 1)) > 0) {
      Collections.swap(this.card.checklistList, i, i - 1);
      Object child = this.card.checklistsContainer.getChildAt(i);
      this.card.checklistsContainer.removeViewAt(i);
      this.card.checklistsContainer.addView(((View)child), i - 1);
      this.moveUp(i - 1);
    }
  }
}
