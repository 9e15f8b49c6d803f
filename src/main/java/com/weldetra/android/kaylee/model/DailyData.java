/*
 * Represents one logged value for a date and data key, mapped to daily_data columns and to JSON
 * names. The value lives in one of three columns (int, float or string), chosen by the key's field
 * type in DdConfMgr. getVal and setVal hide that choice and pack blood pressure, which uses two
 * columns, into one int. The nested Compound types carry multi-part logs as JSON strings, and
 * DailyDataValueCopy snapshots the raw column values. The column-name constants also serve as the
 * field-type names the value switches compare against.
 */
package com.weldetra.android.kaylee.model;

import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr;
import com.weldetra.android.kaylee.utils.QuietJsonObject;
import com.weldetra.android.trion.data.UnStripable;
import com.weldetra.android.prime.db.annotations.TableField;
import com.weldetra.android.trion.data.SimpleDate;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class DailyData extends UnStripable {

    /**
     * DB properties
     */

    public static final String     TABLE_NAME         = "daily_data";

    public static final String     FIELD_DATA_KEY     = "data_key";

    public static final String     FIELD_DATA_SOURCE  = "data_source";

    public static final String     FIELD_DATE         = "date";

    public static final String     FIELD_VAL_INT      = "val_int";

    public static final String     FIELD_VAL_STR      = "val_str";

    public static final String     FIELD_VAL_FLOAT    = "val_float";

    public static final String     FIELD_TIME_MODIFIED = "time_modified";

    /**
     * The static readers return the raw fields, so readValStr keeps a stored "NULL" that getValStr
     * would turn into null.
     */
    public static int readValInt(DailyData d) {
        return d.valInt;
    }

    public static float readValFloat(DailyData d) {
        return d.valFloat;
    }

    public static String readValStr(DailyData d) {
        return d.valStr;
    }

    /**
     * API support properties
     */

    @TableField(name = FIELD_DATA_KEY)
    @SerializedName("data_key")
    @Expose
    private String                 dataKey;

    /**
     * Kept as text and parsed by getDate on every call. setDate stores SimpleDate.toString, so
     * both directions go through SimpleDate's own format.
     */
    @TableField(name = FIELD_DATE)
    @SerializedName("date")
    @Expose
    private String                 date;

    @TableField(name = FIELD_VAL_INT)
    @SerializedName("val_int")
    @Expose
    private int                    valInt;

    @TableField(name = FIELD_VAL_STR)
    @SerializedName("val_str")
    @Expose
    private String                 valStr;

    @TableField(name = FIELD_VAL_FLOAT)
    @SerializedName("val_float")
    @Expose
    private float                  valFloat;

    @TableField(name = FIELD_DATA_SOURCE)
    @SerializedName("data_source")
    @Expose
    private String                 dataSource;

    /**
     * Stored and sent as given, and nothing here updates it when the value changes.
     */
    @TableField(name = FIELD_TIME_MODIFIED)
    @SerializedName("time_modified")
    @Expose
    private long                   timeModified;

    public String getDataKey() {
        return dataKey;
    }

    public SimpleDate getDate() {
        return SimpleDate.parse(date);
    }

    public DdConfMgr.DataKey getKey() {
        // Resolved by name on each call, so no enum value is cached in the object.
        return DdConfMgr.findDataKeyByName(getDataKey());
    }

    public int getRealCount() {
        // Stays -1 for every key other than the three below.
        int real = -1;
        // Only these keys (by ordinal) carry a count
        switch (getKey().ordinal()) {
            case 9:
            case 16:
            case 17:
                // Example: a stored valInt of 5 gives a count of 3.
                real = (getValInt() - 2);
                break;
        }
        return real;
    }

    public long getTimeModified() {
        return timeModified;
    }

    public Object getVal() {
        if (dataKey.equals(DdConfMgr.DataKey.MED_BLOOD_PRESSURE.getName())) {
            int sysDia = 0;
            try {
                // Diastolic comes from the string column and systolic from the int column. A null
                // or unparseable string counts as 0.
                sysDia = Integer.valueOf(getValStr() != null ? getValStr() : "0");
            } catch (NumberFormatException ex) {

            }
            int dia = sysDia % 1000;
            int sys = getValInt() % 1000;
            // Example: valInt 120 and valStr "80" give 120080. The % 1000 on each part keeps both
            // parts below 1000.
            sysDia = sys * 1000 + dia;
            return sysDia;
        }

        // getFieldType is compared with this class's column-name constants, and a type that
        // matches none of them gives null.
        switch (DdConfMgr.findDataKeyByName(getDataKey()).getFieldType()) {
            case FIELD_VAL_FLOAT:
                return getValFloat();
            case FIELD_VAL_INT:
                return getValInt();
            case FIELD_VAL_STR:
                return getValStr();
        }
        return null;
    }

    public float getValFloat() {
        return valFloat;
    }

    public int getValInt() {
        return valInt;
    }

    public String getValStr() {
        // The literal text NULL, in any letter case, reads as a missing value.
        if ("NULL".equalsIgnoreCase(valStr)) {
            return null;
        }
        return valStr;
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    public void setDate(SimpleDate date) {
        this.date = date.toString();
    }

    public void setTimeModified(long timeModified) {
        this.timeModified = timeModified;
    }

    public void setVal(Object val) {
        if (dataKey.equals(DdConfMgr.DataKey.MED_BLOOD_PRESSURE.getName())) {
            int sysDia = 0;
            if (val != null) {
                // A value that is not an Integer throws ClassCastException here, and mismatched
                // casts in the switch below throw the same way.
                sysDia = (Integer) val;
            }
            int dia = sysDia % 1000;
            int sys = sysDia / 1000;
            // Example: 120080 stores "80" in val_str and 120 in val_int, while null stores "0" and
            // 0.
            setValStr(String.valueOf(dia));
            setValInt(sys);
            return;
        }

        switch (DdConfMgr.findDataKeyByName(getDataKey()).getFieldType()) {
            case FIELD_VAL_FLOAT:
                // A null value stores that column's zero value: 0f, 0 or an empty string.
                setValFloat(val == null ? 0f : (Float) val);
                break;
            case FIELD_VAL_INT:
                setValInt(val == null ? 0 : (Integer) val);
                break;
            case FIELD_VAL_STR:
                setValStr(val == null ? "" : String.valueOf(val));
                break;
        }
    }

    public void setValFloat(float valFloat) {
        this.valFloat = valFloat;
    }

    public void setValInt(int valInt) {
        this.valInt = valInt;
    }

    public void setValStr(String valStr) {
        this.valStr = valStr;
    }

    /**
     * The symptom log of one day as JSON: an intCheck value plus a map from symptom key to an int,
     * where a value above 0 counts as logged.
     */
    public static class CompoundSymptom extends UnStripable implements Serializable {

        @Expose
        int intCheck = 0;

        @Expose
        final HashMap<String, Integer> symptoms;

        public CompoundSymptom() {
            symptoms = new HashMap<String, Integer>();
        }

        public static CompoundSymptom fromJson(String json) {
            // Null or empty input gives intCheck 0 and an empty map.
            if (json == null || json.isEmpty()) return new CompoundSymptom(0,
                    new HashMap<String, Integer>(0));
            GsonBuilder b = new GsonBuilder();
            // Only fields marked @Expose are read.
            b.excludeFieldsWithoutExposeAnnotation();
            Gson fromJSON = b.create();
            return fromJSON.fromJson(json, CompoundSymptom.class);
        }

        public boolean clearAll() {
            // Returns false and changes nothing when no value is above 0. Otherwise every key
            // stays and its value becomes 0.
            if (getLoggedCount() == 0) {
                return false;
            }
            synchronized (symptoms) {
                for (Map.Entry<String, Integer> entry : symptoms.entrySet()) {
                    // put on an existing key only replaces the value, which HashMap allows while
                    // iterating over its entries.
                    symptoms.put(entry.getKey(), 0);
                }
                return true;
            }
        }

        public int getIntCheck() {
            return intCheck;
        }

        public int getLoggedCount() {
            int count = 0;
            synchronized (symptoms) {
                for (Map.Entry<String, Integer> entry : symptoms.entrySet()) {
                    count += (entry.getValue() > 0) ? 1 : 0;
                }
            }
            return count;
        }

        public HashMap<String, Integer> getSymptoms() {
            synchronized (symptoms) {
                // Returns the map itself rather than a copy, so callers change this object's
                // state, and the lock is held only for the return.
                return symptoms;
            }
        }

        public String getSymptomsString() {
            synchronized (symptoms) {
                return new Gson().toJson(symptoms);
            }
        }

        public void setIntCheck(int intCheck) {
            this.intCheck = intCheck;
        }

        public void setSymptomsFromString(String symptomsJson) {
            QuietJsonObject json = null;
            if (symptomsJson == null) return;
            synchronized (symptoms) {
                // Null input has already returned, leaving the map as it was. From here the map is
                // cleared first, so invalid JSON leaves it empty.
                symptoms.clear();

                try {
                    json = new QuietJsonObject(symptomsJson);
                } catch (JSONException ex) {
                    json = new QuietJsonObject();
                }
                Iterator<String> iter = json.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    // Entries whose value reads as -1 through optInt with a -1 default are
                    // dropped.
                    if (json.optInt(key, -1) == -1) continue;
                    int val = -1;
                    try {
                        val = Integer.parseInt(key);
                    } catch (NumberFormatException e) {

                    }
                    // Only keys that parse as integers are kept, and the key "-1" is dropped along
                    // with the non-numeric ones. Example: {"3":2,"x":1} keeps only "3" mapped to
                    // 2.
                    if (val == -1) continue;
                    symptoms.put(key, json.optInt(key));
                }
            }
        }

        public CompoundSymptom(int intCheck, HashMap<String, Integer> symptoms) {
            this.intCheck = intCheck;
            // The map is stored as passed, not copied, so the caller's map and this object share
            // changes.
            this.symptoms = symptoms;
        }

        public String toJson() {
            GsonBuilder b = new GsonBuilder();
            b.excludeFieldsWithoutExposeAnnotation();
            Gson toJSON = b.create();
            // Writes only @Expose fields, the same set fromJson reads, so this output is the form
            // fromJson expects.
            return toJSON.toJson(this);
        }
    }

    /**
     * The breastfeeding (or pumping) log of one day, kept as JSON in val_str: the yes/no answer
     * (intCheck) with the day's feeds, and the feeds removed in the editor that are still to be
     * deleted.
     */
    public static class CompoundBreastfeed extends UnStripable implements Serializable {

        @Expose
        int intCheck = 0;

        @Expose
        List<Breastfeed> breastfeeds;

        @Expose
        List<Breastfeed> toDelete;

        public CompoundBreastfeed() {
            breastfeeds = new ArrayList<Breastfeed>();
            toDelete = new ArrayList<Breastfeed>();
        }

        public CompoundBreastfeed(int intCheck, List<Breastfeed> breastfeeds) {
            this.intCheck = intCheck;
            // Copies the list, so later changes to the caller's list do not reach this object.
            // setBreastfeeds and setToDelete copy the same way.
            this.breastfeeds = new ArrayList<Breastfeed>(breastfeeds);
            this.toDelete = new ArrayList<Breastfeed>();
        }

        public static CompoundBreastfeed fromJson(String json) {
            // Null or empty input gives intCheck 0 and no feeds.
            if (json == null || json.isEmpty()) return new CompoundBreastfeed();
            GsonBuilder b = new GsonBuilder();
            // Only fields marked @Expose are read.
            b.excludeFieldsWithoutExposeAnnotation();
            Gson fromJSON = b.create();
            CompoundBreastfeed result = fromJSON.fromJson(json, CompoundBreastfeed.class);
            // A list left null after parsing is replaced with an empty one, so callers can use
            // both lists without null checks.
            if (result.breastfeeds == null) result.breastfeeds = new ArrayList<Breastfeed>();
            if (result.toDelete == null) result.toDelete = new ArrayList<Breastfeed>();
            return result;
        }

        public int getIntCheck() {
            return intCheck;
        }

        public void setIntCheck(int intCheck) {
            this.intCheck = intCheck;
        }

        public List<Breastfeed> getBreastfeeds() {
            // Returns the live list, unlike the setter, which stores a copy.
            return breastfeeds;
        }

        public void setBreastfeeds(List<Breastfeed> breastfeeds) {
            this.breastfeeds = new ArrayList<Breastfeed>(breastfeeds);
        }

        public List<Breastfeed> getToDelete() {
            return toDelete;
        }

        public void setToDelete(List<Breastfeed> toDelete) {
            this.toDelete = new ArrayList<Breastfeed>(toDelete);
        }

        public String toJson() {
            GsonBuilder b = new GsonBuilder();
            b.excludeFieldsWithoutExposeAnnotation();
            Gson toJSON = b.create();
            return toJSON.toJson(this);
        }
    }

    /**
     * A snapshot of the three raw value columns, taken at construction through the static readers.
     * The int-only constructor sets the float to 0 and the string to null.
     */
    public static class DailyDataValueCopy {
        public final int intValue;

        public final float floatValue;

        public final String stringValue;

        public DailyDataValueCopy(DailyData d) {
            this.intValue = DailyData.readValInt(d);
            this.floatValue = DailyData.readValFloat(d);
            this.stringValue = DailyData.readValStr(d);
        }

        public DailyDataValueCopy(int val) {
            intValue = val;
            floatValue = 0f;
            stringValue = null;
        }
    }
}
