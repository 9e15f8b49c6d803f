package com.weldetra.android.kaylee.ui.widget;

import com.weldetra.android.kaylee.model.Insight;

class InsightPopupActivity$InsightViewHolder$2 implements Runnable {
  final InsightPopupActivity.InsightViewHolder holder;

  InsightPopupActivity$InsightViewHolder$2(InsightPopupActivity.InsightViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public void run() {
    // Saves the holder's current insight so the toggled like state is kept locally.
    holder.getActivity().dbModel.saveInsights(new Insight[] { holder.insight });
  }
}
