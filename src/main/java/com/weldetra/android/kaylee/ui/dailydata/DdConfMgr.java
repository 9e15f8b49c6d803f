package com.weldetra.android.kaylee.ui.dailydata;

import android.content.Context;
import android.content.Intent;

import com.weldetra.android.kaylee.model.DailyData;
import com.weldetra.android.kaylee.model.HealthProfile;
import com.weldetra.android.kaylee.model.Pregnancy;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.utils.QuietJsonObject;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.data.SimpleDate;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;

import rx.functions.Func2;

import static com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.DataKey.*;
import static com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.DataKey.BH;
import static com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.DataKey.CRAMP;
import static com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.PregStage.*;
import static com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.SymptomKey.*;

/**
 * Manage daily data configuration.
 */
public class DdConfMgr {


    /**
     * Maps each DataKey name to its constant, filled by the static block's walk over
     * DataKey.values(). Where constants share one name, the later one in declaration order wins,
     * because put replaces the earlier entry. MED_SECTION has no name, so its null name is stored
     * as the map's null key. findDataKeyByName is the only reader in this class.
     */
    private static final HashMap<String, DataKey> keysByName = new HashMap<>();
    /**
     * One list per stage for the seven stages that have a log. PREG_STAGE_BEFORE_PREGNANCY is
     * never put, so get returns null for it, and getDataKeysForPreg turns that null into an empty
     * list. Each value is an Arrays.asList view of a fixed array: its size cannot change, and
     * getKeysForWeek hands it out uncopied.
     */
    private static final HashMap<PregStage, List<DataKey>> stageKeys = new HashMap<>(4);
    /**
     * The seven MED_ keys followed by FOOTER. buildPlaceholders and getMedicalKeyNames both walk
     * this order, so a placeholder string and its name list line up item for item. getMedicalKeys
     * returns this same instance, so a caller's edit would be seen by every later caller.
     */
    private static ArrayList<DataKey> medicalKeys = new ArrayList<>(7);
    /**
     * Weight, heart rate and blood pressure plus FOOTER, returned uncopied by
     * getMedicalSummaryKeys.
     */
    private static ArrayList<DataKey> medicalSummaryKeys = new ArrayList<>();

    /**
     * For each compound tracker, its SymptomKey constants in the order they were registered. Only
     * registerSymptoms writes this, during static initialization; afterwards it is only read.
     */
    public static final HashMap<DataKey, List<SymptomKey>> symptomsByKey = new HashMap<>();
    /**
     * For each compound tracker, a map from SymptomKey value to constant. Values repeat across
     * trackers: 16 is EMOTIONAL_SAD under EMOTION but GENERAL_HEADACHE under GENERAL_DISCOMFORT.
     * An id therefore only means something together with its tracker, and getSymptomById does the
     * two-level lookup.
     */
    public static final HashMap<DataKey, HashMap<Integer, SymptomKey>> symptomsById = new HashMap<>();

    /**
     * The 17 pregnancy trackers the forecast reads, in the order of its ids: a symptom's id is
     * (index + 1) * 100 plus the bit of its value, a plain tracker's is (index + 1) * 100. The
     * order follows the trimester groups of ForecastManager.idGroups (CRAMP and MORNING in weeks
     * 1-26, CRAMP_T3 and BH later, discharge, GI and unusual keys per trimester).
     */
    public static final List<DataKey> dataKeys = Arrays.asList(
            DataKey.CRAMP, DataKey.MORNING, DataKey.CRAMP_T3, DataKey.BH, DataKey.PHYSICAL,
            DataKey.GENERAL_DISCOMFORT, DataKey.VAGINAL_DISCHARGE_T1, DataKey.VAGINAL_DISCHARGE_T2,
            DataKey.VAGINAL_DISCHARGE_T3, DataKey.GI, DataKey.GI_T3, DataKey.UNUSUAL_T1,
            DataKey.UNUSUAL_T2, DataKey.UNUSUAL_T3, DataKey.T2, DataKey.T3, DataKey.EMOTION);

    /** The single-value trackers the insights show as symptoms (see SymptomKey.CRAMP to SPOTTING). */
    public static final DataKey[] literalSymptomKeys = {
            DataKey.CRAMP, DataKey.CRAMP_T3, DataKey.MORNING, DataKey.BH, DataKey.SPOT};

    /**
     * Summary cluster sets, filled in the static block from getSummaryClusterDates. A key whose
     * value is -1 (attribute absent) or 4 joins none of them. For example, EXERCISE with 1 goes to
     * cluster1Keys, BH with 3 goes to cluster3Keys, and WEIGHT with 4 goes to no set. No constant
     * sets 2, so cluster2Keys stays empty. They are declared above the static block because static
     * initializers run in textual order, and the sets must exist before the loop adds to them.
     */
    public static final Set<DataKey> cluster1Keys = new HashSet<>();
    public static final Set<DataKey> cluster2Keys = new HashSet<>();
    public static final Set<DataKey> cluster3Keys = new HashSet<>();

    /**
     * Stages of the daily log. getPregStage chooses one from the pregnancy status and, while
     * pregnant, from the week count: below 0 is BEFORE_PREGNANCY, 0 to 3 is W1_TO_4, 4 to 12 is
     * W5_TO_13, 13 to 25 is W14_TO_26, 26 to 41 is W27_TO_42, and 42 and up is W43_TO.
     */
    public enum PregStage {

        PREG_STAGE_W1_TO_4,
        PREG_STAGE_W5_TO_13,
        PREG_STAGE_W14_TO_26,
        PREG_STAGE_W27_TO_42,
        /**
         * Open-ended: both getPregStage and getKeysForWeek send every week count of 42 or more
         * here.
         */
        PREG_STAGE_W43_TO,

        PREG_STAGE_POSTPARTUM,
        PREG_STAGE_MISCARRIAGE,
        /**
         * Also the stage for any status other than pregnancy, birth or miscarriage. stageKeys
         * holds no list for it.
         */
        PREG_STAGE_BEFORE_PREGNANCY
    }

