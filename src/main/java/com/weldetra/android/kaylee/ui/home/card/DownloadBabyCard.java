/*
 * A home card that prompts the user to get the baby app, shown only on today's date, within a
 * fixed day range of the pregnancy, and until the user has acted on it. shouldHide holds every
 * visibility rule and is static, so callers can test it before building a card; configureWithDate
 * applies the same test. Both click handlers store a preference value, hide the card and log an
 * event with the pregnancy status. Once that value is stored, shouldHide returns true on later
 * checks.
 */
package com.weldetra.android.kaylee.ui.home.card;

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

public class DownloadBabyCard extends BaseCard {

    public static final int MIN_WEEK = 27;
    public static final int MAX_WEEK = 37;
    TextView contentView;
    private AppPrefs appPrefs;

    public DownloadBabyCard(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        ButterKnife.inject(this);
        appPrefs = new AppPrefs(applicationContext);

        // When the profile has no non-empty baby name, the lower-cased default name string is put
        // into the content text.
        String babyName = HealthProfile.getInstance(applicationContext).getFirstNonEmptyBabyName(
                applicationContext.getString(R.string.default_baby_name).toLowerCase());
        String content = applicationContext.getString(R.string.download_baby_27_week_content, babyName);
        contentView.setText(content);
    }

    @Override
    int layoutResourceID() {
        return R.layout.card_download_baby;
    }

    public static boolean shouldHide(SimpleDate date, Context context, UserManager userManager) {
        // Any failed check returns true at once, so a date other than today hides the card even
        // when every later rule would show it.
        if(date == null) return true;
        SimpleDate today = SimpleDate.today();
        if(!today.equals(date)) return true;
        if(IntentUtils.isBabyAppInstalled(context)) return true;
        AppPrefs appPrefs = new AppPrefs(context);
        // Any non-zero stored time hides the card, which covers both the -1 written by download
        // and the timestamp written by later.
        if(appPrefs.getDownloadBabyTime() != 0){
            return true;
        }

        if (userManager.getPregnancyStatus() == Pregnancy.Status.MISCARRIAGE) return true;

        // shown only from day 183 through day 259 of the pregnancy
        int pregnancyWeek = today.daysSince(userManager.getLastPeriodDate());
        return pregnancyWeek <= 182 || pregnancyWeek > 259;
    }

    @Override
    public void configureWithDate(SimpleDate date) {
        setVisibility(shouldHide(date, applicationContext, userManager)  ? GONE : VISIBLE);
    }

    @Override
    public CardType cardType() {
        return CardType.DOWNLOAD_BABY;
    }

    public void onClickDownload(){
        IntentUtils.openBabyAppInMarket(getContext(), "home");
        // -1 is stored as a non-zero marker so that shouldHide keeps the card hidden on later
        // checks.
        appPrefs.setDownloadBabyTime(-1L);
        setVisibility(GONE);

        Map<String, String> props = new HashMap<>();
        props.put("pregnancy_status", String.valueOf(new PregnancyCache(applicationContext).getStatus()));
        Blaster.logEvent("button_click_home_download_baby", props);
    }

    public void onClickDownloadLater(){
        // The current time is non-zero, so this dismissal also hides the card on every later
        // shouldHide check.
        appPrefs.setDownloadBabyTime(System.currentTimeMillis());
        setVisibility(GONE);

        Map<String, String> props = new HashMap<>();
        props.put("pregnancy_status", String.valueOf(new PregnancyCache(applicationContext).getStatus()));
        Blaster.logEvent("button_click_home_dismiss_download_baby", props);
    }
}
