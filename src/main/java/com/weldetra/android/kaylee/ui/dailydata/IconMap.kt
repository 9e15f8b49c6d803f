/*
 * Maps symptom and tracker identifiers to Android drawable resource ids, with 0 meaning "no icon".
 * resolveIconRes takes string keys: it tries the symptom table first, then turns a data key name
 * into a config name through keyToConfName, then into a DataKey through the lazily built
 * dataKeyByString, and finally into an icon through iconResByDataKey. symptomIconIds starts from a
 * DdConfMgr.SymptomKey instead: it derives a lowercase name, applies symptomIconAliases, and falls
 * back to the icon of the symptom's group DataKey or of its own tracker. confNameToKey is the
 * exact inverse of keyToConfName, entry for entry, so the two must be edited together. All state
 * is read-only maps, and the one lazy map needs no call order.
 */
package com.weldetra.android.kaylee.ui.dailydata

import com.weldetra.android.kaylee.R
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.DataKey

/**
 * Keys are lowercase snake_case names, the form that symptomIconIds derives from SymptomKey names.
 * Several keys share one drawable; for example, "no_symptoms" and "unwell_symptoms" both show
 * generalproblem.
 */
val symptomIconRes: Map<String, Int> = mapOf(
    "angry" to R.drawable.icon_mood_angry_coiso,
    "anxious" to R.drawable.icon_mood_anxious_coiso,
    "appetite" to R.drawable.icon_dd_appetite,
    "backache" to R.drawable.icon_symptom_backache,
    "bloating" to R.drawable.icon_symptom_bloating,
    "burning_urination" to R.drawable.icon_symptom_burning_urination,
    "clear_slippery" to R.drawable.icon_dd_clear_slippery,
    "clogged" to R.drawable.icon_symptom_clogged,
    "constipated" to R.drawable.icon_symptom_constipated,
    "cramps" to R.drawable.icon_symptom_cramps,
    "diarrhea" to R.drawable.icon_symptom_diarrhea,
    "dizziness" to R.drawable.icon_symptom_dizziness,
    "excessive_saliva" to R.drawable.icon_dd_excessive_saliva,
    "fatigue" to R.drawable.icon_symptom_fatigue,
    "fever" to R.drawable.icon_symptom_fever,
    "flatulence" to R.drawable.icon_symptom_flatulence,
    "forgetful" to R.drawable.icon_symptom_forgetful,
    "frequent_urination" to R.drawable.icon_symptom_frequent_urination,
    "funky" to R.drawable.icon_dd_funky,
    "gush" to R.drawable.icon_dd_gush,
    "hair_loss" to R.drawable.icon_symptom_hair_loss,
    "headache" to R.drawable.icon_symptom_headache,
    "heart_burn" to R.drawable.icon_symptom_heart_burn,
    "hemorrhoid" to R.drawable.icon_symptom_hemorrhoid,
    "hot" to R.drawable.icon_dd_hot,
    "itchy" to R.drawable.icon_symptom_itchy,
    "itchy_abdomen" to R.drawable.icon_symptom_itchy_abdomen,
    "mild_swelling" to R.drawable.icon_symptom_mild_swelling,
    "moody" to R.drawable.icon_set_tired_mood_sick_moody_coiso,
    "no_symptoms" to R.drawable.generalproblem,
    "overwhelmed" to R.drawable.icon_mood_overwhelmed_coiso,
    "painful_bowel" to R.drawable.icon_symptom_painful_bowel,
    "painful_chest" to R.drawable.icon_symptom_painful_chest,
    "painful_leg_calf" to R.drawable.icon_symptom_painful_leg,
    "painful_legs" to R.drawable.icon_symptom_painful_legs_calf,
    "painful_lumps" to R.drawable.icon_symptom_painful_lumps,
    "painful_perineal" to R.drawable.icon_symptom_painful_perineal,
    "painful_sex" to R.drawable.icon_symptom_painful_sex,
    "painful_urination" to R.drawable.icon_symptom_painful_urination,
    "pelvic_pressure" to R.drawable.icon_symptom_pelvic_pressure,
    "pregnant" to R.drawable.icn_caratakerhead_pregnant,
    "sad" to R.drawable.icon_mood_sad_coiso,
    "severe_headache" to R.drawable.icon_symptom_severe_headache,
    "short_breath" to R.drawable.icon_symptom_short_breath,
    "smelly" to R.drawable.icon_dd_smelly,
    "snore" to R.drawable.icon_symptom_snore,
    "sudden_swelling" to R.drawable.icon_symptom_sudden_swelling,
    "swollen" to R.drawable.icon_symptom_swollen,
    "tender_breasts" to R.drawable.icon_symptom_tender_breasts,
    "tummy" to R.drawable.gastrointestinal,
    "unwell_symptoms" to R.drawable.generalproblem,
    "urge_urination" to R.drawable.icon_symptom_urge_urination,
    "vaginal_discharge" to R.drawable.icon_3t_vaginal_discharge,
    "veins" to R.drawable.icon_symptom_veins,
    "vomiting" to R.drawable.icon_symptom_vomiting,
    "white_creamy" to R.drawable.icon_dd_white_creamy
)