    static {

        // DataKey.values() comes back in declaration order, which decides which constant wins when
        // names collide in keysByName.
        for (DataKey key : DataKey.values()) {
            keysByName.put(key.getName(), key);
            // Values outside 1 to 3, including the -1 returned when the attribute is absent, match
            // no case, so the key is left out of every cluster set.
            switch (key.getSummaryClusterDates()){
                case 1:
                    cluster1Keys.add(key);
                    break;
                case 2:
                    cluster2Keys.add(key);
                    break;
                case 3:
                    cluster3Keys.add(key);
                    break;

            }
        }

        {
            // Weeks 0 to 3. This is the only pregnancy list with CM, CERVIX, OV and PREG, and the
            // only one with SEX before birth; keysFor strips those four older-log keys along with
            // ALCOHOL and SMOKE. Section headers such as PRENATAL_SECTION sit between the trackers
            // they group. Every stage list ends with MEDICATION_SECTION, MEDICATION and FOOTER.
            DataKey[] w1To4Keys = {
                    PRENATAL_SECTION,
                    VITAMIN,
                    KEGEL,
                    SEX,
                    CM,
                    CERVIX,
                    SPOT,
                    CRAMP,
                    MORNING,
                    OV, PREG,
                    PHYSICAL_SECTION,
                    WEIGHT,
                    EXERCISE,
                    WATER,
                    SLEEP,
                    PHYSICAL,
                    ALCOHOL,
                    SMOKE,
                    EMOTIONAL_SECTION,
                    EMOTION,
                    MEDICATION_SECTION,
                    MEDICATION,
                    FOOTER
            };
            // Arrays.asList wraps the array without copying, and the result is fixed-size. For
            // that reason getPostpartumKeys copies the list before it removes keys.
            stageKeys.put(PregStage.PREG_STAGE_W1_TO_4, Arrays.asList(w1To4Keys));
        }

        {
            // Weeks 4 to 12. Drops SEX, CM, CERVIX, OV and PREG, and replaces PHYSICAL with
            // VAGINAL_DISCHARGE_T1, GENERAL_DISCOMFORT, GI and UNUSUAL_T1.
            DataKey[] w5To13Keys = {
                    PRENATAL_SECTION,
                    VITAMIN,
                    KEGEL,
                    SPOT,
                    CRAMP,
                    MORNING,
                    VAGINAL_DISCHARGE_T1,
                    PHYSICAL_SECTION,
                    WEIGHT,
                    EXERCISE,
                    WATER,
                    SLEEP,
                    GENERAL_DISCOMFORT,
                    GI,
                    UNUSUAL_T1,
                    ALCOHOL,
                    SMOKE,
                    EMOTIONAL_SECTION,
                    EMOTION,
                    MEDICATION_SECTION,
                    MEDICATION,
                    FOOTER
            };
            stageKeys.put(PregStage.PREG_STAGE_W5_TO_13, Arrays.asList(w5To13Keys));
        }

        {
            // Weeks 13 to 25. Adds BH, VAGINAL_DISCHARGE_T2, T2 and UNUSUAL_T2, keeps CRAMP and
            // MORNING, and no longer lists ALCOHOL or SMOKE. GI is used here, not GI_T2.
            DataKey[] w14To26Keys = {
                    PRENATAL_SECTION,
                    VITAMIN,
                    KEGEL,
                    SPOT,
                    CRAMP,
                    BH,
                    MORNING,
                    VAGINAL_DISCHARGE_T2,
                    T2,
                    PHYSICAL_SECTION,
                    WEIGHT,
                    EXERCISE,
                    WATER,
                    SLEEP,
                    GENERAL_DISCOMFORT,
                    GI,
                    UNUSUAL_T2,
                    EMOTIONAL_SECTION,
                    EMOTION,
                    MEDICATION_SECTION,
                    MEDICATION,
                    FOOTER
            };
            stageKeys.put(PregStage.PREG_STAGE_W14_TO_26, Arrays.asList(w14To26Keys));
        }

        {
            // Weeks 26 to 41. CRAMP_T3 replaces CRAMP, MORNING is gone, and VAGINAL_DISCHARGE_T3,
            // T3, GI_T3 and UNUSUAL_T3 take the place of the earlier compound trackers.
            DataKey[] w27To42Keys = {
                    PRENATAL_SECTION,
                    VITAMIN,
                    KEGEL,
                    SPOT,
                    CRAMP_T3,
                    BH,
                    VAGINAL_DISCHARGE_T3,
                    T3,
                    PHYSICAL_SECTION,
                    WEIGHT,
                    EXERCISE,
                    WATER,
                    SLEEP,
                    GENERAL_DISCOMFORT,
                    GI_T3,
                    UNUSUAL_T3,
                    EMOTIONAL_SECTION,
                    EMOTION,
                    MEDICATION_SECTION,
                    MEDICATION,
                    FOOTER
            };
            stageKeys.put(PregStage.PREG_STAGE_W27_TO_42, Arrays.asList(w27To42Keys));
        }

        {
            // Week 42 onward. There are no SPOT, CRAMP, BH or MORNING rows. It goes back to plain
            // GI, keeps VAGINAL_DISCHARGE_T3, and switches to UNUSUAL_LATE and EMOTION_LATE.
            DataKey[] w43ToKeys = {
                    PRENATAL_SECTION,
                    VITAMIN,
                    KEGEL,
                    VAGINAL_DISCHARGE_T3,
                    PHYSICAL_SECTION,
                    WEIGHT,
                    EXERCISE,
                    WATER,
                    SLEEP,
                    GENERAL_DISCOMFORT,
                    GI,
                    UNUSUAL_LATE,
                    EMOTIONAL_SECTION,
                    EMOTION_LATE,
                    MEDICATION_SECTION,
                    MEDICATION,
                    FOOTER
            };
            stageKeys.put(PregStage.PREG_STAGE_W43_TO, Arrays.asList(w43ToKeys));
        }

        {
            // After birth. Unlike the pregnancy lists, it has no PRENATAL_SECTION and opens with
            // the physical section; POSTPARTUM_SECTION then groups VITAMIN through CSECTION_SCAR.
            // SEX and CSECTION_SCAR are listed so that getPostpartumKeys can remove them from its
            // copy, by week and by C-section flag.
            DataKey[] postpartumKeys = {
                    PHYSICAL_SECTION,
                    WEIGHT,
                    BABY_WEIGHT,
                    SLEEP,
                    WATER,
                    EXERCISE,
                    GENERAL_DISCOMFORT_POSTPARTUM,
                    GI_LATE,
                    UNUSUAL_LATE,
                    POSTPARTUM_SECTION,
                    VITAMIN,
                    BREASTFEED,
                    PUMPING,
                    BREAST_DISCOMFORT,
                    KEGEL,
                    SEX,
                    VAGINAL_BLEED,
                    VAGINAL_DISCHARGE_POSTPARTUM,
                    CSECTION_SCAR,
                    EMOTIONAL_SECTION,
                    EMOTION_LATE,
                    MEDICATION_SECTION,
                    MEDICATION,
                    FOOTER
            };
            stageKeys.put(PregStage.PREG_STAGE_POSTPARTUM, Arrays.asList(postpartumKeys));
        }

        {
            // After a miscarriage. Opens with MISCARRIAGE_SECTION and uses the miscarriage
            // variants of bleeding, general discomfort, GI and unusual symptoms. It shares
            // VAGINAL_DISCHARGE_POSTPARTUM and EMOTION_LATE with the postpartum list. ALCOHOL and
            // SMOKE appear again here, but keysFor drops them.
            DataKey[] miscarriageKeys = {
                    MISCARRIAGE_SECTION,
                    BREAST_DISCOMFORT,
                    VAGINAL_BLEED_MISCARRIAGE,
                    VAGINAL_DISCHARGE_POSTPARTUM,
                    SEX,
                    PHYSICAL_SECTION,
                    WEIGHT,
                    EXERCISE,
                    WATER,
                    SLEEP,
                    GENERAL_DISCOMFORT_MISCARRIAGE,
                    GI_MISCARRIAGE,
                    UNUSUAL_MISCARRIAGE,
                    ALCOHOL,
                    SMOKE,
                    EMOTIONAL_SECTION,
                    EMOTION_LATE,
                    MEDICATION_SECTION,
                    MEDICATION,
                    FOOTER
            };
            stageKeys.put(PregStage.PREG_STAGE_MISCARRIAGE, Arrays.asList(miscarriageKeys));
        }

        // Each call below stores one tracker's symptom list and id map. Under EMOTION the ids are
        // 16, 32, 128, 256 and 512, the values of the listed constants, and the list keeps the
        // order written here.
        registerSymptoms(new SymptomKey[]{
                EMOTIONAL_SAD,
                EMOTIONAL_ANGRY,
                EMOTIONAL_MOODY,
                EMOTIONAL_ANXIOUS,
                EMOTIONAL_OVERWHELMED
        }, EMOTION);

        // PHYSICAL gets three of the five PHYSICAL_ constants, with ids 4, 16 and 128.
        registerSymptoms(new SymptomKey[]{
                PHYSICAL_FATIGUE,
                PHYSICAL_HEADACHE,
                PHYSICAL_TENDER_BREASTS
        }, PHYSICAL);


        // Ids 4, 128, 8, 32 and 16 under GENERAL_DISCOMFORT.
        registerSymptoms(new SymptomKey[]{
                GENERAL_FATIGUE,
                GENERAL_TENDER_BREASTS,
                GENERAL_FREQUENT_URINATION,
                GENERAL_DIZZINESS,
                GENERAL_HEADACHE,
        }, GENERAL_DISCOMFORT);


        // The miscarriage variant gives some ids other meanings: here 128 is GENERAL_CRAMPS, while
        // under GENERAL_DISCOMFORT it is GENERAL_TENDER_BREASTS.
        registerSymptoms(new SymptomKey[]{
                GENERAL_CRAMPS,
                GENERAL_HAIRLOSS,
                GENERAL_PAIN_DURING_SEX,
                GENERAL_URINATION,
                GENERAL_TIRED
        }, GENERAL_DISCOMFORT_MISCARRIAGE);

        // GENERAL_HAIRLOSS (8) and GENERAL_URINATION (32) are shared with the miscarriage list;
        // the postpartum set adds GENERAL_LEG (64).
        registerSymptoms(new SymptomKey[]{
                GENERAL_FATIGUE_POSTPARTUM,
                GENERAL_HAIRLOSS,
                GENERAL_URINATION,
                GENERAL_LEG,
        }, GENERAL_DISCOMFORT_POSTPARTUM);

        // GI ids are 4, 8, 16, 32, 64 and 128.
        registerSymptoms(new SymptomKey[]{
                GI_HEATBURN,
                GI_CONSTIPATION,
                GI_FLATULENCE,
                GI_BLOATING,
                GI_EXCESSIVE_SALIVE,
                GI_DIARRHEA
        }, GI);

        // GI_T3 keeps five of GI's symptoms but swaps GI_EXCESSIVE_SALIVE (64) for
        // GI_T3_HEMORROIDS (256). As a result, id 64 resolves to null under GI_T3.
        registerSymptoms(new SymptomKey[]{
                GI_HEATBURN,
                GI_CONSTIPATION,
                GI_FLATULENCE,
                GI_BLOATING,
                GI_T3_HEMORROIDS,
                GI_DIARRHEA
        }, GI_T3);

        // Here diarrhea is GI_DIARRHEA_MISCARRIAGE with id 64 rather than GI_DIARRHEA's 128. Also,
        // 16 means GI_HEMORROIDS here, not GI_FLATULENCE as under GI.
        registerSymptoms(new SymptomKey[]{
                GI_PERINEAL,
                GI_CONSTIPATION,
                GI_HEMORROIDS,
                GI_BOWEL,
                GI_DIARRHEA_MISCARRIAGE
        }, GI_MISCARRIAGE);

        // Same ids as the miscarriage list except that 64 is absent. Constipation is the separate
        // GI_CONSTIPATION_POSPARTUM constant, which has the same value 8.
        registerSymptoms(new SymptomKey[]{
                GI_PERINEAL,
                GI_CONSTIPATION_POSPARTUM,
                GI_HEMORROIDS,
                GI_BOWEL
        }, GI_LATE);

        // First-trimester discharge ids are 4, 8, 16 and 32.
        registerSymptoms(new SymptomKey[]{
                VAGINAL_CLEAR_SLIPPERY,
                VAGINAL_WHITE_CREAMY,
                VAGINAL_ITCHY,
                VAGINAL_SMELLY
        }, VAGINAL_DISCHARGE_T1);

        // The second trimester adds VAGINAL_GUSH (64) to the first-trimester set.
        registerSymptoms(new SymptomKey[]{
                VAGINAL_CLEAR_SLIPPERY,
                VAGINAL_WHITE_CREAMY,
                VAGINAL_ITCHY,
                VAGINAL_SMELLY,
                VAGINAL_GUSH
        }, VAGINAL_DISCHARGE_T2);

        // The third trimester replaces clear-slippery and white-creamy with VAGINAL_CLEAR (256)
        // and VAGINAL_BLOOD_TINGED (128).
        registerSymptoms(new SymptomKey[]{
                VAGINAL_CLEAR,
                VAGINAL_BLOOD_TINGED,
                VAGINAL_ITCHY,
                VAGINAL_SMELLY,
                VAGINAL_GUSH
        }, VAGINAL_DISCHARGE_T3);

        // VAGINAL_ITCHY_SMELLY carries 16, the same value as VAGINAL_ITCHY, so id 16 reads as
        // VAGINAL_ITCHY_SMELLY only under this tracker.
        registerSymptoms(new SymptomKey[]{
                VAGINAL_CLEAR_SLIPPERY,
                VAGINAL_WHITE_CREAMY,
                VAGINAL_ITCHY_SMELLY,
        }, VAGINAL_DISCHARGE_POSTPARTUM);

        // Ids 4, 8, 16 and 32.
        registerSymptoms(new SymptomKey[]{
                UNUSUAL_FEVER,
                UNUSUAL_BURNING_URINATION,
                UNUSUAL_CALF_PAIN,
                UNUSUAL_SEVERE_HEADACHE
        }, UNUSUAL_T1);

        // T2 ids are 4, 8, 16, 64, 32 and 128.
        registerSymptoms(new SymptomKey[]{
                T2_VISIBLE_VEINS,
                T2_APPETITE,
                T2_BACKACHE,
                T2_SNORING,
                T2_HANDS_FEET_SWELLING,
                T2_SHORT_BREATH
        }, T2);

        // Ids 4, 16, 64, 32 and 8.
        registerSymptoms(new SymptomKey[]{
                UNUSUALT2_FEVER,
                UNUSUALT2_PELVIC_PRESSURE,
                UNUSUALT2_ITCHING,
                UNUSUALT2_SEVERE_HEADACHE,
                UNUSUALT2_HANDS_FACE_SWELLING
        }, UNUSUAL_T2);

        // T3 lists the T2_ constants for swelling (32) and snoring (64) rather than
        // T3_HANDS_FEET_SWELLING and T3_SNORING, which carry the same values. getSymptomById(32,
        // T3) therefore returns T2_HANDS_FEET_SWELLING.
        registerSymptoms(new SymptomKey[]{
                T3_SHORT_BREATH,
                T3_BACKACHE,
                T3_ITCHY_ABDOMEN,
                T3_FORGETFULLNESS,
                T2_HANDS_FEET_SWELLING,
                T2_SNORING
        }, T3);

        // Ids 4, 16, 32, 64 and 8.
        registerSymptoms(new SymptomKey[]{
                UNUSUALT3_FEVER,
                UNUSUALT3_PELVIC_PRESSURE,
                UNUSUALT3_SEVERE_HEADACHE,
                UNUSUALT3_ITCHY_ALLOVER,
                UNUSUALT3_HANDS_FACE_SWELLING
        }, UNUSUAL_T3);

        // UNUSUAL_LATE ids are 4, 8, 32, 64 and 16.
        registerSymptoms(new SymptomKey[]{
                LATE_FEVER,
                LATE_GUSH,
                LATE_CHEST_PAIN,
                LATE_VOMITING,
                LATE_URINATE_URGE
        }, UNUSUAL_LATE);

        // This is UNUSUAL_LATE's set without LATE_GUSH, so id 8 resolves to null under
        // UNUSUAL_MISCARRIAGE.
        registerSymptoms(new SymptomKey[]{
                LATE_FEVER,
                LATE_CHEST_PAIN,
                LATE_VOMITING,
                LATE_URINATE_URGE
        }, UNUSUAL_MISCARRIAGE);

        // Reuses EMOTION's bits for angry (32), anxious (256) and overwhelmed (512), with 16 as
        // LATE_EMOTION_DEPRESSED and 128 as LATE_EMOTION_UNSTOP_CRYING.
        registerSymptoms(new SymptomKey[]{
                LATE_EMOTION_DEPRESSED,
                LATE_EMOTION_ANGRY,
                LATE_EMOTION_ANXIOUS,
                LATE_EMOTION_OVERWHELMED,
                LATE_EMOTION_UNSTOP_CRYING
        }, EMOTION_LATE);

        // Breast ids are 4, 16, 8, 64 and 32; the list order differs from the value order.
        registerSymptoms(new SymptomKey[]{
                BREAST_SWOLLEN,
                BREAST_DUCT,
                BREAST_FUNKY,
                BREAST_HOT,
                BREAST_LUMP
        }, BREAST_DISCOMFORT);

        // Scar ids are 4, 8, 16, 32 and 64.
        registerSymptoms(new SymptomKey[]{
                _CSECTION_RED,
                _CSECTION_PINK,
                _CSECTION_WHITE,
                _CSECTION_BLOODY,
                _CSECTION_INFECTED
        }, CSECTION_SCAR);


        // Eight entries in all, with FOOTER last. buildPlaceholders emits one placeholder per
        // entry, FOOTER included.
        medicalKeys.add(MED_WEIGHT);
        medicalKeys.add(MED_FUNDAL_HEIGHT);
        medicalKeys.add(MED_HEART_RATE);
        medicalKeys.add(MED_BLOOD_PRESSURE);
        medicalKeys.add(MED_BABY_HEART_RATE);
        medicalKeys.add(MED_CERVIX_STATE);
        medicalKeys.add(MED_ULTRASOUND_PHOTO);
        medicalKeys.add(FOOTER);

        // The same three measures as postPregnancyMedicalLogKeys, followed by FOOTER.
        medicalSummaryKeys.add(MED_WEIGHT);
        medicalSummaryKeys.add(MED_HEART_RATE);
        medicalSummaryKeys.add(MED_BLOOD_PRESSURE);
        medicalSummaryKeys.add(FOOTER);

    }


