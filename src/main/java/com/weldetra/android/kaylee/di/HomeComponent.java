package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.ui.dailydata.DailyDataActivity;
import com.weldetra.android.kaylee.ui.dailydata.DailyDataSymptomActivity;
import com.weldetra.android.kaylee.ui.dailydata.DailyMedicalLogActivity;
import com.weldetra.android.kaylee.ui.dailydata.MedicalLogHistoryActivity;
import com.weldetra.android.kaylee.ui.dailydata.breastfeed.BreastfeedDetailActivity;
import com.weldetra.android.kaylee.ui.dailydata.breastfeed.BreastfeedSummaryActivity;
import com.weldetra.android.kaylee.ui.home.BabyInfoFragment;
import com.weldetra.android.kaylee.ui.home.ChecklistAddDialog;
import com.weldetra.android.kaylee.ui.home.ChecklistFragment;
import com.weldetra.android.kaylee.ui.home.DayFragment;
import com.weldetra.android.kaylee.ui.home.DaysFragment;
import com.weldetra.android.kaylee.ui.home.HomeActivity;
import com.weldetra.android.kaylee.ui.home.HomeFragment;
import com.weldetra.android.kaylee.ui.home.NoteActivity;
import com.weldetra.android.kaylee.ui.home.NoteEditorActivity;
import com.weldetra.android.kaylee.ui.home.OneWeekView;
import com.weldetra.android.kaylee.ui.home.PhotoAlbumActivity;
import com.weldetra.android.kaylee.ui.home.PhotoDetailActivity;
import com.weldetra.android.kaylee.ui.home.PhotoShowcaseActivity;
import com.weldetra.android.kaylee.ui.home.TimelapseView;
import com.weldetra.android.kaylee.ui.home.WeekActivity;
import com.weldetra.android.kaylee.ui.home.WeekFragment;
import com.weldetra.android.kaylee.ui.home.card.BaseCard;
import com.weldetra.android.kaylee.ui.home.card.ChecklistCard;
import com.weldetra.android.kaylee.ui.home.card.DailyLogCard;
import com.weldetra.android.kaylee.ui.home.card.HomeAdCardWrapper;
import com.weldetra.android.kaylee.ui.home.card.MedicalCard;
import com.weldetra.android.kaylee.ui.home.card.PollCard;
import com.weldetra.android.kaylee.ui.home.card.RatingCard;
import com.weldetra.android.kaylee.ui.home.card.SwitchToGlowCard;
import com.weldetra.android.kaylee.ui.home.card.SwitchToPostpartumCard;
import com.weldetra.android.kaylee.ui.home.card.TaskCard;
import com.weldetra.android.kaylee.ui.home.card.TimelapseCard;
import com.weldetra.android.kaylee.ui.home.card.TitledCard;
import com.weldetra.android.kaylee.ui.medication.MedicationActivity;
import com.weldetra.android.kaylee.ui.medication.MedicationDetailActivity;
import com.weldetra.android.kaylee.ui.premium.PremiumChapterActivity;
import com.weldetra.android.kaylee.ui.signup.BornInfoBabyFragment;
import com.weldetra.android.kaylee.ui.signup.BornInfoMomFragment;
import com.weldetra.android.kaylee.ui.widget.OpenArticleTask;
import com.weldetra.android.kaylee.ui.widget.RatingFragment;

/**
 * Inject methods for the home, daily data, medication and premium chapter screens, plus some
 * signup and widget classes. Each one fills the injected fields of an object that already exists
 * and never creates it. Call it before any injected field is read.
 */
public interface HomeComponent {
    void injectDailyDataActivity(DailyDataActivity dailyDataActivity);

    void injectDailyDataSymptomActivity(DailyDataSymptomActivity dailyDataSymptomActivity);

    void injectDailyMedicalLogActivity(DailyMedicalLogActivity dailyMedicalLogActivity);

    void injectMedicalLogHistoryActivity(MedicalLogHistoryActivity medicalLogHistoryActivity);

    void injectBreastfeedDetailActivity(BreastfeedDetailActivity breastfeedDetailActivity);

    void injectBreastfeedSummaryActivity(BreastfeedSummaryActivity breastfeedSummaryActivity);

    void injectBabyInfoFragment(BabyInfoFragment babyInfoFragment);

    void injectChecklistAddDialog(ChecklistAddDialog checklistAddDialog);

    void injectChecklistFragment(ChecklistFragment checklistFragment);

    void injectDayFragment(DayFragment dayFragment);

    void injectDaysFragment(DaysFragment daysFragment);

    void injectHomeActivity(HomeActivity homeActivity);

    void injectHomeFragment(HomeFragment homeFragment);

    void injectNoteActivity(NoteActivity noteActivity);

    void injectNoteEditorActivity(NoteEditorActivity noteEditorActivity);

    /**
     * Views are built outside the injector. The view or its owner must call this after
     * construction and before using injected fields.
     */
    void injectOneWeekView(OneWeekView oneWeekView);

    void injectPhotoAlbumActivity(PhotoAlbumActivity photoAlbumActivity);

    void injectPhotoDetailActivity(PhotoDetailActivity photoDetailActivity);

    void injectPhotoShowcaseActivity(PhotoShowcaseActivity photoShowcaseActivity);

    void injectTimelapseView(TimelapseView timelapseView);

    void injectWeekActivity(WeekActivity weekActivity);

    void injectWeekFragment(WeekFragment weekFragment);

    /**
     * Injection follows the declared parameter type. Passing a card subclass here fills only the
     * fields declared on BaseCard and its supertypes, not those added by the subclass. Cards with
     * their own method below should be injected through that method.
     */
    void injectBaseCard(BaseCard baseCard);

    void injectChecklistCard(ChecklistCard checklistCard);

    void injectDailyLogCard(DailyLogCard dailyLogCard);

    void injectHomeAdCardWrapper(HomeAdCardWrapper homeAdCardWrapper);

    void injectMedicalCard(MedicalCard medicalCard);

    void injectPollCard(PollCard pollCard);

    void injectRatingCard(RatingCard ratingCard);

    void injectSwitchToGlowCard(SwitchToGlowCard switchToGlowCard);

    void injectSwitchToPostpartumCard(SwitchToPostpartumCard switchToPostpartumCard);

    void injectTaskCard(TaskCard taskCard);

    void injectTimelapseCard(TimelapseCard timelapseCard);

    void injectTitledCard(TitledCard titledCard);

    void injectMedicationActivity(MedicationActivity medicationActivity);

    void injectMedicationDetailActivity(MedicationDetailActivity medicationDetailActivity);

    void injectPremiumChapterActivity(PremiumChapterActivity premiumChapterActivity);

    /**
     * These signup fragments, the OpenArticleTask and RatingFragment are injected through this
     * interface. Callers therefore need a HomeComponent instance to inject them.
     */
    void injectBornInfoBabyFragment(BornInfoBabyFragment bornInfoBabyFragment);

    void injectBornInfoMomFragment(BornInfoMomFragment bornInfoMomFragment);

    /**
     * Each new task instance needs its own call; injection is per object, not per class.
     */
    void injectOpenArticleTask(OpenArticleTask openArticleTask);

    void injectRatingFragment(RatingFragment ratingFragment);
}
