package com.weldetra.android.kaylee.ui.home.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.weldetra.android.kaylee.model.Checklist;
import com.weldetra.android.kaylee.ui.home.ChecklistsActivity;
import com.weldetra.log.Blaster;

/**
 * Opens the checklists screen at this item's tab and section.
 */
class ChecklistCard$1 implements View.OnClickListener {
  final ChecklistCard card;
  final Checklist checklist;

  ChecklistCard$1(final ChecklistCard card, final Checklist checklist) {
    this.card = card;
    this.checklist = checklist;
  }

  public void onClick(View v) {
    ChecklistCard$1$1 properties = new ChecklistCard$1$1(this);

    Blaster.log("button_click_checklist_goto_checklist", properties);
    Intent intent = new Intent(this.card.getActivity(), ChecklistsActivity.class);
    Bundle bundle = new Bundle();
    // Types start at 1 and tabs at 0, so type 2 opens tab 1. The section is passed unchanged.
    bundle.putInt("tab num", this.checklist.getType() - 1);
    bundle.putInt("section num", this.checklist.getSection());
    intent.putExtras(bundle);
    this.card.dayFragment.startActivityForResult(intent, 50001);
  }
}