    /**
     * Builds a fresh list and id map from the array and replaces whatever the tracker had before,
     * so a second call for the same DataKey discards the first. The list keeps every element in
     * array order. The map keys each element by getValue, so if two symptoms in one array shared a
     * value, only the later one would be findable by id, while both would stay in the list.
     */
    private static void registerSymptoms(SymptomKey[] symptomKeys, DataKey dataKey){
        ArrayList<SymptomKey> symptoms = new ArrayList<>();
        HashMap<Integer, SymptomKey> symptomsMap = new HashMap<>();
        for (SymptomKey symptomKey : symptomKeys){
            symptoms.add(symptomKey);
            symptomsMap.put(symptomKey.getValue(), symptomKey);
        }
        symptomsByKey.put(dataKey, symptoms);
        symptomsById.put(dataKey, symptomsMap);

    }

    /**
     * Picks a stage list by week count alone. For example, weeks = 13 fails the < 13 test and
     * passes < 26, giving the W14_TO_26 list. A negative count passes the first test and gets the
     * W1_TO_4 list, whereas getPregStage calls it BEFORE_PREGNANCY. The stored list is returned
     * uncopied; it is fixed-size, and calling set on it would change it for every caller.
     */
    public static List<DataKey> getKeysForWeek(PregnancyStatusManager.WeekDay week){
        return week.weeks < 4 ? stageKeys.get(PREG_STAGE_W1_TO_4) :
                week.weeks < 13 ? stageKeys.get(PREG_STAGE_W5_TO_13) :
                        week.weeks < 26 ? stageKeys.get(PREG_STAGE_W14_TO_26) :
                                week.weeks < 42 ? stageKeys.get(PREG_STAGE_W27_TO_42) :
                                        stageKeys.get(PREG_STAGE_W43_TO);
    }

    /**
     * Derives the postpartum list from the stored one. With postpartumWeek.weeks = 3 and
     * hadCSection false, both SEX and CSECTION_SCAR are removed; from week 5 with a C-section,
     * both stay.
     */
    public static List<DataKey> getPostpartumKeys(PregnancyStatusManager.WeekDay postpartumWeek, boolean hadCSection) {
        // A copy is needed because the stored list is a fixed-size Arrays.asList view, on which
        // remove throws UnsupportedOperationException, and because removals must not carry over
        // into later calls.
        List<DataKey> keys = new ArrayList<>(stageKeys.get(PregStage.PREG_STAGE_POSTPARTUM));
        if (postpartumWeek.weeks < 5) {
            // remove(Object) drops the first match; the stored list holds SEX once.
            keys.remove(SEX);
        }
        if (!hadCSection) {
            keys.remove(CSECTION_SCAR);
        }
        return keys;
    }

    /**
     * Returns a new ArrayList of the stored miscarriage list on each call, so the caller may
     * change it freely.
     */
    public static List<DataKey> getMiscarriageKeys(int miscarriageWeek) {
        return new ArrayList<>(stageKeys.get(PregStage.PREG_STAGE_MISCARRIAGE));
    }

    /**
     * Looks up the tracker's id map, then the id within it. Returns null if the tracker has no
     * registered symptoms or the id is not in its map. For example, (256, GI_T3) gives
     * GI_T3_HEMORROIDS, and (256, GI) gives null.
     */
    public static SymptomKey getSymptomById(int id, DataKey key){
        return symptomsById.get(key) == null || symptomsById.get(key).get(id) == null ? null :
                symptomsById.get(key).get(id);
    }

    /**
     * True only for the three emotion trackers; every other key, headers included, gives false.
     */
    public static boolean isEmotional(DataKey key){
        switch(key){
            case EMOTION:
            case EMOTION_LATE:
            case EMOTION_MISCARRIAGE:
                return true;
            default:
                return false;
        }
    }

    /**
     * Matches exactly the 24 constants whose attributes set useCompoundSymptom to true. The two
     * are kept in step by hand, so a new compound tracker would need adding here as well for both
     * checks to agree.
     */
    public static boolean isDiscomfortKey(DataKey key){
        switch(key){
            case EMOTION:
            case EMOTION_LATE:
            case EMOTION_MISCARRIAGE:
            case PHYSICAL:
            case GENERAL_DISCOMFORT:
            case GENERAL_DISCOMFORT_MISCARRIAGE:
            case GENERAL_DISCOMFORT_POSTPARTUM:
            case GI:
            case GI_T2:
            case GI_T3:
            case GI_MISCARRIAGE:
            case GI_LATE:
            case VAGINAL_DISCHARGE_T1:
            case VAGINAL_DISCHARGE_T2:
            case VAGINAL_DISCHARGE_T3:
            case BREAST_DISCOMFORT:
            case VAGINAL_DISCHARGE_POSTPARTUM:
            case UNUSUAL_T1:
            case UNUSUAL_T2:
            case UNUSUAL_T3:
            case UNUSUAL_LATE:
            case UNUSUAL_MISCARRIAGE:
            case T2:
            case T3:
                return true;
            default:
                return false;
        }
    }


    /**
     * The stored list itself, not a copy.
     */
    public static List<DataKey> getMedicalKeys() {
        return medicalKeys;
    }

    /**
     * The stored list itself, not a copy.
     */
    public static List<DataKey> getMedicalSummaryKeys() {
        return medicalSummaryKeys;
    }

    /** The medical log cells of the daily log during pregnancy, and after it (born or loss). */
    public static final List<DataKey> pregnancyMedicalLogKeys = Arrays.asList(MED_WEIGHT, MED_FUNDAL_HEIGHT, MED_HEART_RATE, MED_BLOOD_PRESSURE, MED_BABY_HEART_RATE, MED_CERVIX_STATE, MED_ULTRASOUND_PHOTO);
    /**
     * Medical cells after birth or loss: the three measures that medicalSummaryKeys also holds,
     * without FOOTER. Both this list and the one above are fixed-size Arrays.asList views.
     */
    public static final List<DataKey> postPregnancyMedicalLogKeys = Arrays.asList(MED_WEIGHT, MED_HEART_RATE, MED_BLOOD_PRESSURE);

    /** Keys of the older log screens that the daily log (v2) has no cell for. */
    private static final Set<DataKey> olderLogKeys = EnumSet.of(CM, CERVIX, OV, PREG, ALCOHOL, SMOKE, BABY_WEIGHT, BREASTFEED, PUMPING);

    /**
     * The cells of the daily log on date: the keys of getKeysForDate that it has cells for, in the
     * same order, then the note cell.
     */
    public static List<DataKey> keysFor(PregnancyStatusManager pregStatusManager, UserManager userManager, SimpleDate date) {
        // Walks getKeysForDate's list in order, so the cells keep the stage order. For a pregnancy
        // week count under 4, the result is VITAMIN, KEGEL, SEX, SPOT, CRAMP, MORNING, WEIGHT,
        // EXERCISE, WATER, SLEEP, PHYSICAL, EMOTION, MEDICATION and ADD_NOTE. Headers, CM, CERVIX,
        // OV, PREG, ALCOHOL and SMOKE drop out. When the source list is empty, as before a
        // pregnancy, only ADD_NOTE is returned.
        List<DataKey> keys = new ArrayList<>();
        for (DataKey key : getKeysForDate(date, userManager, pregStatusManager)) {
            if (!key.isHeader() && !olderLogKeys.contains(key)) keys.add(key);
        }
        // ADD_NOTE is in no stage list. It is appended here so that every result ends with the
        // note cell.
        keys.add(DataKey.ADD_NOTE);
        return keys;
    }

    /** The stage's key list; empty for PREG_STAGE_BEFORE_PREGNANCY, which has none. */
    public static List<DataKey> getDataKeysForPreg(PregStage stage) {
        // Returns the stored, shared, fixed-size list for a known stage, but a new empty list for
        // BEFORE_PREGNANCY.
        List<DataKey> keys = stageKeys.get(stage);
        return keys != null ? keys : new ArrayList<DataKey>();
    }


    /**
     * Each constant carries an attribute map that the getters below read by string key, so the
     * attributes a constant sets decide which getters work on it. Declaration order matters in two
     * places: fromName returns the first constant with a matching name, while keysByName keeps the
     * last. The SYMPTOPMS_ constants name trackers in their subKeys arrays; this works because
     * those trackers are declared above them, and the compiler rejects a forward reference by
     * simple name.
     */
    public enum DataKey {

        /**
         * The fallback that findDataKeyByName returns for any unknown name. readValues therefore
         * files such members under this key and, since its fieldType is val_float, reads them with
         * optDouble. isMedication is true only for this constant.
         */
        MEDICATION_DATA(
                ImmutableMap.<String, Object>builder()
                        .put("name", "unknown")
                        .put("layout", R.layout.dailydata_cell_boolean)
                        .put("fieldType", "val_float")
                        .put("kclass", DailyDataCellSex.class)
                        .build()),

        /**
         * This constant and the two below set only a name, with no layout, field type or cell
         * class. Getters that unbox a missing attribute, such as getLayout, throw
         * NullPointerException for them.
         */
        NOTE_DATA(ImmutableMap.<String, Object>of("name", "note")),

        KICKS_DATA(ImmutableMap.<String, Object>of("name", "kicks")),

        CONTRACTION_DATA(ImmutableMap.<String, Object>of("name", "contractions")),

        /**
         * Stored as an int, shown in a boolean cell.
         */
        SEX(
                ImmutableMap.<String, Object>builder()
                        .put("name", "intercourse")
                        .put("layout", R.layout.dailydata_cell_boolean)
                        .put("fieldType", "val_int")
                        .put("kclass", DailyDataCellSex.class)
                        .build()),

        /**
         * Float value. summaryClusterDates 4 keeps it out of every cluster set, as with
         * BABY_WEIGHT and most MED_ readings.
         */
        WEIGHT(
                ImmutableMap.<String, Object>builder()
                        .put("name", "weight")
                        .put("layout", R.layout.dailydata_cell_right_button)
                        .put("fieldType", "val_float")
                        .put("kclass", DailyDataCellWeight.class)
                        .put("summaryClusterDates", 4)
                        .put("summaryClusterDesc", 5)
                        .put("summaryString", R.string.smry_weight )
                        .put("summariable", 2)
                        .put("summaryIcon", R.drawable.ic_smry_weight)
                        .build()),

        /**
         * summaryClusterDates 1 puts it in cluster1Keys, together with VITAMIN, WATER, KEGEL,
         * ALCOHOL and SMOKE.
         */
        EXERCISE(
                ImmutableMap.<String, Object>builder()
                        .put("name", "exercise")
                        .put("layout", R.layout.dailydata_cell_extendable)
                        .put("fieldType", "val_int")
                        .put("kclass", DailyDataCellExercise.class)
                        .put("summaryClusterDates", 1)
                        .put("summaryClusterDesc", 3)
                        .put("summaryString", R.string.smry_exercise )
                        .put("summariable", 3)
                        .put("summaryIcon", R.drawable.ic_smry_exercise)
                        .build()),

        CM(
                ImmutableMap.<String, Object>builder()
                        .put("name", "cm")
                        .put("layout", R.layout.dailydata_cell_extendable)
                        .put("fieldType", "val_int")
                        .put("kclass", DailyDataCellCm.class)
                        .build()),

        VITAMIN(
                ImmutableMap.<String, Object>builder()
                        .put("name", "vitamin")
                        .put("layout", R.layout.dailydata_cell_boolean)
                        .put("fieldType", "val_int")
                        .put("kclass", DailyDataCellVitamin.class)
                        .put("summaryClusterDates", 1)
                        .put("summaryClusterDesc", 2)
                        .put("summaryString", R.string.smry_vitamin )
                        .put("summariable", 3)
                        .put("summaryIcon", R.drawable.ic_smry_vitamin)
                        .build()),

        WATER(
                ImmutableMap.<String, Object>builder()
                        .put("name", "water")
                        .put("layout", R.layout.dailydata_cell_seekbar)
                        .put("fieldType", "val_int")
                        .put("kclass", DailyDataCellWater.class)
                        .put("summaryClusterDates", 1)
                        .put("summaryClusterDesc", 1)
                        .put("summaryString", R.string.smry_water )
                        .put("summariable", 3)
                        .put("summaryIcon", R.drawable.ic_smry_water)
                        .build()),

        KEGEL(
                ImmutableMap.<String, Object>builder()
                        .put("name", "kegel")
                        .put("layout", R.layout.dailydata_cell_extendable)
                        .put("fieldType", "val_int")
                        .put("kclass", DailyDataCellKegel.class)
                        .put("summaryClusterDates", 1)
                        .put("summaryClusterDesc", 3)
                        .put("summaryString", R.string.smry_kegels )
                        .put("summariable", 3)
                        .put("summaryIcon", R.drawable.ic_smry_kegel)
                        .build()),

