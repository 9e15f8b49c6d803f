/*
 * Shows a home-screen banner to users who are not currently pregnant. It opens the main app when
 * IntentUtils finds it installed, and otherwise opens its store listing. configureWithDate picks
 * the message and button label from pregnancy status and install state, asks shouldHide whether to
 * show the card, and logs an impression when the card is shown. Closing sets a static flag, so the
 * banner stays hidden for every instance for the rest of the process.
 */
package com.weldetra.android.kaylee.ui.home.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.NurtureApplication;
import com.weldetra.android.kaylee.model.Pregnancy;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.prefs.DebugPref;
import com.weldetra.android.kaylee.ui.home.HomeTriangleIndicatorNeedUpdateEvent;
import com.weldetra.android.kaylee.utils.ClickUtil;
import com.weldetra.android.kaylee.utils.IntentUtils;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.log.Blaster;

import java.util.HashMap;

public class SwitchToGlowCard extends BaseCard {
    PregnancyStatusManager pregnancyStatusManager;

    TextView install;
    TextView text;

    /**
     * Static, so closing one card hides all SwitchToGlowCard instances. The flag is not persisted.
     */
    static boolean userDismissed = false;

    public SwitchToGlowCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchToGlowCard(Context context) {
        super(context);
    }

    public SwitchToGlowCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override int layoutResourceID() {
        return R.layout.card_glow;
    }

    @Override protected void initView(Context context) {
        super.initView(context);
        NurtureApplication.get(this).getComponent().inject(this);
        ButterKnife.inject(this);
    }

    public static boolean shouldHide(SimpleDate date, Context context, UserManager userManager) {
        // Checks run in order and the first match wins: dismissed or pregnant hides the card, a
        // period-again value of 1 shows it, and then the elapsed-day thresholds decide.
        if (userDismissed) return true;

        Pregnancy.Status status = userManager.getPregnancyStatus();

        if (status == Pregnancy.Status.PREGNANCY) return true;

        // keep showing the card if it's your period again
        if (userManager.getUser()
                       .getCurrentPregnancyCache(context)
                       .getPeriodAgain() == 1) return false;

        // daysSince is compared with >=, so a birth 84 days ago keeps the card hidden and one 85
        // days ago shows it. A miscarriage needs 40 days.
        if (status == Pregnancy.Status.BORN &&
            SimpleDate.today().daysSince(userManager.getBirthDate()) >= 85) {
            return false;

        } else if (status == Pregnancy.Status.MISCARRIAGE &&
                SimpleDate.today().daysSince(userManager.getMiscarriageDate()) >= 40){
            return false;
        }

        // Other statuses, and BORN or MISCARRIAGE before their thresholds, stay hidden.
        return true;
    }

    @Override public void configureWithDate(SimpleDate date) {
        Pregnancy.Status status = userManager.getPregnancyStatus();
        // Only MISCARRIAGE and BORN set the message; for other statuses the text keeps whatever it
        // held before.
        if (status == Pregnancy.Status.MISCARRIAGE) {
            text.setText(R.string.card_use_glow_msg_miscarriage);
        } else if (status == Pregnancy.Status.BORN) {
            if (IntentUtils.isMainAppInstalled(getActivity())) {
                text.setText(R.string.card_open_glow_msg_postpartum);
            } else {
                text.setText(R.string.card_download_glow_msg_postpartum);
            }
        }
        if (IntentUtils.isMainAppInstalled(getActivity())) {
            install.setText(R.string.card_use_glow_open);
        } else {
            install.setText(R.string.card_use_glow_install);
        }

        boolean shouldHide = shouldHide(date, applicationContext, userManager);
        setVisibility(shouldHide ? View.GONE : View.VISIBLE);

        if (!shouldHide) {
            HashMap<String, String> eventProperties = new HashMap<>();
            eventProperties.put("current_status", userManager.getPregnancyStatus().ordinal() + "");
            // glow_installed is "1" or "0" from a fresh install check, separate from the checks
            // above.
            eventProperties.put("glow_installed", IntentUtils.isMainAppInstalled(getActivity()) ? "1" : "0");
            Blaster.logEvent("android page impression - home banner open glow", eventProperties);
        }
    }

    @Override public CardType cardType() {
        return CardType.SWITCH_TO_GLOW;
    }

    @SuppressWarnings("unused")
    public void closeTapped() {
        if (!ClickUtil.isClickAllowed()) return;

        // The static flag is set first, so any later configureWithDate call also returns hidden.
        userDismissed = true;
        new DebugPref(getActivity()).setGlowBannerDismissed(false);
        setVisibility(View.GONE);
        // Posted on the Train bus so that listeners for HomeTriangleIndicatorNeedUpdateEvent can
        // react to the card disappearing.
        Train.getInstance().post(new HomeTriangleIndicatorNeedUpdateEvent());
    }

    @SuppressWarnings("unused")
    public void installTapped() {
        if (!ClickUtil.isClickAllowed()) return;

        // The install state is checked at tap time, so the action follows the current state even
        // if the label was set earlier.
        if (IntentUtils.isMainAppInstalled(getActivity())) {
            Blaster.logEvent("android button clicked - glow banner open");
            IntentUtils.openMainApp(getActivity());
        } else {
            Blaster.logEvent("android button clicked - glow banner download");
            IntentUtils.openMainAppInMarket(getActivity(), "home");
        }
    }
}
