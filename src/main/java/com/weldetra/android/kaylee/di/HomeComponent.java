/*
 * Lists the injection entry points for daily data, breastfeeding, checklist, note, photo, week and
 * medication classes, plus some signup and widget classes. Each method fills the dependencies of
 * an instance the caller already holds and returns nothing, so the caller must invoke it before
 * reading injected members. Methods are named per type rather than overloaded, so the method name
 * alone fixes the target class.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.ui.dailydata.DailyDataActivity;
import com.weldetra.android.kaylee.ui.dailydata.DailyDataSymptomActivity;
import com.weldetra.android.kaylee.ui.dailydata.DailyMedicalLogActivity;
import com.weldetra.android.kaylee.ui.dailydata.MedicalLogHistoryActivity;
import com.weldetra.android.kaylee.ui.dailydata.breastfeed.BreastfeedDetailActivity;
import com.weldetra.android.kaylee.ui.dailydata.breastfeed.BreastfeedSummaryActivity;
import com.weldetra.android.kaylee.ui.home.ChecklistAddDialog;
import com.weldetra.android.kaylee.ui.home.ChecklistFragment;
import com.weldetra.android.kaylee.ui.home.HomeActivity;
import com.weldetra.android.kaylee.ui.home.NoteActivity;
import com.weldetra.android.kaylee.ui.home.NoteEditorActivity;
import com.weldetra.android.kaylee.ui.home.PhotoAlbumActivity;
import com.weldetra.android.kaylee.ui.home.PhotoDetailActivity;
import com.weldetra.android.kaylee.ui.home.PhotoShowcaseActivity;
import com.weldetra.android.kaylee.ui.home.WeekActivity;
import com.weldetra.android.kaylee.ui.home.WeekFragment;
import com.weldetra.android.kaylee.ui.medication.MedicationActivity;
import com.weldetra.android.kaylee.ui.medication.MedicationDetailActivity;
import com.weldetra.android.kaylee.ui.premium.PremiumChapterActivity;
import com.weldetra.android.kaylee.ui.signup.BornInfoBabyFragment;
import com.weldetra.android.kaylee.ui.signup.BornInfoMomFragment;
import com.weldetra.android.kaylee.ui.widget.OpenArticleTask;
import com.weldetra.android.kaylee.ui.widget.RatingFragment;

/**
 * AppComponent does not extend this interface, so these injections need an object that implements
 * HomeComponent itself.
 */
public interface HomeComponent {
    void injectDailyDataActivity(DailyDataActivity dailyDataActivity);

    void injectDailyDataSymptomActivity(DailyDataSymptomActivity dailyDataSymptomActivity);

    void injectDailyMedicalLogActivity(DailyMedicalLogActivity dailyMedicalLogActivity);

    void injectMedicalLogHistoryActivity(MedicalLogHistoryActivity medicalLogHistoryActivity);

    void injectBreastfeedDetailActivity(BreastfeedDetailActivity breastfeedDetailActivity);

    void injectBreastfeedSummaryActivity(BreastfeedSummaryActivity breastfeedSummaryActivity);

    void injectChecklistAddDialog(ChecklistAddDialog checklistAddDialog);

    void injectChecklistFragment(ChecklistFragment checklistFragment);

    void injectHomeActivity(HomeActivity homeActivity);

    void injectNoteActivity(NoteActivity noteActivity);

    void injectNoteEditorActivity(NoteEditorActivity noteEditorActivity);

    void injectPhotoAlbumActivity(PhotoAlbumActivity photoAlbumActivity);

    void injectPhotoDetailActivity(PhotoDetailActivity photoDetailActivity);

    void injectPhotoShowcaseActivity(PhotoShowcaseActivity photoShowcaseActivity);

    void injectWeekActivity(WeekActivity weekActivity);

    void injectWeekFragment(WeekFragment weekFragment);

    void injectMedicationActivity(MedicationActivity medicationActivity);

    void injectMedicationDetailActivity(MedicationDetailActivity medicationDetailActivity);

    /**
     * PremiumArticleActivity is injected through AppComponent instead, so the two premium classes
     * get their dependencies from different interfaces.
     */
    void injectPremiumChapterActivity(PremiumChapterActivity premiumChapterActivity);

    /**
     * BornInfoActivity is listed in ProfileComponent while these two fragments are listed here, so
     * the activity and its fragments are injected through different interfaces.
     */
    void injectBornInfoBabyFragment(BornInfoBabyFragment bornInfoBabyFragment);

    void injectBornInfoMomFragment(BornInfoMomFragment bornInfoMomFragment);

    /**
     * OpenArticleTask is injected like the screen classes here, so an instance must be passed
     * through this call before its injected members are used.
     */
    void injectOpenArticleTask(OpenArticleTask openArticleTask);

    /**
     * RatingFragment is injected here, whereas RatingCard goes through AppComponent's inject
     * overload.
     */
    void injectRatingFragment(RatingFragment ratingFragment);
}