        /**
         * Sets no summaryClusterDates, so getSummaryClusterDates returns -1 and SLEEP joins no
         * cluster set, although summaryClusterDesc is 6.
         */
        SLEEP(
                ImmutableMap.<String, Object>builder()
                        .put("name", "sleep")
                        .put("layout", R.layout.dailydata_cell_right_button)
                        .put("fieldType", "val_int")
                        .put("kclass", DailyDataCellSleep.class)
                        .put("summaryClusterDesc", 6)
                        .put("summaryString", R.string.smry_sleep )
                        .put("summariable", 7)
                        .put("summaryIcon", R.drawable.ic_smry_sleep)
                        .build()),

        CERVIX(
                ImmutableMap.<String, Object>builder()
                        .put("name", "cervixPosition")
                        .put("layout", R.layout.dailydata_cell_right_button)
                        .put("fieldType", "val_int")
                        .put("kclass", DailyDataCellCervix.class)
                        .build()),

        /**
         * Sets no summary attributes, so every summary getter returns its default. It is also
         * listed in literalSymptomKeys.
         */
        SPOT(
                ImmutableMap.<String, Object>builder()
                        .put("name", "spot")
                        .put("layout", R.layout.dailydata_cell_extendable)
                        .put("fieldType", "val_int")
                        .put("kclass", DailyDataCellSpot.class)
                        .build()),

        /**
         * OV and PREG use a spinner cell and set summaryIconAnti in addition to summaryIcon.
         */
        OV(
                ImmutableMap.<String, Object>builder()
                        .put("name", "ovulationTest")
                        .put("layout", R.layout.dailydata_cell_right_spinner)
                        .put("fieldType", "val_int")
                        .put("kclass", DailyDataCellOv.class)
                        .put("summaryString", R.string.smry_ov )
                        .put("summariable", 6)
                        .put("summaryIcon", R.drawable.ic_smry_plus)
                        .put("summaryIconAnti", R.drawable.ic_smry_minus)
                        .build()),

        PREG(
                ImmutableMap.<String, Object>builder()
                        .put("name", "pregnancyTest")
                        .put("layout", R.layout.dailydata_cell_right_spinner)
                        .put("fieldType", "val_int")
                        .put("kclass", DailyDataCellPregnancy.class)
                        .put("summaryString", R.string.smry_preg )
                        .put("summariable", 6)
                        .put("summaryIcon", R.drawable.ic_smry_preg_pos)
                        .put("summaryIconAnti", R.drawable.ic_smry_preg_neg)
                        .build()),

        ALCOHOL(
                ImmutableMap.<String, Object>builder()
                        .put("name", "alcohol")
                        .put("layout", R.layout.dailydata_cell_seekbar)
                        .put("fieldType", "val_int")
                        .put("kclass", DailyDataCellAlcohol.class)
                        .put("summaryClusterDates", 1)
                        .put("summaryClusterDesc", 1)
                        .put("summaryString", R.string.smry_alcohol )
                        .put("summariable", 3)
                        .put("summaryIcon", R.drawable.ic_smry_alcohol)
                        .build()),

        SMOKE(
                ImmutableMap.<String, Object>builder()
                        .put("name", "smoke")
                        .put("layout", R.layout.dailydata_cell_seekbar)
                        .put("fieldType", "val_int")
                        .put("kclass", DailyDataCellSmoke.class)
                        .put("summaryClusterDates", 1)
                        .put("summaryClusterDesc", 1)
                        .put("summaryString", R.string.smry_smoke )
                        .put("summariable", 3)
                        .put("summaryIcon", R.drawable.ic_smry_smoke)
                        .build()),

        /**
         * The only constant that sets subtitleId and arrayId, so getSubtitleId and getArrayId work
         * only here. Its symptomDescId is a string resource.
         */
        MORNING(
                ImmutableMap.<String, Object>builder()
                        .put("name", "morningSickness")
                        .put("layout", R.layout.dailydata_cell_extendable)
                        .put("fieldType", "val_int")
                        .put("kclass", DailyDataCellExtendableCommon.class)
                        .put("symptomDescId", R.string.dailydata_desc_morning)
                        .put("subtitleId", R.string.dailydata_subtitle_morning)
                        .put("arrayId", R.array.dailydata_morning_symptoms)
                        .put("summaryClusterDates", 3)
                        .put("summaryClusterDesc", 7)
                        .put("summaryString", R.string.smry_morning )
                        .put("summariable", 3)
                        .put("summaryIcon", R.drawable.ic_smry_morningsickness)
                        .build()),

        /**
         * symptomDescId here holds an array resource, not a string. CRAMP and CRAMP_T3 share a
         * cell class and differ only in that array and in their stored name.
         */
        CRAMP(
                ImmutableMap.<String, Object>builder()
                        .put("name", "cramp")
                        .put("layout", R.layout.dailydata_cell_extendable)
                        .put("fieldType", "val_int")
                        .put("kclass", DailyDataCellCramp.class)
                        .put("symptomDescId", R.array.dailydata_cramp_symptom)
                        .build()),

        CRAMP_T3(
                ImmutableMap.<String, Object>builder()
                        .put("name", "3tCramp")
                        .put("layout", R.layout.dailydata_cell_extendable)
                        .put("fieldType", "val_int")
                        .put("kclass", DailyDataCellCramp.class)
                        .put("symptomDescId", R.array.dailydata_cramp_t3_symptom)
                        .build()),

        /**
         * In cluster3Keys, like MORNING and most compound trackers.
         */
        BH(
                ImmutableMap.<String, Object>builder()
                        .put("name", "BHContractions")
                        .put("layout", R.layout.dailydata_cell_extendable)
                        .put("fieldType", "val_int")
                        .put("kclass", DailyDataCellBhContractions.class)
                        .put("summaryClusterDates", 3)
                        .put("summaryClusterDesc", 3)
                        .put("summaryString", R.string.smry_bh )
                        .put("summariable", 3)
                        .put("summaryIcon", R.drawable.ic_smry_bh)
                        .build()),

        /**
         * A compound tracker with a string field, so readValues uses optString for it. Its
         * symptoms are registered in the static block. It sets no summaryString, so
         * getSummaryString falls back to the shared discomfort string.
         */
        PHYSICAL(
                ImmutableMap.<String, Object>builder()
                        .put("name", "physicalDiscomfort")
                        .put("layout", R.layout.dailydata_cell_boolean_and_logged)
                        .put("fieldType", "val_str")
                        .put("kclass", DailyDataCellBooleanAndLogsSymptom.class)
                        .put("symptomDescId", R.string.dailydata_desc_physical)
                        .put("summariable", 4)
                        .put("summaryClusterDates", 3)
                        .put("summaryClusterDesc", 4)
                        .put("summaryIcon", R.drawable.ic_smry_physical)
                        .put("useCompoundSymptom", true)
                        .build()),

        /**
         * The three GENERAL_DISCOMFORT variants share description, icon and summary settings; only
         * the stored name and the registered symptoms differ.
         */
        GENERAL_DISCOMFORT(
            ImmutableMap.<String, Object>builder()
                    .put("name", "generalDiscomfort")
                    .put("layout", R.layout.dailydata_cell_boolean_and_logged)
                    .put("fieldType", "val_str")
                    .put("kclass", DailyDataCellBooleanAndLogsSymptom.class)
                    .put("symptomDescId", R.string.dailydata_desc_general_discomfort)
                    .put("summariable", 4)
                    .put("summaryClusterDates", 3)
                    .put("summaryClusterDesc", 4)
                    .put("summaryIcon", R.drawable.ic_smry_physical)
                    .put("useCompoundSymptom", true)
                    .build()),

        GENERAL_DISCOMFORT_MISCARRIAGE(
            ImmutableMap.<String, Object>builder()
                    .put("name", "miscarriageGeneralDiscomfort")
                    .put("layout", R.layout.dailydata_cell_boolean_and_logged)
                    .put("fieldType", "val_str")
                    .put("kclass", DailyDataCellBooleanAndLogsSymptom.class)
                    .put("symptomDescId", R.string.dailydata_desc_general_discomfort)
                    .put("useCompoundSymptom", true)
                    .put("summariable", 4)
                    .put("summaryClusterDates", 3)
                    .put("summaryClusterDesc", 4)
                    .put("summaryIcon", R.drawable.ic_smry_physical)
                    .build()),

        GENERAL_DISCOMFORT_POSTPARTUM(
            ImmutableMap.<String, Object>builder()
                    .put("name", "postpartumGeneralDiscomfort")
                    .put("layout", R.layout.dailydata_cell_boolean_and_logged)
                    .put("fieldType", "val_str")
                    .put("kclass", DailyDataCellBooleanAndLogsSymptom.class)
                    .put("symptomDescId", R.string.dailydata_desc_general_discomfort)
                    .put("summariable", 4)
                    .put("summaryClusterDates", 3)
                    .put("summaryClusterDesc", 4)
                    .put("summaryIcon", R.drawable.ic_smry_physical)
                    .put("useCompoundSymptom", true)
                    .build()),

        /**
         * Float value with cluster 4, so it is in no cluster set. It appears only in the
         * postpartum list, and keysFor removes it as an older-log key.
         */
        BABY_WEIGHT(
                ImmutableMap.<String, Object>builder()
                        .put("name", "babysWeight")
                        .put("layout", R.layout.dailydata_cell_right_button)
                        .put("fieldType", "val_float")
                        .put("kclass", DailyDataCellBabyWeight.class)
                        .put("summaryClusterDates", 4)
                        .put("summaryClusterDesc", 5)
                        .put("summaryString", R.string.smry_baby_weight )
                        .put("summariable", 2)
                        .put("summaryIcon", R.drawable.ic_smry_weight)
                        .build()),

        /**
         * The five GI trackers differ only by stored name.
         */
        GI(
                ImmutableMap.<String, Object>builder()
                        .put("name", "giDiscomfort")
                        .put("layout", R.layout.dailydata_cell_boolean_and_logged)
                        .put("fieldType", "val_str")
                        .put("kclass", DailyDataCellBooleanAndLogsSymptom.class)
                        .put("symptomDescId", R.string.dailydata_desc_gi)
                        .put("summariable", 4)
                        .put("summaryClusterDates", 3)
                        .put("summaryClusterDesc", 4)
                        .put("summaryIcon", R.drawable.ic_smry_gi)
                        .put("useCompoundSymptom", true)
                        .build()),

        GI_T2(
                ImmutableMap.<String, Object>builder()
                        .put("name", "2tGiDiscomfort")
                        .put("layout", R.layout.dailydata_cell_boolean_and_logged)
                        .put("fieldType", "val_str")
                        .put("kclass", DailyDataCellBooleanAndLogsSymptom.class)
                        .put("symptomDescId", R.string.dailydata_desc_gi)
                        .put("summariable", 4)
                        .put("summaryClusterDates", 3)
                        .put("summaryClusterDesc", 4)
                        .put("summaryIcon", R.drawable.ic_smry_gi)
                        .put("useCompoundSymptom", true)
                        .build()),

        GI_T3(
                ImmutableMap.<String, Object>builder()
                        .put("name", "3tGiDiscomfort")
                        .put("layout", R.layout.dailydata_cell_boolean_and_logged)
                        .put("fieldType", "val_str")
                        .put("kclass", DailyDataCellBooleanAndLogsSymptom.class)
                        .put("symptomDescId", R.string.dailydata_desc_gi)
                        .put("summariable", 4)
                        .put("summaryClusterDates", 3)
                        .put("summaryClusterDesc", 4)
                        .put("summaryIcon", R.drawable.ic_smry_gi)
                        .put("useCompoundSymptom", true)
                        .build()),

        GI_MISCARRIAGE(
                ImmutableMap.<String, Object>builder()
                        .put("name", "miscarriageGiDiscomfort")
                        .put("layout", R.layout.dailydata_cell_boolean_and_logged)
                        .put("fieldType", "val_str")
                        .put("kclass", DailyDataCellBooleanAndLogsSymptom.class)
                        .put("symptomDescId", R.string.dailydata_desc_gi)
                        .put("summariable", 4)
                        .put("summaryClusterDates", 3)
                        .put("summaryClusterDesc", 4)
                        .put("summaryIcon", R.drawable.ic_smry_gi)
                        .put("useCompoundSymptom", true)
                        .build()),

