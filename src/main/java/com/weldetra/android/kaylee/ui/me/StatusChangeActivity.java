/*
 * Shows the user's pregnancy journey status as three selectable options, with a list of past
 * pregnancies below them and a PDF export button on each entry. A tap on an option is logged and
 * passed to StatusChanger, whose callback calls refreshStatus. refreshStatus also runs on every
 * resume, so returning from a sign-up or info screen redraws the state. onActivityResult closes
 * the screen once the born or healing flows report success, going on to the past-miscarriage
 * screen first when the health profile lists earlier miscarriages. setUpListeners must run before
 * refreshStatus, because it creates selectorContainer and fetches the three status views.
 */
package com.weldetra.android.kaylee.ui.me;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.HealthProfile;
import com.weldetra.android.kaylee.model.Pregnancy;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.ui.signup.HealInfoPastActivity;
import com.weldetra.android.kaylee.ui.signup.SignUpActivity;
import com.weldetra.android.kaylee.ui.widget.OnSingleClickListener;
import com.weldetra.android.kaylee.utils.ClickUtil;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prima.journeypage.BaseStatusChangeActivity;
import com.weldetra.android.prima.journeypage.JourneyCardNurture;
import com.weldetra.android.prima.journeypage.StatusItemView;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.log.Blaster;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.HashMap;

import org.joda.time.Weeks;

public class StatusChangeActivity extends BaseStatusChangeActivity {
  public DbModel dbModel;
  public UserManager userManager;
  public UserClient userClient;
  public PregnancyStatusManager pregnancyStatusManager;
  public Application application;
  /**
   * Created in onCreate after injection, since it needs dbModel and userManager.
   */
  public StatusChanger statusChanger;
  public StatusItemView pregnantView;
  public StatusItemView postpartumView;
  public StatusItemView miscarriageView;
  /**
   * hintView and ctaButton are shown only while the current status is not PREGNANCY.
   */
  public TextView hintView;
  public Button ctaButton;
  /**
   * Vertical list of pregnancy history cells, created in setUpListeners and rebuilt from scratch
   * by each refreshStatus call.
   */
  public LinearLayout selectorContainer;
  /**
   * Insertion position for history cells; adding each one at the front reverses the order of the
   * newest-first list.
   */
  public static final int DEFAULT_INDEX = 0;

  @Override public final void bindViews() {
  }