// 증상 아이콘을 우선 사용하고, 없으면 data key에 해당하는 아이콘을 사용
fun resolveIconRes(symptomKey: String?, dataKeyString: String?): Int {
    // Null, empty or unknown symptom keys leave res at 0 and so fall through to the data key
    // lookup. For example, resolveIconRes("headache", "water") returns icon_symptom_headache and
    // never looks at "water".
    val res = if (!symptomKey.isNullOrEmpty() && symptomKey in symptomIconRes) {
        // The `in` check above guarantees a non-null value, because the map's values are non-null
        // Ints, so the error branch is not reached.
        symptomIconRes[symptomKey] ?: error(0)
    } else 0

    // A symptom icon always wins over a data key icon. For example, resolveIconRes(null, "water")
    // maps "water" to the config name "water", then to the DataKey whose string is "water", and
    // returns that DataKey's entry in iconResByDataKey.
    return if (res != 0) res
    else if (!dataKeyString.isNullOrEmpty() && dataKeyString in keyToConfName) {
        // As on the symptom side, the `in` check means this elvis only guards the type. Note that
        // the names do not match one to one; for example, "physical_discomfort" maps to the config
        // name "cramp".
        val confName = keyToConfName[dataKeyString] ?: error(0)
        // Reading .value builds dataKeyByString on the first fallback lookup. A config name in
        // keyToConfName that matches no DataKey string makes error(0) throw an
        // IllegalStateException, so every value in keyToConfName must equal some non-empty
        // DataKey.string.
        val dk = dataKeyByString.value[confName] ?: error(0)
        // A resolved DataKey with no entry in iconResByDataKey, or one mapped to 0 such as
        // PHYSICAL or T2, makes the function return "no icon".
        iconResByDataKey[dk] ?: 0
    } else 0
}

// DataKey 문자열 → DdConfMgr.DataKey 매핑
private val dataKeyByString: Lazy<Map<String, DataKey>> = lazy {
    // Keys with a null or empty string are dropped, so they can never be found by string. If two
    // keys share one string, associateBy keeps the last one in enum order. Kotlin's default lazy
    // is synchronized, so the map is built once even when it is first read from several threads.
    DataKey.values().filter { !it.string.isNullOrEmpty() }.associateBy { it.string }
}