        GI_LATE(
                ImmutableMap.<String, Object>builder()
                        .put("name", "lateGiDiscomfort")
                        .put("layout", R.layout.dailydata_cell_boolean_and_logged)
                        .put("fieldType", "val_str")
                        .put("kclass", DailyDataCellBooleanAndLogsSymptom.class)
                        .put("symptomDescId", R.string.dailydata_desc_gi)
                        .put("summariable", 4)
                        .put("summaryClusterDates", 3)
                        .put("summaryClusterDesc", 4)
                        .put("summaryIcon", R.drawable.ic_smry_gi)
                        .put("useCompoundSymptom", true)
                        .build()),

        /**
         * The four discharge trackers set no summary attributes, so they get the defaults:
         * summariable 1, cluster -1, icon ic_smry_physical, and, because they are compound, the
         * shared discomfort string.
         */
        VAGINAL_DISCHARGE_T1(
                ImmutableMap.<String, Object>builder()
                        .put("name", "vaginalDischarge")
                        .put("layout", R.layout.dailydata_cell_boolean_and_logged)
                        .put("fieldType", "val_str")
                        .put("kclass", DailyDataCellBooleanAndLogsSymptom.class)
                        .put("symptomDescId", R.string.dailydata_desc_vaginal)
                        .put("useCompoundSymptom", true)
                        .build()),

        VAGINAL_DISCHARGE_T2(
                ImmutableMap.<String, Object>builder()
                        .put("name", "2tVaginalDischarge")
                        .put("layout", R.layout.dailydata_cell_boolean_and_logged)
                        .put("fieldType", "val_str")
                        .put("kclass", DailyDataCellBooleanAndLogsSymptom.class)
                        .put("symptomDescId", R.string.dailydata_desc_vaginal)
                        .put("useCompoundSymptom", true)
                        .build()),

        VAGINAL_DISCHARGE_T3(
                ImmutableMap.<String, Object>builder()
                        .put("name", "3tVaginalDischarge")
                        .put("layout", R.layout.dailydata_cell_boolean_and_logged)
                        .put("fieldType", "val_str")
                        .put("kclass", DailyDataCellBooleanAndLogsSymptom.class)
                        .put("symptomDescId", R.string.dailydata_desc_vaginal)
                        .put("useCompoundSymptom", true)
                        .build()),

        VAGINAL_DISCHARGE_POSTPARTUM(
                ImmutableMap.<String, Object>builder()
                        .put("name", "postpartumVaginalDischarge")
                        .put("layout", R.layout.dailydata_cell_boolean_and_logged)
                        .put("fieldType", "val_str")
                        .put("kclass", DailyDataCellBooleanAndLogsSymptom.class)
                        .put("symptomDescId", R.string.dailydata_desc_vaginal)
                        .put("useCompoundSymptom", true)
                        .build()),

        /**
         * The unusual-symptom and per-trimester trackers are all compound with a string field,
         * cluster 3 and the physical icon. They differ in name and description resource.
         */
        UNUSUAL_T1(
                ImmutableMap.<String, Object>builder()
                        .put("name", "1tUnusualSymptoms")
                        .put("layout", R.layout.dailydata_cell_boolean_and_logged)
                        .put("fieldType", "val_str")
                        .put("kclass", DailyDataCellBooleanAndLogsSymptom.class)
                        .put("symptomDescId", R.string.dailydata_desc_unusual)
                        .put("summariable", 4)
                        .put("summaryClusterDates", 3)
                        .put("summaryClusterDesc", 4)
                        .put("summaryIcon", R.drawable.ic_smry_physical)
                        .put("useCompoundSymptom", true)
                        .build()),

        T2(
                ImmutableMap.<String, Object>builder()
                        .put("name", "2tSymptoms")
                        .put("layout", R.layout.dailydata_cell_boolean_and_logged)
                        .put("fieldType", "val_str")
                        .put("kclass", DailyDataCellBooleanAndLogsSymptom.class)
                        .put("symptomDescId", R.string.dailydata_desc_tri_2)
                        .put("summariable", 4)
                        .put("summaryClusterDates", 3)
                        .put("summaryClusterDesc", 4)
                        .put("summaryIcon", R.drawable.ic_smry_physical)
                        .put("useCompoundSymptom", true)
                        .build()),

        UNUSUAL_T2(
                ImmutableMap.<String, Object>builder()
                        .put("name", "2tUnusualSymptoms")
                        .put("layout", R.layout.dailydata_cell_boolean_and_logged)
                        .put("fieldType", "val_str")
                        .put("kclass", DailyDataCellBooleanAndLogsSymptom.class)
                        .put("symptomDescId", R.string.dailydata_desc_unusual)
                        .put("summariable", 4)
                        .put("summaryClusterDates", 3)
                        .put("summaryClusterDesc", 4)
                        .put("summaryIcon", R.drawable.ic_smry_physical)
                        .put("useCompoundSymptom", true)
                        .build()),

        T3(
                ImmutableMap.<String, Object>builder()
                        .put("name", "3tSymptoms")
                        .put("layout", R.layout.dailydata_cell_boolean_and_logged)
                        .put("fieldType", "val_str")
                        .put("kclass", DailyDataCellBooleanAndLogsSymptom.class)
                        .put("symptomDescId", R.string.dailydata_desc_tri_3)
                        .put("summariable", 4)
                        .put("summaryClusterDates", 3)
                        .put("summaryClusterDesc", 4)
                        .put("summaryIcon", R.drawable.ic_smry_physical)
                        .put("useCompoundSymptom", true)
                        .build()),

        UNUSUAL_T3(
                ImmutableMap.<String, Object>builder()
                        .put("name", "3tUnusualSymptoms")
                        .put("layout", R.layout.dailydata_cell_boolean_and_logged)
                        .put("fieldType", "val_str")
                        .put("kclass", DailyDataCellBooleanAndLogsSymptom.class)
                        .put("symptomDescId", R.string.dailydata_desc_unusual)
                        .put("summariable", 4)
                        .put("summaryClusterDates", 3)
                        .put("summaryClusterDesc", 4)
                        .put("summaryIcon", R.drawable.ic_smry_physical)
                        .put("useCompoundSymptom", true)
                        .build()),

        UNUSUAL_LATE(
                ImmutableMap.<String, Object>builder()
                        .put("name", "lateUnusualSymptoms")
                        .put("layout", R.layout.dailydata_cell_boolean_and_logged)
                        .put("fieldType", "val_str")
                        .put("kclass", DailyDataCellBooleanAndLogsSymptom.class)
                        .put("symptomDescId", R.string.dailydata_desc_unusual_late)
                        .put("summariable", 4)
                        .put("summaryClusterDates", 3)
                        .put("summaryClusterDesc", 4)
                        .put("summaryIcon", R.drawable.ic_smry_physical)
                        .put("useCompoundSymptom", true)
                        .build()),

        UNUSUAL_MISCARRIAGE(
                ImmutableMap.<String, Object>builder()
                        .put("name", "miscarriageUnusualSymptom")
                        .put("layout", R.layout.dailydata_cell_boolean_and_logged)
                        .put("fieldType", "val_str")
                        .put("kclass", DailyDataCellBooleanAndLogsSymptom.class)
                        .put("symptomDescId", R.string.dailydata_desc_unusual_late)
                        .put("summariable", 4)
                        .put("summaryClusterDates", 3)
                        .put("summaryClusterDesc", 4)
                        .put("summaryIcon", R.drawable.ic_smry_physical)
                        .put("useCompoundSymptom", true)
                        .build()),

        /**
         * The emotion trackers add an intent factory, which createIntent calls with the cell
         * context and that context's date.
         */
        EMOTION(
                ImmutableMap.<String, Object>builder()
                        .put("name", "emotionalDiscomfort")
                        .put("layout", R.layout.dailydata_cell_boolean_and_logged)
                        .put("fieldType", "val_str")
                        .put("kclass", DailyDataCellBooleanAndLogsSymptom.class)
                        .put("symptomDescId", R.string.dailydata_desc_emotion)
                        .put("summariable", 4)
                        .put("summaryClusterDates", 3)
                        .put("summaryClusterDesc", 4)
                        .put("summaryIcon", R.drawable.ic_smry_emotion)
                        .put("useCompoundSymptom", true)
                        .put("intent", new DdConfMgr$DataKey$EmotionIntent())
                        .build()),

        EMOTION_LATE(
                ImmutableMap.<String, Object>builder()
                        .put("name", "lateEmotionalDiscomfort")
                        .put("layout", R.layout.dailydata_cell_boolean_and_logged)
                        .put("fieldType", "val_str")
                        .put("kclass", DailyDataCellBooleanAndLogsSymptom.class)
                        .put("symptomDescId", R.string.dailydata_desc_emotion_late)
                        .put("summariable", 4)
                        .put("summaryClusterDates", 3)
                        .put("summaryClusterDesc", 4)
                        .put("summaryIcon", R.drawable.ic_smry_emotion)
                        .put("useCompoundSymptom", true)
                        .put("intent", new DdConfMgr$DataKey$EmotionLateIntent())
                        .build()),

        /**
         * In no stage list, but isEmotional and isDiscomfortKey both match it.
         */
        EMOTION_MISCARRIAGE(
                ImmutableMap.<String, Object>builder()
                        .put("name", "miscarriageEmotionalDiscomfort")
                        .put("layout", R.layout.dailydata_cell_boolean_and_logged)
                        .put("fieldType", "val_str")
                        .put("kclass", DailyDataCellBooleanAndLogsSymptom.class)
                        .put("symptomDescId", R.string.dailydata_desc_emotion_late)
                        .put("summariable", 4)
                        .put("summaryClusterDates", 3)
                        .put("summaryClusterDesc", 4)
                        .put("summaryIcon", R.drawable.ic_smry_emotion)
                        .put("useCompoundSymptom", true)
                        .put("intent", new DdConfMgr$DataKey$EmotionMiscarriageIntent())
                        .build()),

        /**
         * Compound, with its own breast icon; its registered symptoms are the five BREAST_ values.
         */
        BREAST_DISCOMFORT(
                ImmutableMap.<String, Object>builder()
                        .put("name", "breastDiscomfort")
                        .put("layout", R.layout.dailydata_cell_boolean_and_logged)
                        .put("fieldType", "val_str")
                        .put("kclass", DailyDataCellBooleanAndLogsSymptom.class)
                        .put("symptomDescId", R.string.dailydata_desc_breast_discomfort)
                        .put("summariable", 4)
                        .put("summaryClusterDates", 3)
                        .put("summaryClusterDesc", 4)
                        .put("summaryIcon", R.drawable.ic_smry_breast)
                        .put("useCompoundSymptom", true)
                        .build()),

        /**
         * Int field with an extendable cell. It sets no summary attributes, so the defaults apply.
         */
        VAGINAL_BLEED(
                ImmutableMap.<String, Object>builder()
                        .put("name", "vaginalBleeding")
                        .put("layout", R.layout.dailydata_cell_extendable)
                        .put("fieldType", "val_int")
                        .put("kclass", DailyDataCellVaginalBleed.class)
                        .build()),

        VAGINAL_BLEED_MISCARRIAGE(
                ImmutableMap.<String, Object>builder()
                        .put("name", "miscarriageVaginalBleeding")
                        .put("layout", R.layout.dailydata_cell_extendable)
                        .put("fieldType", "val_int")
                        .put("kclass", DailyDataCellVaginalBleedMiscarriage.class)
                        .build()),

        /**
         * Not compound, but still in cluster3Keys. getPostpartumKeys removes it when there was no
         * C-section.
         */
        CSECTION_SCAR(
                ImmutableMap.<String, Object>builder()
                        .put("name", "cSectionScar")
                        .put("layout", R.layout.dailydata_cell_extendable)
                        .put("fieldType", "val_int")
                        .put("kclass", DailyDataCellCSectionScar.class)
                        .put("summaryString", R.string.smry_csection_common )
                        .put("summariable", 3)
                        .put("summaryClusterDates", 3)
                        .put("summaryClusterDesc", 4)
                        .put("summaryIcon", R.drawable.ic_smry_physical)
                        .build()),

        /**
         * The MED_ constants set isMedLog. MED_WEIGHT is the only float among them and
         * MED_ULTRASOUND_PHOTO the only string.
         */
        MED_WEIGHT(
                ImmutableMap.<String, Object>builder()
                        .put("name", "medicalWeight")
                        .put("layout", R.layout.dailydata_cell_right_button)
                        .put("fieldType", "val_float")
                        .put("kclass", DailyDataCellMedWeight.class)
                        .put("isMedLog", true)
                        .put("summaryClusterDates", 4)
                        .put("summaryClusterDesc", 5)
                        .put("summaryString", R.string.smry_med_weight )
                        .put("summariable", 2)
                        .put("summaryIcon", R.drawable.ic_smry_weight)
                        .build()),

