package com.weldetra.android.kaylee.ui.home.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldetra.android.kaylee.model.Checklist;
import com.weldetra.android.nurture.R;

import java.util.Collections;

class ChecklistCard$2 implements View.OnClickListener {
  final ChecklistCard card;
  final Checklist checklist;
  final ImageView pinnedView;
  final TextView dueDateView;

  ChecklistCard$2(final ChecklistCard card, final Checklist checklist, final ImageView pinnedView,
      final TextView dueDateView) {
    this.card = card;
    this.checklist = checklist;
    this.pinnedView = pinnedView;
    this.dueDateView = dueDateView;
  }

  /**
   * The tapped icon's grandparent is the row, so this finds the row's index, which also indexes
   * checklistList.
   */
  public void onClick(View v) {
    // Position of the clicked item within the container
    int i = 0;
    Object child = this.card.checklistsContainer.getChildAt(i);
    while(child != v.getParent().getParent()) {
      i = i + 1;
      child = this.card.checklistsContainer.getChildAt(i);
    }
    // Pinning lets the row rise. Unpinning sinks it, hides the due date and clears the due time.
    this.checklist.setPinned(!this.checklist.isPinned());
    ImageView pinned = this.pinnedView;
    int resId = this.checklist.isPinned() ? R.drawable.pinned : R.drawable.unpinned;
    pinned.setImageResource(resId);
    if(this.checklist.isPinned()) {
        this.moveUp(i);
    } else {
        this.moveDown(i);
        this.dueDateView.setVisibility(View.GONE);
        this.checklist.clearDueTime();
    }
    // The row has already moved when the save starts.
    new ChecklistCard$2$1(this).execute(new Void[0]);
  }

  /**
   * Sinks the row one place at a time while compare against the next item is negative, keeping
   * list and container in the same order. Stops at the last row.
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
   * Mirror of moveDown: rises while compare against the previous item is positive, stopping at row
   * 0.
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
