/*
 * Shows a rating prompt whose text gives the number of stored insights, capped at 100, and the
 * number of whole weeks since install. Tapping rate records the time under haveRated, closes the
 * dialog and opens the app's store listing. Tapping feedback opens the email helper and then
 * closes. Every dismissal, including those two, stores the current time under laterTappedAt in
 * RatingPref's preferences.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.Insight;
import com.weldetra.android.kaylee.prefs.RatingPref;
import com.weldetra.android.kaylee.utils.IntentUtils;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.db.annotations.Processor;
import com.weldetra.android.prime.utils.TimeUtil;
import com.weldetra.android.trion.base.BaseDialogFragment;
import com.weldetra.android.trion.data.SimpleDate;

import java.util.List;

import javax.inject.Inject;

import dagger.android.support.AndroidSupportInjection;

/**
 * Rating dialog
 */
public class RatingFragment extends BaseDialogFragment {

  TextView title;

  @Inject public DbModel dbModel;
  @Inject public EmailUsHelper emailUsHelper;
  @Inject public Application application;

  @Override public final void onAttach(@NonNull Context context) {
    // Injection comes before super.onAttach, as AndroidSupportInjection expects for fragments, so
    // the fields are set before onViewCreated reads dbModel.
    AndroidSupportInjection.inject(this);
    super.onAttach(context);
  }

  @Override public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NO_TITLE, 0);
  }

  @Override
  public final View onCreateView(final LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.rating_fragment, container, false);
  }

  @Override public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    ButterKnife.inject(this, view);

    title.setText(getString(R.string.rate_dialog_description,
        getWeeklyInsightsCount(),
        getAppUsedWeeks()));
  }

  private int getWeeklyInsightsCount() {
    // Sorted newest first with a limit of 100, so the count never exceeds 100 however many rows
    // exist.
    Cursor cursor = dbModel.getDatabase()
        .query("insight", null, null, null, null, null, "time_created DESC", "100");
    List<Insight> insights = Processor.readAll(cursor, Insight.class);

    return insights.size();
  }

  private int getAppUsedWeeks() {
    // total used days / 7
    new RatingPref(application);
    // Integer division drops partial weeks: 13 days gives 1, and 6 gives 0.
    int days = SimpleDate.now().daysBetween(SimpleDate.fromUnixSeconds(RatingPref.getInstalledAt()));
    return days / 7;
  }

  @Override public final void dismiss() {
    super.dismiss();
    new RatingPref(application);
    long laterTappedAt = TimeUtil.currentTime();
    SharedPreferences.Editor editor = RatingPref.preferences.get().edit();
    editor.putLong("laterTappedAt", laterTappedAt);
    editor.apply();
  }

  void clickRate() {
    // Captured before dismiss, so the host activity is still available for opening the store.
    Context context = requireActivity();
    new RatingPref(application);
    long haveRated = TimeUtil.currentTime();
    SharedPreferences.Editor editor = RatingPref.preferences.get().edit();
    editor.putLong("haveRated", haveRated);
    editor.apply();
    // dismiss also writes laterTappedAt, so after rating both timestamps are set.
    dismiss();
    IntentUtils.openMarket(context, context.getPackageName(), "rating");
  }

  void clickFeedback() {
    emailUsHelper.emailUs(getActivity());
    dismiss();
  }
}