        MED_FUNDAL_HEIGHT(
                ImmutableMap.<String, Object>builder()
                        .put("name", "abdomen")
                        .put("layout", R.layout.dailydata_cell_right_button)
                        .put("fieldType", "val_int")
                        .put("kclass", DailyDataCellFundalHeight.class)
                        .put("isMedLog", true)
                        .put("summaryClusterDates", 4)
                        .put("summaryClusterDesc", 5)
                        .put("summaryString", R.string.smry_fundalheight )
                        .put("summariable", 7)
                        .put("summaryIcon", R.drawable.ic_smry_fundalheight)
                        .build()),

        MED_HEART_RATE(
                ImmutableMap.<String, Object>builder()
                        .put("name", "heartRate")
                        .put("layout", R.layout.dailydata_cell_right_button)
                        .put("fieldType", "val_int")
                        .put("kclass", DailyDataCellHeartRate.class)
                        .put("isMedLog", true)
                        .put("summaryClusterDates", 4)
                        .put("summaryClusterDesc", 5)
                        .put("summaryString", R.string.smry_heartrate )
                        .put("summariable", 7)
                        .put("summaryIcon", R.drawable.ic_smry_heartrate)
                        .build()),

        MED_BABY_HEART_RATE(
                ImmutableMap.<String, Object>builder()
                        .put("name", "babiesHeartRate")
                        .put("layout", R.layout.dailydata_cell_right_button)
                        .put("fieldType", "val_int")
                        .put("kclass", DailyDataCellBabyHeartRate.class)
                        .put("isMedLog", true)
                        .put("summaryClusterDates", 4)
                        .put("summaryClusterDesc", 5)
                        .put("summaryString", R.string.smry_baby_heartrate )
                        .put("summariable", 7)
                        .put("summaryIcon", R.drawable.ic_smry_heartrate)
                        .build()),

        /**
         * Sets no summaryClusterDates, so it gets -1 and joins no cluster set.
         */
        MED_BLOOD_PRESSURE(
                ImmutableMap.<String, Object>builder()
                        .put("name", "bloodPressure")
                        .put("layout", R.layout.dailydata_cell_blood_pressure)
                        .put("fieldType", "val_int")
                        .put("kclass", DailyDataCellBloodPressure.class)
                        .put("isMedLog", true)
                        .put("summaryClusterDesc", 6)
                        .put("summaryString", R.string.smry_bloodpressure )
                        .put("summariable", 7)
                        .put("summaryIcon", R.drawable.ic_smry_bloodpressure)
                        .build()),

        MED_CERVIX_STATE(
                ImmutableMap.<String, Object>builder()
                        .put("name", "cervixState")
                        .put("layout", R.layout.dailydata_cell_med_cervix)
                        .put("fieldType", "val_int")
                        .put("kclass", DailyDataCellMedCervix.class)
                        .put("isMedLog", true)
                        .build()),

        MED_ULTRASOUND_PHOTO(
                ImmutableMap.<String, Object>builder()
                        .put("name", "ultrasound")
                        .put("layout", R.layout.dailydata_cell_ultrasound_photo)
                        .put("fieldType", "val_str")
                        .put("kclass", DailyDataCellUltrasoundPhoto.class)
                        .put("isMedLog", true)
                        .build()),

        /**
         * A text cell whose intent factory and request code 40 are read by createIntent and
         * getRequestCode. It is the only constant with a request code.
         */
        MEDICATION(
                ImmutableMap.<String, Object>builder()
                        .put("name", "")
                        .put("layout", R.layout.dailydata_cell_text)
                        .put("fieldType", "")
                        .put("kclass", DailyDataCellNewActivity.class)
                        .put("symptomDescId", R.string.medical_log_medication_list_entry)
                        .put("requestCode", 40)
                        .put("intent", new DdConfMgr$DataKey$MedicationIntent())
                        .build()),

        /**
         * Sets only a name and an intent. keysFor appends it to every cell list.
         */
        ADD_NOTE(ImmutableMap.<String, Object>of("name", "addNote", "intent", new DdConfMgr$DataKey$AddNoteIntent())),

        /**
         * Each SYMPTOPMS_ constant groups trackers under one intent through subKeys; W1 holds only
         * PHYSICAL.
         */
        SYMPTOPMS_W1(ImmutableMap.<String, Object>of("name", "symptomsW1", "intent", new DdConfMgr$DataKey$SymptomsW1Intent(), "subKeys", new DataKey[]{PHYSICAL})),

        /**
         * The four compound trackers of the W5_TO_13 list.
         */
        SYMPTOPMS_W5(ImmutableMap.<String, Object>of("name", "symptomsW5", "intent", new DdConfMgr$DataKey$SymptomsW5Intent(), "subKeys", new DataKey[]{VAGINAL_DISCHARGE_T1, GENERAL_DISCOMFORT, GI, UNUSUAL_T1})),

        /**
         * Lists GI_T2, whereas the W14_TO_26 stage list uses GI.
         */
        SYMPTOPMS_W14(ImmutableMap.<String, Object>of("name", "symptomsW14", "intent", new DdConfMgr$DataKey$SymptomsW14Intent(), "subKeys", new DataKey[]{VAGINAL_DISCHARGE_T2, T2, GENERAL_DISCOMFORT, GI_T2, UNUSUAL_T2})),

        /**
         * The five compound trackers of the W27_TO_42 list.
         */
        SYMPTOPMS_W27(ImmutableMap.<String, Object>of("name", "symptomsW27", "intent", new DdConfMgr$DataKey$SymptomsW27Intent(), "subKeys", new DataKey[]{VAGINAL_DISCHARGE_T3, T3, GENERAL_DISCOMFORT, GI_T3, UNUSUAL_T3})),

        /**
         * The four compound trackers of the W43_TO list, without EMOTION_LATE.
         */
        SYMPTOPMS_W43(ImmutableMap.<String, Object>of("name", "symptomsW43", "intent", new DdConfMgr$DataKey$SymptomsW43Intent(), "subKeys", new DataKey[]{VAGINAL_DISCHARGE_T3, GENERAL_DISCOMFORT, GI, UNUSUAL_LATE})),

        /**
         * Five of the postpartum list's compound trackers, without EMOTION_LATE.
         */
        SYMPTOPMS_POSTPARTUM(ImmutableMap.<String, Object>of("name", "symptomsPostpartum", "intent", new DdConfMgr$DataKey$SymptomsPostpartumIntent(), "subKeys", new DataKey[]{GENERAL_DISCOMFORT_POSTPARTUM, GI_LATE, UNUSUAL_LATE, BREAST_DISCOMFORT, VAGINAL_DISCHARGE_POSTPARTUM})),

        /**
         * Five of the miscarriage list's compound trackers, without EMOTION_LATE.
         */
        SYMPTOPMS_MISCARRIAGE(ImmutableMap.<String, Object>of("name", "symptomsMiscarriage", "intent", new DdConfMgr$DataKey$SymptomsMiscarriageIntent(), "subKeys", new DataKey[]{BREAST_DISCOMFORT, VAGINAL_DISCHARGE_POSTPARTUM, GENERAL_DISCOMFORT_MISCARRIAGE, GI_MISCARRIAGE, UNUSUAL_MISCARRIAGE})),

        /**
         * BREASTFEED and PUMPING share a cell class and set summariable 5. Both are in
         * olderLogKeys, so keysFor leaves them out.
         */
        BREASTFEED(
                ImmutableMap.<String, Object>builder()
                        .put("name", "breastFeeding")
                        .put("layout", R.layout.dailydata_cell_boolean_and_logged)
                        .put("fieldType", "val_str")
                        .put("kclass", DailyDataCellBreastfeed.class)
                        .put("symptomDescId", R.string.dailydata_desc_breastfeed)
                        .put("summariable", 5)
                        .put("summaryClusterDesc", 6)
                        .put("summaryIcon", R.drawable.ic_smry_breastfeeding)
                        .build()),

        PUMPING(
                ImmutableMap.<String, Object>builder()
                        .put("name", "pumping")
                        .put("layout", R.layout.dailydata_cell_boolean_and_logged)
                        .put("fieldType", "val_str")
                        .put("kclass", DailyDataCellBreastfeed.class)
                        .put("symptomDescId", R.string.dailydata_desc_pumping)
                        .put("summariable", 5)
                        .put("summaryClusterDesc", 6)
                        .put("summaryIcon", R.drawable.ic_smry_pumping)
                        .build()),

        /**
         * isHeader makes keysFor skip this row and makes isExcludedFromScore true by default.
         */
        FOOTER(
                ImmutableMap.<String, Object>builder()
                        .put("name", "")
                        .put("layout", R.layout.dailydata_list_footer)
                        .put("fieldType", "")
                        .put("kclass", DailyDataCellFooterHolder.class)
                        .put("isHeader", true)
                        .build()),

        /**
         * Section headers set isHeader and share a layout and cell class; the text is chosen by
         * symptomDescId.
         */
        PHYSICAL_SECTION(
                ImmutableMap.<String, Object>builder()
                        .put("name", "")
                        .put("layout", R.layout.dailydata_cell_section_header)
                        .put("fieldType", "")
                        .put("kclass", DailyDataCellSectionHeader.class)
                        .put("symptomDescId", R.string.dailydata_desc_section_physical)
                        .put("isHeader", true)
                        .build()),

    EMOTIONAL_SECTION(
                ImmutableMap.<String, Object>builder()
                        .put("name", "")
                        .put("layout", R.layout.dailydata_cell_section_header)
                        .put("fieldType", "")
                        .put("kclass", DailyDataCellSectionHeader.class)
                        .put("symptomDescId", R.string.dailydata_desc_section_emotional)
                        .put("isHeader", true)
                        .build()),

    PRENATAL_SECTION(
                ImmutableMap.<String, Object>builder()
                        .put("name", "")
                        .put("layout", R.layout.dailydata_cell_section_header)
                        .put("fieldType", "")
                        .put("kclass", DailyDataCellSectionHeader.class)
                        .put("symptomDescId", R.string.dailydata_desc_section_prenatal)
                        .put("isHeader", true)
                        .build()),

    POSTPARTUM_SECTION(
                ImmutableMap.<String, Object>builder()
                        .put("name", "")
                        .put("layout", R.layout.dailydata_cell_section_header)
                        .put("fieldType", "")
                        .put("kclass", DailyDataCellSectionHeader.class)
                        .put("symptomDescId", R.string.dailydata_desc_section_postpartum)
                        .put("isHeader", true)
                        .build()),

        MISCARRIAGE_SECTION(
                ImmutableMap.<String, Object>builder()
                        .put("name", "")
                        .put("layout", R.layout.dailydata_cell_section_header)
                        .put("fieldType", "")
                        .put("kclass", DailyDataCellSectionHeader.class)
                        .put("symptomDescId", R.string.dailydata_desc_section_miscarriage)
                        .put("isHeader", true)
                        .build()),

        /**
         * Sets only symptomDescId and isHeader. getName returns null, which fromName guards
         * against; getLayout throws on unboxing, while getFieldType and getCellClass return null.
         */
        MED_SECTION(
                ImmutableMap.<String, Object>builder()
                        .put("symptomDescId", R.string.dailydata_desc_section_med)
                        .put("isHeader", true)
                        .build()),

        MEDICATION_SECTION(
                ImmutableMap.<String, Object>builder()
                        .put("name", "")
                        .put("layout", R.layout.dailydata_cell_section_header)
                        .put("fieldType", "")
                        .put("kclass", DailyDataCellSectionHeader.class)
                        .put("symptomDescId", R.string.dailydata_desc_section_medication)
                        .put("isHeader", true)
                        .build()),

        ;

        /**
         * Set once by the constructor and read by every getter. Every map passed in is a Guava
         * ImmutableMap, so no entry can be added or changed through it.
         */
        Map<String, Object> attributes;

        DataKey(Map<String, Object> attributes) {
            this.attributes = attributes;
        }

        /**
         * A linear search in declaration order that returns the first constant with an equal name,
         * or null when none matches. findDataKeyByName instead uses keysByName and falls back to
         * MEDICATION_DATA.
         */
        public static DataKey fromName(String name) {
            for (DataKey key : DataKey.values()) {
                // some keys (e.g. MED_SECTION) have no name
                if (key.getName() != null && key.getName().equals(name)) return key;
            }
            return null;
        }