  @Override
  public final void setUpListeners() {
    // The status views come from the card stored under the KAYLEE key, which must be a
    // JourneyCardNurture or the cast fails.
    JourneyCardNurture journeyCardNurture = (JourneyCardNurture) statusCards.get("KAYLEE");
    pregnantView = journeyCardNurture.getStatusPregnant();
    postpartumView = journeyCardNurture.getStatusPostpartum();
    miscarriageView = journeyCardNurture.getStatusMiscarriage();
    pregnantView.setCanSelected(true);
    postpartumView.setCanSelected(false);
    miscarriageView.setCanSelected(false);
    pregnantView.setOnSelectorClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // ClickUtil.allowClick filters rapid repeat taps, so one tap logs and requests the change
        // once.
        if (ClickUtil.allowClick()) {
          // Analytics record both statuses as enum ordinals in string form; prev_status is read
          // before changeStatus runs.
          Blaster.dispatch("button_click_apps_journey_status", new HashMap<String, String>() {{
            put("prev_status", "" + userManager.getPregnancyStatus().ordinal());
            put("new_status", "" + Pregnancy.Status.PREGNANCY.ordinal());
          }});
          // The refresh callback runs only when the change completes inside changeStatus; flows
          // that open another screen redraw through onResume instead.
          statusChanger.changeStatus(Pregnancy.Status.PREGNANCY, new Runnable() {
            @Override public void run() {
              refreshStatus();
            }
          }, null);
        }
      }
    });

    postpartumView.setOnSelectorClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (ClickUtil.allowClick()) {
          Blaster.dispatch("button_click_apps_journey_status", new HashMap<String, String>() {{
            put("prev_status", "" + userManager.getPregnancyStatus().ordinal());
            put("new_status", "" + Pregnancy.Status.BORN.ordinal());
          }});
          // Only this option passes a source, which changeStatus forwards to the born-info screen.
          statusChanger.changeStatus(Pregnancy.Status.BORN, new Runnable() {
            @Override public void run() {
              refreshStatus();
            }
          }, "mygoal");
        }
      }
    });

    miscarriageView.setOnSelectorClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (ClickUtil.allowClick()) {
          Blaster.dispatch("button_click_apps_journey_status", new HashMap<String, String>() {{
            put("prev_status", "" + userManager.getPregnancyStatus().ordinal());
            put("new_status", "" + Pregnancy.Status.MISCARRIAGE.ordinal());
          }});
          statusChanger.changeStatus(Pregnancy.Status.MISCARRIAGE, new Runnable() {
            @Override public void run() {
              refreshStatus();
            }
          }, null);
        }
      }
    });

    // The container is appended to the parent of the pregnant option, so the history list sits
    // after that parent's existing children.
    selectorContainer = new LinearLayout(this);
    final LinearLayout.LayoutParams parms =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    selectorContainer.setOrientation(LinearLayout.VERTICAL);
    ViewGroup group = (ViewGroup) pregnantView.getParent();
    group.addView(selectorContainer, parms);
  }

  public final void refreshStatus() {

    // Clearing first keeps repeated resumes from duplicating entries.
    selectorContainer.removeAllViews();
    final java.util.List<Pregnancy> pregnancies = dbModel.getPregnanciesDescending();
    for (final Pregnancy pregnancy : pregnancies) {

      PregnancyHistoryCellItemView cellItemView = new PregnancyHistoryCellItemView(this);
      // Today's date is the fallback subtitle for any status the switch below does not handle.
      String subtitle = SimpleDate.now().formatDefault(cellItemView.getContext());
      switch (pregnancy.getStatus()) {
        case PREGNANCY:
          cellItemView.title.setText(R.string.baby_due);
          subtitle = SimpleDate.fromUnixSeconds(pregnancy.getDueDateTimestamp()).
              formatDefault(cellItemView.getContext());
          break;
        case BORN:
          cellItemView.title.setText(R.string.baby_born);
          subtitle = SimpleDate.fromUnixSeconds(pregnancy.getBornDateTimeStamp()).
              formatDefault(cellItemView.getContext());
          break;
        case MISCARRIAGE:
          cellItemView.title.setText(R.string.baby_loss);
          SimpleDate miscarriageDay = SimpleDate.fromUnixSeconds(pregnancy.getMiscarriageTimeStamp());
          SimpleDate dueDay = SimpleDate.fromUnixSeconds(pregnancy.getDueDateTimestamp());
          // Pregnancy week at the loss, counted as 40 minus the weeks left to the due date.
          // Example: a loss 28 weeks before the due date gives weeksBetween = -28, so week 12.
          subtitle = "week " + (Weeks.weeksBetween(dueDay.localDate, miscarriageDay.localDate).getWeeks() + 40);
          break;
      }
      // The subtitle, either a date or a week label, fills the baby_on format string.
      cellItemView.subtitle.setText(cellItemView.getContext().getString(R.string.baby_on, subtitle));
      cellItemView.getButton().setOnClickListener(new OnSingleClickListener() {
        @Override public void onSingleClick(final View v) {
          // When updateDataProtectionState returns true, export is refused with a dialog.
          if (userManager.updateDataProtectionState()) {
            Blaster.logWithParam("page_impression_offline_mode_function_not_work",
                "action", "export pdf report");
            new AlertDialog.Builder(StatusChangeActivity.this)
                .setMessage(R.string.data_protection_warning_change_not_support)
                .setPositiveButton(R.string.normal_ok, null)
                .show();
          } else {
            // The list is newest first, so index - 1 is the next newer pregnancy, and index 0 has
            // no newer one.
            final int index = pregnancies.indexOf(pregnancy);
            // Export range starts 280 days (40 weeks) before this due date. It ends one day before
            // the next pregnancy's start computed the same way, or today for the newest entry.
            // Example: a next due date D gives an end of D - 281 days.
            SimpleDate lastPeriod = SimpleDate.fromUnixSeconds(pregnancy.getDueDateTimestamp())
                .addDays(-280);
            SimpleDate endPeriod = index > 0 ? SimpleDate.fromUnixSeconds(
                pregnancies.get(index - 1).getDueDateTimestamp()).addDays(-280).addDays(-1)
                : SimpleDate.now();
            ExportPDFFragment.showExportDialog(
                getSupportFragmentManager(), lastPeriod, endPeriod,
                userManager.getUserOrDefault().isEmailVerified(), StatusChangeActivity.this);
          }
        }
      });
      // Adding at position 0 while iterating newest first leaves the oldest pregnancy at the top.
      selectorContainer.addView(cellItemView, DEFAULT_INDEX);
    }

    // Selection comes from the user's current pregnancy cache, while the selectability below comes
    // from StatusChanger's own cache reads.
    final Pregnancy.Status currentStatus = Pregnancy.Status.get(
        userManager.getUserOrDefault().getCurrentPregnancyCache(application).getStatus());
    // All three are cleared first so at most one ends up selected; a status not matched below,
    // such as PERIOD, leaves none selected.
    postpartumView.setSelected(false);
    miscarriageView.setSelected(false);
    pregnantView.setSelected(false);
    // Same rule changeStatus applies to MISCARRIAGE: isMajor must be true and the status must not
    // be BORN.
    miscarriageView.setCanSelected(statusChanger.userManager.getUserOrDefault().isMajor()
        && statusChanger.getCurrentStatus() != Pregnancy.Status.BORN);
    pregnantView.setCanSelected(statusChanger.canSelectPregnancy());
    postpartumView.setCanSelected(statusChanger.canSelectPostpartum());

    switch (currentStatus) {
      case PREGNANCY:
        pregnantView.setSelected(true);
        break;
      case BORN:
        postpartumView.setSelected(true);
        break;
      case MISCARRIAGE:
        miscarriageView.setSelected(true);
        break;
    }

    // Any status other than PREGNANCY offers starting a new pregnancy through the hint and the
    // CTA.
    boolean isNewPregnancy = statusChanger.getCurrentStatus() != Pregnancy.Status.PREGNANCY;
    if (isNewPregnancy) {
      hintView.setVisibility(View.VISIBLE);
      ctaButton.setVisibility(View.VISIBLE);
    } else {
      hintView.setVisibility(View.GONE);
      ctaButton.setVisibility(View.GONE);
    }
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 20005 is the request code StatusChanger uses for the born-info screen; success closes this
    // screen.
    if (requestCode == 20005 && resultCode == Activity.RESULT_OK) {
      finish();
    }

    // 20006 comes from the healing screen started for MISCARRIAGE; on success the past-miscarriage
    // screen follows only if the profile already lists previous miscarriages.
    if (requestCode == 20006 && resultCode == Activity.RESULT_OK) {
      if (HealthProfile.getInstance(application).getPreviousMiscarriages().length == 0) {
        finish();
      } else {
        startActivityForResult(
            new Intent(this, HealInfoPastActivity.class),
            20007);
      }
    }

    // The past-miscarriage screen closes this one whatever its result code.
    if (requestCode == 20007) {
      finish();
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // Injection comes before super.onCreate so the injected fields are already set when the base
    // class's creation code runs.
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);
    statusChanger = new StatusChanger(this, dbModel, userManager);
    // These lookups come after super.onCreate, which must already have set the content view for
    // them to succeed.
    hintView = (TextView) findViewById(R.id.viewNewPregnancyHint);
    ctaButton = (Button) findViewById(R.id.viewNewPregnancyCta);
    ctaButton.setOnClickListener(new OnSingleClickListener() {
      @Override public void onSingleClick(final View v) {
        Intent intent = new Intent(statusChanger.activity, SignUpActivity.class);
        intent.putExtra("signUpType", 2);
        statusChanger.activity.startActivity(intent);
      }
    });

    ActionBar actionBar = getSupportActionBar();
    assert actionBar != null;
    actionBar.setTitle(getString(R.string.title_activity_status_change));
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Redraws on every resume, which picks up status changes made in screens started from here.
    refreshStatus();
  }

}
