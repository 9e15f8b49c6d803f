/*
 * Home card shown after birth that offers the baby app. initView fills the prompt with the first
 * non-empty baby name, or the lowercased default name. shouldHide shows it only for today's date
 * while the status is BORN, the app is absent and no download-card time is stored; either button
 * stores a nonzero time, hides the card and logs an event with the pregnancy status, so later
 * shouldHide checks return true.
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

/**
 * 产后提示下载宝宝信息
 */
public class PostpartumBabyCard extends BaseCard {

    private AppPrefs appPrefs;

    TextView contentView;

    public PostpartumBabyCard(Context context) {
        super(context);
    }

    @Override protected void initView(Context context) {
        super.initView(context);
        ButterKnife.inject(this);

        // applicationContext is read here, so it must already be set when initView runs.
        appPrefs = new AppPrefs(applicationContext);
        String name = HealthProfile.getInstance(applicationContext).getFirstNonEmptyBabyName(
                applicationContext.getString(R.string.default_baby_name).toLowerCase());
        contentView.setText(applicationContext.getString(R.string.postpartum_download_baby_content, name));

    }

    @Override int layoutResourceID() {
        return R.layout.card_postpartum_download_baby;
    }

    public static boolean shouldHide(SimpleDate date, Context ctx, UserManager userManager) {
        // Worked case: today's date, stored time 0, app not installed, status BORN gives false and
        // the card shows; any other date, or any stored time, hides it.
        return date == null || !SimpleDate.today().equals(date)
                || new AppPrefs(ctx).getDownloadBabyCardTime() != 0L
                || IntentUtils.isBabyAppInstalled(ctx)
                || userManager.getPregnancyStatus() != Pregnancy.Status.BORN;
    }

    @Override public void configureWithDate(SimpleDate date) {
        setVisibility(shouldHide(date, applicationContext, userManager) ? GONE : VISIBLE);
    }

    @Override public CardType cardType() {
        return CardType.DOWNLOAD_BABY_POSTPARTUM;
    }

    public void onClickDownload() {
        IntentUtils.openBabyAppInMarket(getContext(), "home");
        // The value -1 marks "downloaded" and differs from the timestamp stored by the later
        // button, but both are nonzero, so shouldHide treats them alike.
        appPrefs.setDownloadBabyCardTime(-1L);
        setVisibility(GONE);
        Map<String, String> map = new HashMap<>();
        map.put("pregnancy_status", String.valueOf(new PregnancyCache(applicationContext).getStatus()));
        Blaster.logEvent("button_click_home_download_baby", map);
    }

    public void onClickDownloadLater() {
        // Storing the click time makes getDownloadBabyCardTime nonzero, which keeps the card
        // hidden from then on.
        appPrefs.setDownloadBabyCardTime(System.currentTimeMillis());
        setVisibility(GONE);
        Map<String, String> map = new HashMap<>();
        map.put("pregnancy_status", String.valueOf(new PregnancyCache(applicationContext).getStatus()));
        Blaster.logEvent("button_click_home_dismiss_download_baby", map);
    }
}
