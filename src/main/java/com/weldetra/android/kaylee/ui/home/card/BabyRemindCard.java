/*
 * A home card that asks the user to get the baby app. configureWithDate shows or hides it through
 * shouldHide. The two button handlers, wired by the view injector, clear the stored reminder time,
 * hide the card and log an event carrying the pregnancy status. The reminder time in AppPrefs is
 * shared state: the current pregnancy status picks the born or pregnant key, and the -1 written
 * there keeps the card hidden later.
 */
package com.weldetra.android.kaylee.ui.home.card;

import android.app.AlarmManager;
import android.content.Context;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.model.HealthProfile;
import com.weldetra.android.kaylee.model.Pregnancy;
import com.weldetra.android.kaylee.model.PregnancyCache;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.prefs.AppPrefs;
import com.weldetra.android.kaylee.utils.IntentUtils;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.log.Blaster;

import java.util.HashMap;
import java.util.Map;

public class BabyRemindCard extends BaseCard {
  TextView titleView;

  private AppPrefs appPrefs;

  public BabyRemindCard(Context context) {
    super(context);
  }

  @Override protected void initView(Context context) {
    super.initView(context);
    ButterKnife.inject(this);
    // initView runs from BaseCard's constructor, so appPrefs must stay without an initializer
    // here, or it would be reset once the superclass constructor returns.
    appPrefs = new AppPrefs(applicationContext);
    // The default name is lowercased before it is passed as the fallback for the title.
    String defaultBabyName = HealthProfile.getInstance(applicationContext).getFirstNonEmptyBabyName(
        applicationContext.getString(R.string.default_baby_name).toLowerCase());
    titleView.setText(applicationContext.getString(R.string.download_baby_reminder_title, defaultBabyName));
  }

  @Override int layoutResourceID() {
    return R.layout.card_download_baby_remind;
  }

  /**
   * The card is hidden unless {@code date} is today, the baby app is not installed,
   * the user has not miscarried, the stored reminder time is set and at least 21 days old,
   * and the user is either postpartum or 183 to 259 days past the pregnancy start date.
   */
  public static boolean shouldHide(SimpleDate date, Context applicationContext, final UserManager userManager) {
    if (date == null) return true;

    SimpleDate today = SimpleDate.today();
    if (!today.equals(date)) return true;

    if (IntentUtils.isBabyAppInstalled(applicationContext)) return true;

    Pregnancy.Status pregnancyStatus = userManager.getPregnancyStatus();
    if (pregnancyStatus == Pregnancy.Status.MISCARRIAGE) return true;

    AppPrefs appPrefs = new AppPrefs(applicationContext);
    final long dismissTime = pregnancyStatus == Pregnancy.Status.BORN ?
        appPrefs.getBornBabyRemindTime() : appPrefs.getPregnantBabyRemindTime();

    // The window is 21 × 86,400,000 = 1,814,400,000 ms, so a time stored 20 days ago still hides
    // the card. The -1 written by either button also hides it, through the <= 0 test.
    if (dismissTime <= 0 || dismissTime + 21 * AlarmManager.INTERVAL_DAY > System.currentTimeMillis())
      return true;

    if (pregnancyStatus == Pregnancy.Status.BORN) {
      return false;
    } else {
      // This value is a day count since the last period date, not a week number: 190 shows the
      // card, while 182 or 260 hides it.
      int currentWeek = today.daysSince(userManager.getLastPeriodDate());
      return currentWeek <= 182 || currentWeek > 259;
    }
  }

  @Override public void configureWithDate(SimpleDate date) {
    // The result is recomputed on every configure call, because it depends on today's date and on
    // stored preferences.
    setVisibility(shouldHide(date, applicationContext, userManager) ? GONE : VISIBLE);
  }

  @Override public CardType cardType() {
    return CardType.DOWNLOAD_BABY_REMIND;
  }

  /**
   * Only the key for the current status is set to -1, so the other status's reminder time stays
   * untouched and may still show the card after the status changes.
   */
  public void onClickDownload() {
    IntentUtils.openBabyAppInMarket(getContext(), "home");
    if (userManager.getPregnancyStatus() == Pregnancy.Status.BORN) {
      appPrefs.setBornBabyRemindTime(-1L);
    } else {
      appPrefs.setPregnantBabyRemindTime(-1L);
    }
    setVisibility(GONE);

    Map<String, String> attrs = new HashMap<>();
    attrs.put("pregnancy_status", String.valueOf(new PregnancyCache(applicationContext).getStatus()));
    Blaster.logEvent("button_click_home_download_baby", attrs);
  }

  public void onClickDownloadLater() {
    if (userManager.getPregnancyStatus() == Pregnancy.Status.BORN) {
      appPrefs.setBornBabyRemindTime(-1L);
    } else {
      appPrefs.setPregnantBabyRemindTime(-1L);
    }
    setVisibility(GONE);

    Map<String, String> attrs = new HashMap<>();
    attrs.put("pregnancy_status", String.valueOf(new PregnancyCache(applicationContext).getStatus()));
    Blaster.logEvent("button_click_home_dismiss_download_baby", attrs);
  }
}
