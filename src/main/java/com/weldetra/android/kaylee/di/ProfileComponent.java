/*
 * Declares injection entry points for the health-profile, account, partner and signup classes
 * imported below. Each method fills the dependencies of an object the caller passes in and returns
 * nothing, so it must run before the object reads injected members. AppComponent does not extend
 * this interface.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.ui.healthprofile.BabyInfoActivity;
import com.weldetra.android.kaylee.ui.healthprofile.HealthProfileActivity;
import com.weldetra.android.kaylee.ui.healthprofile.PriorLossActivity;
import com.weldetra.android.kaylee.ui.me.DisconnectPartnerDialogFragment;
import com.weldetra.android.kaylee.ui.me.ExportPDFFragment;
import com.weldetra.android.kaylee.ui.me.InvitePartnerDialogFragment;
import com.weldetra.android.kaylee.ui.me.PhotoAndPartnerHelper;
import com.weldetra.android.kaylee.ui.me.ProfileFragment;
import com.weldetra.android.kaylee.ui.me.SettingsActivity;
import com.weldetra.android.kaylee.ui.me.ShareStoryActivity;
import com.weldetra.android.kaylee.ui.me.StatusChangeActivity;
import com.weldetra.android.kaylee.ui.signup.BornInfoActivity;
import com.weldetra.android.kaylee.ui.signup.HealInfoCurrentActivity;
import com.weldetra.android.kaylee.ui.signup.HealInfoCurrentFragment;
import com.weldetra.android.kaylee.ui.signup.HealInfoPastActivity;
import com.weldetra.android.kaylee.ui.signup.HealInfoPastFragment;

public interface ProfileComponent {
    void injectBabyInfoActivity(BabyInfoActivity babyInfoActivity);

    void injectHealthProfileActivity(HealthProfileActivity healthProfileActivity);

    void injectPriorLossActivity(PriorLossActivity priorLossActivity);

    void injectDisconnectPartnerDialogFragment(DisconnectPartnerDialogFragment disconnectPartnerDialogFragment);

    void injectExportPDFFragment(ExportPDFFragment exportPDFFragment);

    void injectInvitePartnerDialogFragment(InvitePartnerDialogFragment invitePartnerDialogFragment);

    /**
     * PhotoAndPartnerHelper is injected like the screen classes listed here, so a helper instance
     * has its injected members only after this call.
     */
    void injectPhotoAndPartnerHelper(PhotoAndPartnerHelper photoAndPartnerHelper);

    void injectProfileFragment(ProfileFragment profileFragment);

    void injectSettingsActivity(SettingsActivity settingsActivity);

    void injectShareStoryActivity(ShareStoryActivity shareStoryActivity);

    void injectStatusChangeActivity(StatusChangeActivity statusChangeActivity);

    /**
     * BornInfoActivity is listed here, while BornInfoBabyFragment and BornInfoMomFragment are
     * injected through HomeComponent.
     */
    void injectBornInfoActivity(BornInfoActivity bornInfoActivity);

    /**
     * The activity and the fragment of each HealInfo pair have their own methods and must each be
     * passed in separately.
     */
    void injectHealInfoCurrentActivity(HealInfoCurrentActivity healInfoCurrentActivity);

    void injectHealInfoCurrentFragment(HealInfoCurrentFragment healInfoCurrentFragment);

    void injectHealInfoPastActivity(HealInfoPastActivity healInfoPastActivity);

    void injectHealInfoPastFragment(HealInfoPastFragment healInfoPastFragment);
}