// DataKey → R.drawable 아이콘 매핑
val iconResByDataKey: Map<DataKey, Int> = mapOf(
    DataKey.ADD_NOTE to R.drawable.icon_notes,
    DataKey.ALCOHOL to R.drawable.icon_alcohol,
    DataKey.BABY_WEIGHT to 0,
    DataKey.BH to R.drawable.bh_icon,
    DataKey.BREAST_DISCOMFORT to R.drawable.breast_discomfort,
    DataKey.CERVIX to R.drawable.cervical_position,
    DataKey.CM to R.drawable.cm_icon,
    DataKey.CRAMP to R.drawable.icon_3t_cramp,
    DataKey.CRAMP_T3 to R.drawable.icon_3t_cramp,
    DataKey.CSECTION_SCAR to R.drawable.c_section_scar_icon,
    DataKey.EMOTION to R.drawable.icon_emotion,
    DataKey.EMOTION_MISCARRIAGE to R.drawable.icon_emotion,
    DataKey.EMOTION_LATE to R.drawable.icon_emotion,
    DataKey.EXERCISE to R.drawable.icon_exercise_symptom,
    DataKey.GENERAL_DISCOMFORT to R.drawable.generalproblem,
    DataKey.GENERAL_DISCOMFORT_MISCARRIAGE to R.drawable.generalproblem,
    DataKey.GENERAL_DISCOMFORT_POSTPARTUM to R.drawable.generalproblem,
    DataKey.GI to R.drawable.gastrointestinal,
    DataKey.GI_LATE to R.drawable.gastrointestinal,
    DataKey.GI_MISCARRIAGE to R.drawable.gastrointestinal,
    DataKey.GI_T2 to R.drawable.gastrointestinal,
    DataKey.GI_T3 to R.drawable.gastrointestinal,
    DataKey.KEGEL to R.drawable.icon_kegel,
    DataKey.KEGEL to R.drawable.icon_kegel,
    DataKey.MEDICATION to R.drawable.icon_med_pills,
    DataKey.MED_BABY_HEART_RATE to R.drawable.icon_med_baby_bottle,
    DataKey.MED_BLOOD_PRESSURE to R.drawable.icon_med_blood_pressure,
    DataKey.MED_CERVIX_STATE to R.drawable.icon_med_cervix_state,
    DataKey.MED_FUNDAL_HEIGHT to R.drawable.fundal_height_bump_icon,
    DataKey.MED_HEART_RATE to R.drawable.icon_med_heart_rate,
    DataKey.MED_ULTRASOUND_PHOTO to R.drawable.icon_med_ultrasound_photo,
    DataKey.MED_WEIGHT to R.drawable.icon_med_weight,
    DataKey.MORNING to R.drawable.morning_sickness_icon,
    DataKey.OV to R.drawable.icon_ovulation_result,
    DataKey.PHYSICAL to 0,
    DataKey.PREG to R.drawable.icon_symptom_pregnant,
    DataKey.SEX to R.drawable.icon_sex,
    DataKey.SLEEP to R.drawable.icon_sleep,
    DataKey.SMOKE to R.drawable.icon_smoke,
    DataKey.SPOT to R.drawable.spot_symptom,
    DataKey.T2 to 0,
    DataKey.T3 to R.drawable.icn_caratakerhead_pregnant,
    DataKey.UNUSUAL_LATE to R.drawable.icon_unusual_symptoms,
    DataKey.UNUSUAL_MISCARRIAGE to R.drawable.icon_unusual_symptoms,
    DataKey.UNUSUAL_T1 to R.drawable.icon_unusual_symptoms,
    DataKey.UNUSUAL_T2 to R.drawable.icon_unusual_symptoms,
    DataKey.UNUSUAL_T3 to R.drawable.icon_unusual_symptoms,
    DataKey.VAGINAL_BLEED to R.drawable.icon_3t_vaginal_discharge,
    DataKey.VAGINAL_BLEED_MISCARRIAGE to R.drawable.icon_3t_vaginal_discharge,
    DataKey.VAGINAL_DISCHARGE_POSTPARTUM to R.drawable.icon_3t_vaginal_discharge,
    DataKey.VAGINAL_DISCHARGE_T1 to R.drawable.icon_3t_vaginal_discharge,
    DataKey.VAGINAL_DISCHARGE_T2 to R.drawable.icon_3t_vaginal_discharge,
    DataKey.VAGINAL_DISCHARGE_T3 to R.drawable.icon_3t_vaginal_discharge,
    DataKey.VITAMIN to R.drawable.icon_vitamin,
    DataKey.WATER to R.drawable.drop_water,
    DataKey.WEIGHT to R.drawable.icon_med_weight
)

// data key 이름 → DataKey 문자열 매핑
val keyToConfName: Map<String, String> = mapOf(
    "alcohol" to "alcohol",
    "braxton_hicks_contractions" to "BHContractions",
    "breast_discomfort" to "breastDiscomfort",
    "breast_feeding" to "breastFeeding",
    "cervical_mucus" to "cm",
    "cervical_position" to "cervixPosition",
    "cramp" to "3tCramp",
    "emotional_discomfort" to "lateEmotionalDiscomfort",
    "exercise" to "exercise",
    "gastrointestinal_discomfort" to "giDiscomfort",
    "general_discomfort" to "generalDiscomfort",
    "kegel" to "kegel",
    "ovulation_test" to "ovulationTest",
    "physical_discomfort" to "cramp",
    "pregnancy_test" to "pregnancyTest",
    "sex" to "intercourse",
    "sickness" to "morningSickness",
    "sleep" to "sleep",
    "smoke" to "smoke",
    "spotting" to "spot",
    "t2_symptoms" to "2tSymptoms",
    "t3_symptoms" to "3tSymptoms",
    "unusual_symptoms" to "lateUnusualSymptoms",
    "vaginal_discharge" to "3tVaginalDischarge",
    "vitamin" to "vitamin",
    "water" to "water",
    "weight" to "weight"
)

