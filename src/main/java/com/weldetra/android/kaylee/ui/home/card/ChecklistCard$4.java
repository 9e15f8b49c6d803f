package com.weldetra.android.kaylee.ui.home.card;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.weldetra.android.kaylee.model.Checklist;
import com.weldetra.android.kaylee.ui.community.ChecklistCommunitySearchActivity;
import com.weldetra.log.Blaster;

class ChecklistCard$4 implements View.OnClickListener {
  final ChecklistCard card;
  final Checklist checklist;

  ChecklistCard$4(final ChecklistCard card, final Checklist checklist) {
    this.card = card;
    this.checklist = checklist;
  }

  /**
   * Sends a standard search action with the checklist name as query to the community search
   * screen. It starts a plain activity, not one for a result.
   */
  public void onClick(View v) {
    Context context = v.getContext();
    Intent intent = new Intent(context, ChecklistCommunitySearchActivity.class);
    intent.setAction("android.intent.action.SEARCH");
    intent.putExtra("query", this.checklist.getName());
    this.card.getActivity().startActivity(intent);
    ChecklistCard$4$1 properties = new ChecklistCard$4$1(this);
    Blaster.log("button_click_checklist_search", properties);
  }
}