        /**
         * Null for MED_SECTION, the one constant without a name attribute.
         */
        public String getName() {
            return (String) attributes.get("name");
        }

        /**
         * Gives the same value as getName.
         */
        public String getString() {
            return getName();
        }

        /**
         * The symptom keys that a SYMPTOPMS_* key opens together; null for every other key.
         */
        public DataKey[] getSubKeys() {
            return (DataKey[]) attributes.get("subKeys");
        }

        /**
         * Unboxes the layout resource. Throws NullPointerException for constants that have none:
         * NOTE_DATA, KICKS_DATA, CONTRACTION_DATA, ADD_NOTE, the SYMPTOPMS_ group and MED_SECTION.
         */
        public int getLayout() {
            return (int) attributes.get("layout");
        }

        /**
         * val_int, val_float or val_str for stored trackers; readValues switches on this to choose
         * optInt, optDouble or optString. Null for constants without the attribute.
         */
        public String getFieldType() {
            return (String) attributes.get("fieldType");
        }

        /**
         * Null when the constant sets no kclass.
         */
        public Class getCellClass() {
            return (Class) attributes.get("kclass");
        }

        /**
         * Resource id of whatever kind the constant stored, such as a string for MORNING or an
         * array for CRAMP. Throws NullPointerException when the attribute is absent.
         */
        public int getSymptomDescId() {
            return (int) attributes.get("symptomDescId");
        }

        /**
         * Only MORNING sets this; other constants throw on unboxing.
         */
        public int getSubtitleId() {
            return (int) attributes.get("subtitleId");
        }

        /**
         * Only MORNING sets this; other constants throw on unboxing.
         */
        public int getArrayId() {
            return (int) attributes.get("arrayId");
        }


        /**
         * Absent counts as false; the result is true for the seven MED_ constants.
         */
        public boolean isMedLog() {
            Object isMedLog = attributes.get("isMedLog");
            return isMedLog != null ? (boolean) isMedLog : false;
        }

        /**
         * Absent counts as false. isDiscomfortKey matches the same set of constants.
         */
        public boolean usesCompoundSymptom() {
            Object useCompoundSymptom = attributes.get("useCompoundSymptom");
            return useCompoundSymptom != null ? (boolean) useCompoundSymptom : false;
        }



        /**
         * -1 when absent. The static block files 1, 2 and 3 into cluster sets and ignores every
         * other value.
         */
        public int getSummaryClusterDates() {
            Object summaryClusterDates = attributes.get("summaryClusterDates");
            return summaryClusterDates != null ? (int)summaryClusterDates : -1;
        }

        /**
         * -1 when absent.
         */
        public int getSummaryClusterDesc() {
            Object summaryClusterDesc = attributes.get("summaryClusterDesc");
            return summaryClusterDesc != null ? (int)summaryClusterDesc : -1;
        }

        /**
         * Falls back to ic_smry_physical when no icon is set.
         */
        public int getSummaryIcon() {
            Object summaryIcon = attributes.get("summaryIcon");
            return summaryIcon != null ? (int)summaryIcon : R.drawable.ic_smry_physical;
        }

        /**
         * Defaults to 1 when the attribute is absent.
         */
        public int getSummariable() {
            Object summariable = attributes.get("summariable");
            return summariable != null ? (int)summariable : 1;
        }

        /**
         * 0 when absent, and for a compound tracker that 0 is replaced by the shared discomfort
         * string. So GI gives smry_discomfort_common, WEIGHT gives its own smry_weight, and SPOT,
         * which has neither, gives 0.
         */
        public int getSummaryString() {
            Object summaryInt = attributes.get("summaryString");
            int summaryString = summaryInt != null ? (int)summaryInt : 0;
        return ((summaryString == 0) && usesCompoundSymptom()) ? R.string.smry_discomfort_common : summaryString;
        }

        /**
         * True for FOOTER, MED_SECTION and the six other _SECTION constants.
         */
        public boolean isHeader() {
            Object isHeader = attributes.get("isHeader");
            return isHeader != null && (boolean) isHeader;
        }

        /**
         * Scored only by whether anything is logged, with no yes/no check; false when unset.
         */
        public boolean isLoggedCountOnly() {
            Object loggedCountOnly = attributes.get("loggedCountOnly");
            return loggedCountOnly != null && (boolean) loggedCountOnly;
        }

        /** The one key under which each day's taken medicines are stored. */
        public boolean isMedication() {
            return this == MEDICATION_DATA;
        }

        /**
         * Left out of the log score; when unset, the header keys are.
         */
        public boolean isExcludedFromScore() {
            // No constant sets excludedFromScore, so the result equals isHeader for every
            // constant.
            Object excluded = attributes.get("excludedFromScore");
            return excluded != null ? (boolean) excluded : isHeader();
        }

        /**
         * Reads the Func2 stored under intent and calls it with the context and context.getDate().
         * Only constants with an intent attribute support this; for the rest, the map gives null
         * and the call throws NullPointerException.
         */
        public Intent createIntent(DailyCellContext context) {
            Func2 intentFunc = (Func2) attributes.get("intent");
            return (Intent) intentFunc.call(context, context.getDate());
        }

        /**
         * -1 unless set; MEDICATION sets 40.
         */
        public int getRequestCode() {
            Object requestCode = attributes.get("requestCode");
            return requestCode == null ? -1 : (int) requestCode;
        }

    }

    /**
     * A symptom option. value is its bit within the tracker's compound entry and also its id in
     * symptomsById, and stringRes is its label. Values are reused across groups (4 appears in most
     * of them), so a value identifies a symptom only together with its DataKey.
     */
    public enum SymptomKey {

        /**
         * Bits 16, 32, 128, 256 and 512; this group does not use 64.
         */
        EMOTIONAL_SAD(16, R.string.dailydata_smpt_sad),
        EMOTIONAL_ANGRY(32, R.string.dailydata_smpt_angry),
        EMOTIONAL_MOODY(128, R.string.dailydata_smpt_moody),
        EMOTIONAL_ANXIOUS(256, R.string.dailydata_smpt_anxious),
        EMOTIONAL_OVERWHELMED(512, R.string.dailydata_smpt_overwhelmed),

        PHYSICAL_FATIGUE(4, R.string.dailydata_smpt_fatigue),
        PHYSICAL_NAUSEA(8, R.string.dailydata_smpt_nausea),
        PHYSICAL_HEADACHE(16, R.string.dailydata_smpt_headache),
        PHYSICAL_TENDER_BREASTS(128, R.string.dailydata_smpt_tender_breasts),
        PHYSICAL_CRAMPS(32, R.string.dailydata_smpt_cramps),

        /**
         * These constants serve three trackers and share bits: 16 is both GENERAL_HEADACHE and
         * GENERAL_PAIN_DURING_SEX, and 128 is both GENERAL_TENDER_BREASTS and GENERAL_CRAMPS. In
         * each pair, the two constants are registered to different trackers.
         */
        GENERAL_FATIGUE(4, R.string.dailydata_smpt_fatigue),
        GENERAL_TENDER_BREASTS(128, R.string.dailydata_smpt_tender_breasts),
        GENERAL_FREQUENT_URINATION(8, R.string.dailydata_smpt_freq_urination),
        GENERAL_DIZZINESS(32, R.string.dailydata_smpt_dizziness),
        GENERAL_HEADACHE(16, R.string.dailydata_smpt_headache),
        GENERAL_CRAMPS(128, R.string.dailydata_smpt_cramps),
        GENERAL_PAIN_DURING_SEX(16, R.string.dailydata_smpt_sex_pain),
        GENERAL_TIRED(256, R.string.dailydata_smpt_tired),
        GENERAL_FATIGUE_POSTPARTUM(4, R.string.dailydata_smpt_fatigue),
        GENERAL_HAIRLOSS(8, R.string.dailydata_smpt_hairloss),
        GENERAL_URINATION(32, R.string.dailydata_smpt_urination),
        GENERAL_LEG(64, R.string.dailydata_smpt_leg),

        GI_HEATBURN(4, R.string.dailydata_smpt_heartburn),
        GI_CONSTIPATION(8, R.string.dailydata_smpt_consipation),
        GI_FLATULENCE(16, R.string.dailydata_smpt_flatulence),
        GI_BLOATING(32, R.string.dailydata_smpt_bloating),
        GI_EXCESSIVE_SALIVE(64, R.string.dailydata_smpt_excessive_saliva),
        GI_DIARRHEA(128, R.string.dailydata_smpt_diarrhea),
        GI_T3_HEMORROIDS(256, R.string.dailydata_smpt_hemorriods),
        GI_DIARRHEA_MISCARRIAGE(64, R.string.dailydata_smpt_diarrhea),
        GI_PERINEAL(4, R.string.dailydata_smpt_perineal_pain),
        GI_CONSTIPATION_POSPARTUM(8, R.string.dailydata_smpt_consipation),
        GI_HEMORROIDS(16, R.string.dailydata_smpt_hemorriods),
        GI_BOWEL(32, R.string.dailydata_smpt_painful_bowel_movement),


        /**
         * VAGINAL_ITCHY_SMELLY reuses VAGINAL_ITCHY's 16 and is registered only to the postpartum
         * tracker.
         */
        VAGINAL_CLEAR_SLIPPERY(4, R.string.dailydata_smpt_clear_slippery),
        VAGINAL_ITCHY(16, R.string.dailydata_smpt_itchy),
        VAGINAL_SMELLY(32, R.string.dailydata_smpt_smelly),
        VAGINAL_GUSH(64, R.string.dailydata_smpt_gush_fluid),
        VAGINAL_BLOOD_TINGED(128, R.string.dailydata_smpt_blood_tinged),
        VAGINAL_CLEAR(256, R.string.dailydata_smpt_clear_white),
        VAGINAL_WHITE_CREAMY(8, R.string.dailydata_smpt_white_creamy),
        VAGINAL_ITCHY_SMELLY(16, R.string.dailydata_smpt_itchy_smelly),

        UNUSUAL_FEVER(4, R.string.dailydata_smpt_fever),
        UNUSUAL_BURNING_URINATION(8, R.string.dailydata_smpt_burning_urination),
        UNUSUAL_CALF_PAIN(16, R.string.dailydata_smpt_calf_pain),
        UNUSUAL_SEVERE_HEADACHE(32, R.string.dailydata_smpt_severe_headache),

        T2_VISIBLE_VEINS(4, R.string.dailydata_smpt_visible_veins),
        T2_APPETITE(8, R.string.dailydata_smpt_appetite),
        T2_BACKACHE(16, R.string.dailydata_smpt_backache),
        T2_SNORING(64, R.string.dailydata_smpt_snoring),
        T2_HANDS_FEET_SWELLING(32, R.string.dailydata_smpt_handsfeet_swelling),
        T2_SHORT_BREATH(128, R.string.dailydata_smpt_short_breath),

        UNUSUALT2_FEVER(4, R.string.dailydata_smpt_fever),
        UNUSUALT2_PELVIC_PRESSURE(16, R.string.dailydata_smpt_pelvic_pressure),
        UNUSUALT2_ITCHING(64, R.string.dailydata_smpt_itching),
        UNUSUALT2_SEVERE_HEADACHE(32, R.string.dailydata_smpt_severe_headache),
        UNUSUALT2_HANDS_FACE_SWELLING(8, R.string.dailydata_smpt_handsface_swelling),

        /**
         * These use the same bits as the T2_ constants for swelling (32) and snoring (64).
         */
        T3_SHORT_BREATH(4, R.string.dailydata_smpt_short_breath),
        T3_BACKACHE(16, R.string.dailydata_smpt_backache),
        T3_ITCHY_ABDOMEN(8, R.string.dailydata_smpt_itchy_abdomen),
        T3_FORGETFULLNESS(128, R.string.dailydata_smpt_forgetfullness),
        T3_HANDS_FEET_SWELLING(32, R.string.dailydata_smpt_handsfeet_swelling),
        T3_SNORING(64, R.string.dailydata_smpt_snoring),

        UNUSUALT3_FEVER(4, R.string.dailydata_smpt_fever),
        UNUSUALT3_PELVIC_PRESSURE(16, R.string.dailydata_smpt_pelvic_pressure),
        UNUSUALT3_SEVERE_HEADACHE(32, R.string.dailydata_smpt_severe_headache),
        UNUSUALT3_ITCHY_ALLOVER(64, R.string.dailydata_smpt_itchy_allover),
        UNUSUALT3_HANDS_FACE_SWELLING(8, R.string.dailydata_smpt_handsface_swelling),