// DataKey 문자열 → data key 이름 매핑
val confNameToKey: Map<String, String> = mapOf(
    "2tSymptoms" to "t2_symptoms",
    "3tCramp" to "cramp",
    "3tSymptoms" to "t3_symptoms",
    "3tVaginalDischarge" to "vaginal_discharge",
    "BHContractions" to "braxton_hicks_contractions",
    "alcohol" to "alcohol",
    "breastDiscomfort" to "breast_discomfort",
    "breastFeeding" to "breast_feeding",
    "cervixPosition" to "cervical_position",
    "cm" to "cervical_mucus",
    "cramp" to "physical_discomfort",
    "exercise" to "exercise",
    "generalDiscomfort" to "general_discomfort",
    "giDiscomfort" to "gastrointestinal_discomfort",
    "intercourse" to "sex",
    "kegel" to "kegel",
    "lateEmotionalDiscomfort" to "emotional_discomfort",
    "lateUnusualSymptoms" to "unusual_symptoms",
    "morningSickness" to "sickness",
    "ovulationTest" to "ovulation_test",
    "pregnancyTest" to "pregnancy_test",
    "sleep" to "sleep",
    "smoke" to "smoke",
    "spot" to "spotting",
    "vitamin" to "vitamin",
    "water" to "water",
    "weight" to "weight"
)

// SymptomKey names whose icon key in symptomIconRes is spelled another way
private val symptomIconAliases: Map<String, String> = mapOf(
    "heatburn" to "heart_burn",
    "constipation" to "constipated",
    "constipation_pospartum" to "constipated",
    "hairloss" to "hair_loss",
    "pain_during_sex" to "painful_sex",
    "excessive_salive" to "excessive_saliva",
    "hemorroids" to "hemorrhoid",
    "t3_hemorroids" to "hemorrhoid",
    "diarrhea_miscarriage" to "diarrhea",
    "fatigue_postpartum" to "fatigue",
    "perineal" to "painful_perineal",
    "bowel" to "painful_bowel",
    "urination" to "painful_urination",
    "leg" to "painful_legs",
    "calf_pain" to "painful_leg_calf",
    "chest_pain" to "painful_chest",
    "urinate_urge" to "urge_urination",
    "visible_veins" to "veins",
    "snoring" to "snore",
    "forgetfullness" to "forgetful",
    "itchy_allover" to "itchy",
    "itching" to "itchy",
    "itchy_smelly" to "smelly",
    "hands_feet_swelling" to "mild_swelling",
    "hands_face_swelling" to "sudden_swelling",
    "lump" to "painful_lumps",
    "duct" to "clogged",
    "emotion_depressed" to "sad",
    "emotion_angry" to "angry",
    "emotion_anxious" to "anxious",
    "emotion_overwhelmed" to "overwhelmed"
)

// The single-value trackers that stand as symptoms, shown with their tracker's icon
private val literalSymptomDataKeys: Map<DdConfMgr.SymptomKey, DataKey> = mapOf(
    DdConfMgr.SymptomKey.CRAMP to DataKey.CRAMP,
    DdConfMgr.SymptomKey.BH to DataKey.BH,
    DdConfMgr.SymptomKey.MORNING_SICKNESS to DataKey.MORNING,
    DdConfMgr.SymptomKey.SPOTTING to DataKey.SPOT
)

/**
 * The icons of one symptom, one per severity (1 to 3). A symptom whose name (without its group
 * prefix, e.g. "tender_breasts" of GENERAL_TENDER_BREASTS) names an icon in symptomIconRes shows
 * it; any other shows the icon of its group's DataKey (or of its own tracker).
 */
fun symptomIconIds(key: DdConfMgr.SymptomKey): IntArray {
    // The leading underscores are trimmed, then everything up to the first '_' is dropped as the
    // group prefix. A name without '_' is kept whole, because substringAfter returns the whole
    // string when the delimiter is missing. For example, GENERAL_TENDER_BREASTS becomes
    // "tender_breasts". CRAMP becomes "cramp", and MORNING_SICKNESS becomes "sickness".
    val name = key.name.trimStart('_').substringAfter('_').lowercase()
    // When an alias exists, only the aliased name is tried, not the raw name. The group fallback
    // takes the first entry of DdConfMgr.symptomsByKey whose symptoms contain key, so the map's
    // order decides which icon is used when a symptom is in more than one group. A group with no
    // iconResByDataKey entry gives null and moves on to the tracker mapping, but a group mapped to
    // 0 (PHYSICAL, T2) stops the chain with 0. For example, "cramp" is not in symptomIconRes, so
    // CRAMP ends at a group icon or at DataKey.CRAMP's icon_3t_cramp.
    val res = symptomIconRes[symptomIconAliases[name] ?: name]
        ?: DdConfMgr.symptomsByKey.entries.firstOrNull { key in it.value }
            ?.let { iconResByDataKey[it.key] }
        ?: literalSymptomDataKeys[key]?.let { iconResByDataKey[it] }
        ?: 0
    // All three severities share one drawable, and 0 in every slot means no icon was found.
    return intArrayOf(res, res, res)
}
