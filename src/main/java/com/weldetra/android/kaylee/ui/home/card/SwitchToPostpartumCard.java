/*
 * Shows a home-screen banner late in a pregnancy that leads to BornInfoActivity. initView injects
 * dependencies, binds views, and fills the title and button with the baby's name.
 * configureWithDate applies shouldHide and logs an impression when the card is shown, and
 * switchTapped starts the activity for a result.
 */
package com.weldetra.android.kaylee.ui.home.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.NurtureApplication;
import com.weldetra.android.kaylee.model.HealthProfile;
import com.weldetra.android.kaylee.model.Pregnancy;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.prefs.DebugPref;
import com.weldetra.android.kaylee.ui.signup.BornInfoActivity;
import com.weldetra.android.kaylee.utils.ClickUtil;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.log.Blaster;

import java.util.HashMap;

public class SwitchToPostpartumCard extends BaseCard {

    /**
     * These fields are filled by the component's inject call in initView and must be set before
     * the name lookup there.
     */
    Context applicationContext;
    PregnancyStatusManager pregnancyStatusManager;
    UserManager userManager;

    TextView postpartumTitle;
    TextView switchButton;

    public SwitchToPostpartumCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchToPostpartumCard(Context context) {
        super(context);
    }

    public SwitchToPostpartumCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override int layoutResourceID() {
        return R.layout.card_postpartum;
    }

    @Override protected void initView(Context context) {
        super.initView(context);
        NurtureApplication.get(this).getComponent().inject(this);
        ButterKnife.inject(this);

        // The lower-cased default baby name is passed to getFirstNonEmptyBabyName, and the
        // resulting name feeds both format strings below.
        String babyName = HealthProfile.getInstance(applicationContext).getFirstNonEmptyBabyName(
                applicationContext.getString(R.string.default_baby_name).toLowerCase());
        postpartumTitle.setText(applicationContext.getString(R.string.card_postpartum_title, babyName));
        switchButton.setText(applicationContext.getString(R.string.card_postpartum_switch, babyName));
    }

    public static boolean shouldHide(SimpleDate date, Context applicationContext,
                                     UserManager userManager) {
        // The card is shown only to a user in PREGNANCY for whom isMajor is true and the static
        // userDismissed flag is unset. The date argument is not read.
        if (userDismissed) return true;
        if (!userManager.getUser().isMajor()) return true;
        // Integer division by 7 gives whole weeks since the last period: 265 days is week 37 and
        // hidden, while 266 days is week 38 and shown.
        if (userManager.getPregnancyStatus() != Pregnancy.Status.PREGNANCY) return true;

        // only shown from week 38 of the pregnancy on
        return SimpleDate.today().daysSince(userManager.getLastPeriodDate()) / 7 < 38;
    }

    @Override public void configureWithDate(SimpleDate date) {
        boolean shouldHide = shouldHide(date, applicationContext, userManager);
        setVisibility(shouldHide ? View.GONE : View.VISIBLE);

        if (!shouldHide) {
            HashMap<String, String> eventProperties = new HashMap<>();
            eventProperties.put("current_status", userManager.getPregnancyStatus().ordinal() + "");
            Blaster.logEvent("android page impression - home banner switch to born", eventProperties);
        }
    }

    @Override public CardType cardType() {
        return CardType.SWITCH_TO_POSTPARTUM;
    }

    /**
     * Static, so one value governs every instance.
     */
    static boolean userDismissed = false;

    @SuppressWarnings("unused")
    public void switchTapped() {
        if (!ClickUtil.isClickAllowed()) return;

        Blaster.logEvent("android button clicked - switch postpartum banner");
        // The result comes back to the hosting activity under request code 20005, and getActivity
        // must be non-null here.
        new DebugPref(getActivity()).setPostpartumBannerDismissed(false);
        getActivity().startActivityForResult(BornInfoActivity.Companion.createIntent(getActivity(), "home"),
                20005);
    }

}