        LATE_FEVER(4, R.string.dailydata_smpt_fever),
        LATE_GUSH(8, R.string.dailydata_smpt_gush_blood),
        LATE_CHEST_PAIN(32, R.string.dailydata_smpt_chest_pain),
        LATE_VOMITING(64, R.string.dailydata_smpt_vomiting),
        LATE_URINATE_URGE(16, R.string.dailydata_smpt_urinate_urge),

        LATE_EMOTION_DEPRESSED(16, R.string.dailydata_smpt_depressed),
        LATE_EMOTION_ANGRY(32, R.string.dailydata_smpt_angry),
        LATE_EMOTION_ANXIOUS(256, R.string.dailydata_smpt_anxious),
        LATE_EMOTION_OVERWHELMED(512, R.string.dailydata_smpt_overwhelmed),
        LATE_EMOTION_UNSTOP_CRYING(128, R.string.dailydata_smpt_unstop_crying),

        BREAST_SWOLLEN(4, R.string.dailydata_smpt_breast_swollen),
        BREAST_FUNKY(8, R.string.dailydata_smpt_breast_funck),
        BREAST_DUCT(16, R.string.dailydata_smpt_breast_duct),
        BREAST_LUMP(32, R.string.dailydata_smpt_breast_lump),
        BREAST_HOT(64, R.string.dailydata_smpt_breast_hot),

        _CSECTION_RED(4, R.string.csection_red),
        _CSECTION_PINK(8, R.string.csection_pink),
        _CSECTION_WHITE(16, R.string.csection_white),
        _CSECTION_BLOODY(32, R.string.csection_bloody),
        _CSECTION_INFECTED(64, R.string.csection_infected),

        // Single-value trackers shown as symptoms (insights): no compound bit, titled by their
        // data key's question.
        CRAMP(0, R.string.dailydata_desc_cramp),
        BH(0, R.string.dailydata_desc_bh),
        MORNING_SICKNESS(0, R.string.dailydata_desc_morning),
        SPOTTING(0, R.string.dailydata_desc_spot),

        VAGINAL_SWOLLEN(512, R.string.dailydata_smpt_swollen)

        ;

        /**
         * The bit and id. It is package-private and read through getValue and getStringKey.
         */
        int value;
        private int stringRes;

        SymptomKey(int value, int stringRes) {
            this.value = value;
            this.stringRes = stringRes;
        }

        /**
         * registerSymptoms uses this as the id-map key.
         */
        int getValue() {
            return value;
        }

        /**
         * Decimal text of the value, used as the member name in symptom JSON. GI_DIARRHEA gives
         * 128 as text, which readSymptomValues parses back with Integer.parseInt.
         */
        public String getStringKey() {
            return String.valueOf(value);
        }

        public int getStringRes() {
            return stringRes;
        }

        /**
         * The symptom's icons, one per severity: index 0 for mild, 1 moderate, 2 severe.
         */
        public int[] getIconResArray() {
            return IconMapKt.symptomIconIds(this);
        }
    }

    /**
     * Writes one JSON member per entry, named by getName and holding the map's value as is. If a
     * put throws JSONException, that entry is left out and the rest are still written.
     * ConcurrentHashMap iteration order is unspecified, so member order in the text can differ
     * between calls.
     */
    public static String toJson(ConcurrentHashMap<DataKey, Object> dataValues) {
        QuietJsonObject jsonObject = new QuietJsonObject();
        for (Map.Entry<DataKey, Object> e : dataValues.entrySet()) {
            try {
                jsonObject.putOpt(e.getKey().getName(), e.getValue());
            } catch (JSONException ignore) { }
        }
        return jsonObject.toString();
    }

    /**
     * Fills dataValues from JSON in the form toJson writes, adding or replacing entries but never
     * removing any. Text that does not parse is treated as an empty object, which leaves the map
     * unchanged.
     */
    public static void readValues(String json, ConcurrentHashMap<DataKey, Object> dataValues) {
        QuietJsonObject jsonObject;
        try {
            jsonObject = new QuietJsonObject(json);
        } catch (JSONException e) {
            // Falls back to an empty object, so bad text reads as no values instead of throwing.
            jsonObject = new QuietJsonObject();
        }
        for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext(); ) {
            String key = iterator.next();
            // Members whose opt value is null are skipped; ConcurrentHashMap.put would reject a
            // null value.
            if (jsonObject.opt(key) != null) {
                // An unknown name does not come back as null; it maps to MEDICATION_DATA.
                DataKey dataKey = DdConfMgr.findDataKeyByName(key);
                // The target type comes from the key, not from the JSON. For example, {"weight":
                // 61.5} is read as the float 61.5f under WEIGHT, and {"intercourse": 1} as the int
                // 1 under SEX.
                switch (dataKey.getFieldType()) {
                    case "val_int" : {
                        int intValue = jsonObject.optInt(key);
                        dataValues.put(dataKey, intValue);
                    } break;
                    case "val_float" : {
                        // optDouble returns a double, which is narrowed to float here. WEIGHT,
                        // BABY_WEIGHT, MED_WEIGHT and MEDICATION_DATA take this path.
                        float floatValue = (float) jsonObject.optDouble(key);
                        dataValues.put(dataKey, floatValue);
                    } break;
                    case "val_str" : {
                        String stringValue = jsonObject.optString(key);
                        dataValues.put(dataKey, stringValue);
                    } break;
                    // For any other field type, such as the one MEDICATION declares, the raw JSON
                    // value is stored.
                    default: {
                        Object value = jsonObject.opt(key);
                        dataValues.put(dataKey, value);
                    }
                }

            }
        }
    }

    /**
     * A map lookup by stored name with MEDICATION_DATA as the fallback, so the result is never
     * null. A null name hits keysByName's null key, which holds MED_SECTION.
     */
    public static DataKey findDataKeyByName(String dataKey) {
        DataKey fromMap = keysByName.get(dataKey);
        return fromMap != null ? fromMap : DataKey.MEDICATION_DATA;
    }


    /**
     * Symptom JSON maps the decimal text of a SymptomKey value (see getStringKey) to an int. A
     * member is kept only when three things hold: optInt gives something other than -1, its name
     * parses as an integer, and that integer is registered for dataKey. Anything else is skipped
     * without error. Like readValues, this adds to symptomValues without clearing it.
     */
    public static void readSymptomValues(String json, DataKey dataKey, ConcurrentHashMap<SymptomKey, Integer> symptomValues) {
        QuietJsonObject jsonObject;
        try {
            jsonObject = new QuietJsonObject(json);
        } catch (JSONException e) {
            jsonObject = new QuietJsonObject();
        }
        for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext(); ) {
            String key = iterator.next();
            // -1 is the not-found marker, so a stored value of -1 is dropped just like a missing
            // or non-numeric one.
            int value = jsonObject.optInt(key, -1);
            if (value != -1) {
                int keyValue = -1;
                try {
                    // A name that is not numeric leaves keyValue at -1, and a name that parses to
                    // -1 is treated the same way.
                    keyValue = Integer.parseInt(key);
                } catch (NumberFormatException ignore) { }
                if (keyValue != -1) {
                    SymptomKey symptomKey = getSymptomById(keyValue, dataKey);
                    // Example: with dataKey GI and {"8": 2}, 8 parses, getSymptomById(8, GI) gives
                    // GI_CONSTIPATION, and 2 is stored for it. The same text under GI_T3 also
                    // gives GI_CONSTIPATION, but {"64": 1} under GI_T3 is skipped.
                    if (symptomKey != null) symptomValues.put(symptomKey, jsonObject.optInt(key));
                }
            }
        }

    }

    /**
     * Emits one ? per medicalKeys entry, joined by commas: the eight entries give ?,?,?,?,?,?,?,?
     * once the trailing comma is cut. The count matches getMedicalKeyNames, which walks the same
     * list.
     */
    public static String buildPlaceholders() {
        StringBuilder sb = new StringBuilder(medicalKeys.size() * 2);
        for (DataKey key : medicalKeys) {
            sb.append("?,");
        }
        // Removes the comma after the last ?. This requires medicalKeys to be non-empty, since
        // deleteCharAt(-1) throws StringIndexOutOfBoundsException.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Names in medicalKeys order, with FOOTER's name as the last item.
     */
    public static List<String> getMedicalKeyNames() {
        List<String> names = new ArrayList<>();
        for (DataKey key : medicalKeys) {
            names.add(key.getName());
        }
        return names;
    }

    /**
     * Dispatches on the pregnancy status on date. While pregnant, the week from
     * getPregnancyWeekDay picks a stage list. After birth, the week from getWeekDay goes to
     * getPostpartumKeys along with the C-section flag from HealthProfile. After a miscarriage, the
     * week is getDaysRemaining divided by 7. Any other status yields a new empty list.
     */
    public static List<DataKey> getKeysForDate(SimpleDate date, UserManager userManager, PregnancyStatusManager pregStatusManager) {
        Pregnancy.Status status = userManager.getPregnancyStatusOn(date);
        if (status == Pregnancy.Status.PREGNANCY) {
            PregnancyStatusManager.WeekDay week = pregStatusManager.getPregnancyWeekDay(date);
            return DdConfMgr.getKeysForWeek(week);
        } else if (status == Pregnancy.Status.BORN) {
            PregnancyStatusManager.WeekDay week = pregStatusManager.getWeekDay(date);
            // Only this branch reads HealthProfile.
            return DdConfMgr.getPostpartumKeys(week, HealthProfile.getInstance(userManager.context).getHadCSection());
        } else if (status == Pregnancy.Status.MISCARRIAGE) {
            // Integer division: 20 days gives week 2, and 6 days gives week 0.
            int week = pregStatusManager.getDaysRemaining(date) / 7;
            return DdConfMgr.getMiscarriageKeys(week);
        } else {
            return new ArrayList<>();
        }

    }

    /**
     * Keeps the logs whose data key belongs on the list for the log's own date, preserving their
     * order. getKeysForDate runs once per log, so each log is judged by the stage on its own date.
     */
    public static List<DailyData> filterByDate(List<DailyData> allLogs, UserManager userManager, PregnancyStatusManager pregStatusManager) {
        List<DailyData> dailyData = new ArrayList<>();
        for (DailyData log : allLogs) {
            List<DataKey> keys = getKeysForDate(log.getDate(), userManager, pregStatusManager);
            // fromName returns null for a name no constant has, and contains(null) is false on
            // these lists, so such logs are dropped.
            if (keys.contains(DataKey.fromName(log.getDataKey())))
                dailyData.add(log);
        }
        return dailyData;
    }

    /**
     * Uses the same status dispatch as getKeysForDate but returns the stage. BORN maps to
     * POSTPARTUM and MISCARRIAGE to MISCARRIAGE without looking at the week, and any other status
     * maps to BEFORE_PREGNANCY.
     */
    public static PregStage getPregStage(SimpleDate date, UserManager userManager, PregnancyStatusManager pregStatusManager) {
        Pregnancy.Status status = userManager.getPregnancyStatusOn(date);
        PregStage stage;

        if (Pregnancy.Status.PREGNANCY == status) {
            PregnancyStatusManager.WeekDay week = pregStatusManager.getPregnancyWeekDay(date);

            // Examples: weeks 12 gives W5_TO_13, weeks 13 gives W14_TO_26, and weeks 42 gives
            // W43_TO. A negative count gives BEFORE_PREGNANCY here, although getKeysForWeek would
            // serve it the W1_TO_4 list.
            stage =
                            week.weeks < 0 ? PregStage.PREG_STAGE_BEFORE_PREGNANCY :
                                    week.weeks < 4 ? PregStage.PREG_STAGE_W1_TO_4 :
                                            week.weeks < 13 ? PregStage.PREG_STAGE_W5_TO_13 :
                                                    week.weeks < 26 ? PregStage.PREG_STAGE_W14_TO_26 :
                                                            week.weeks < 42 ? PregStage.PREG_STAGE_W27_TO_42 :
                                                                    PregStage.PREG_STAGE_W43_TO;

        } else if (Pregnancy.Status.BORN == status) {
            stage = PregStage.PREG_STAGE_POSTPARTUM;
        } else if (Pregnancy.Status.MISCARRIAGE == status) {
            stage = PregStage.PREG_STAGE_MISCARRIAGE;
        } else {
            stage = PregStage.PREG_STAGE_BEFORE_PREGNANCY;
        }
        return stage;
    }
}
