/*
 * Models one breastfeeding or pumping entry, mapped to the breastfeed table through @TableField
 * and serialized through Gson. The type and side are stored as int ids and turned back into enums
 * on each read. The date is kept as a string and parsed into a SimpleDate, and the start time is
 * kept as whole seconds that the accessors convert to and from milliseconds. newBreastfeed builds
 * an entry with id -1 and a fresh uuid. getQuantityString renders either a pumped volume in the
 * preferred unit or a feed duration.
 */
package com.weldetra.android.kaylee.model;

import android.content.Context;

import com.weldetra.android.kaylee.prefs.AppPrefs;
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr;
import com.weldetra.android.kaylee.utils.DeviceUtil;
import com.weldetra.android.kaylee.utils.RandomUtil;
import com.weldetra.android.kaylee.utils.UnitUtil;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.data.UnStripable;
import com.weldetra.android.prime.db.annotations.TableField;
import com.weldetra.android.trion.data.SimpleDate;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class Breastfeed extends UnStripable implements Comparable<Breastfeed> {

	public static final String TABLE_NAME = "breastfeed";

	public static final String FIELD_ID = "id";

	public static final String FIELD_AMOUNT = "amount";
	public static final String FIELD_DATE = "date";
	public static final String FIELD_DURATION = "duration";
	public static final String FIELD_SIDE = "side";
	public static final String FIELD_START_TIME = "start_time";
	public static final String FIELD_TYPE = "type";
	public static final String FIELD_UUID = "uuid";
	public static final String FIELD_TIME_REMOVED = "time_removed";
	public static final String FIELD_TIME_MODIFIED = "time_modified";

	/**
	 * The id of each constant is the value kept in the type column, and each constant also names a
	 * display string and a DdConfMgr key.
	 */
	public static enum BreastfeedType {

		BREASTFEED_TYPE_FEED(1, R.string.breastfeed_type_breastfeed, DdConfMgr.DataKey.BREASTFEED),
		BREASTFEED_TYPE_PUMP(2, R.string.breastfeed_type_pumping, DdConfMgr.DataKey.PUMPING);

		private int id;
		private int nameResId;
        DdConfMgr.DataKey dataKey;

		private BreastfeedType(int id, int nameResId, DdConfMgr.DataKey dataKey) {
			this.id = id;
			this.nameResId = nameResId;
            this.dataKey = dataKey;
		}

		public int getId() {
			return id;
		}

		public DdConfMgr.DataKey getDataKey() {
            return dataKey;
        }

		public int getNameSrcId() {
			return nameResId;
		}

		/**
		 * Linear scan over the constants; any id other than 1 or 2 returns null, so getType yields
		 * null for an unset or unknown stored value.
		 */
		public static BreastfeedType breastfeedTypeFromId(int id) {
			for (BreastfeedType type : values()) {
				if (type.getId() == id) {
					return type;
				}
			}
			return null;
		}
	}

	public static enum BreastfeedSide {

		BREASTFEED_TYPE_LEFT(1, "L"),
		BREASTFEED_TYPE_RIGHT(2, "R"),
		BREASTFEED_TYPE_BOTH(3, "B");

		private int id;
		private String label;

		private BreastfeedSide(int id, String label) {
			this.id = id;
			this.label = label;
		}

		public int getId() {
			return id;
		}

		public String getLabel() {
			return label;
		}

		/**
		 * Same lookup for sides with ids 1 to 3; any other id, including the default 0, gives
		 * null.
		 */
		public static BreastfeedSide breastfeedSideFromId(int id) {
			for (BreastfeedSide type : values()) {
				if (type.getId() == id) {
					return type;
				}
			}
			return null;
		}
	}

	/** local database id */
	@TableField(name = FIELD_ID)
	@Expose
	private long id;

	/**
	 * built by {@link #createUUID(Context)} from the creation time, random letters
	 * and the device id
	 */
	@TableField(name = FIELD_UUID)
	@Expose
	private String uuid;

	/** the date of the entry */
	@TableField(name = FIELD_DATE)
	@Expose
	private String date;

	/** the start time in seconds since the epoch */
	@TableField(name = FIELD_START_TIME)
	@Expose
	@SerializedName("start_time")
	private long startTime;

	/** duration of the the breastfeed session in seconds */
	@TableField(name = FIELD_DURATION)
	@Expose
	private long duration;

	/**
	 * the amount of mililiters of the pumping
	 */
	@TableField(name = FIELD_AMOUNT)
	@Expose
	private long amount;

	/** {@link #getType()} */
	@TableField(name = FIELD_TYPE)
	@Expose
	private int type;

	/** {@link #getSide()} */
	@TableField(name = FIELD_SIDE)
	@Expose
	private int side;

	@TableField(name = FIELD_TIME_REMOVED)
	@Expose
	@SerializedName("time_removed")
	private long timeRemoved;

	@TableField(name = FIELD_TIME_MODIFIED)
	@SerializedName("time_modified")
	private long timeModified;

	@Expose
	private boolean dirty;

	/**
	 * Cache reused by getStartTime; it has no annotations, so it is neither stored nor serialized.
	 */
	private Calendar startDateCal;

	/**
	 * Example: a 13-digit millisecond count, a dash, three letters and a dash take 18 characters,
	 * so only the first 12 characters of the device id survive the 30-character cut below.
	 */
	public static String createUUID(Context context) {
		StringBuilder sb = new StringBuilder();
		sb.append(System.currentTimeMillis());
		sb.append("-");
		sb.append(RandomUtil.randomLetters(3));
		sb.append("-");
		sb.append(DeviceUtil.getDeviceId(context));
		String uuid = sb.toString();
		if (uuid.length() >= 30) {
			uuid = uuid.substring(0, 30);
		}
		return uuid;
	}

	/**
	 * Only the id and uuid are set; type stays 0, which maps to no BreastfeedType, until setType
	 * is called.
	 */
	public static Breastfeed newBreastfeed(Context context) {
		Breastfeed bf = new Breastfeed();
		bf.setId(-1);
		bf.setUuid(createUUID(context));
		return bf;
	}

	public long getAmount() {
		return amount;
	}

	public SimpleDate getDate() {
		return SimpleDate.parse(date);
	}

	public long getDuration() {
		return duration;
	}

	public long getId() {
		return id;
	}

	public String getQuantityString(Context context) {
		String text;

		// When getType is null, for example with type 0, the check fails and the duration branch
		// runs.
		if (BreastfeedType.BREASTFEED_TYPE_PUMP == getType()) {
			AppPrefs prefs = AppPrefs.create(context);
			boolean metric = prefs.isVolumeUnitMetric();
			if (metric) {
				text = context.getString(R.string.breastfeed_amount_ml, amount);
			} else {
				// In non-metric mode the stored millilitres are converted by UnitUtil.mlToFlOz
				// before formatting.
				text = context.getString(R.string.breastfeed_amount_oz, UnitUtil.mlToFlOz(amount));
			}
		} else {
			// Splits seconds into minutes and seconds, for example 125 seconds becomes 2 and 5.
			int duration = (int) getDuration();
			text = context.getString(R.string.breastfeed_btn_duration, duration / 60, duration % 60);
		}
		return text;
	}

	public BreastfeedSide getSide() {
		return BreastfeedSide.breastfeedSideFromId(side);
	}

	/**
	 * @return a {@link Calendar} set to when the breastfeed started; the same
	 *         instance is reused between calls
	 */
	public Calendar getStartTime() {
		// Because every call resets the same instance, a caller that edits the returned calendar
		// sees its change overwritten on the next call, and all callers share one object.
		if (startDateCal == null) {
			startDateCal = GregorianCalendar.getInstance();
		}
		// Seconds to milliseconds, for example 90 becomes 90000.
		startDateCal.setTimeInMillis(startTime * 1000);

		return startDateCal;
	}

	public long getStartTimeInMillis() {
		return startTime * 1000;
	}

	public BreastfeedType getType() {
		return BreastfeedType.breastfeedTypeFromId(type);
	}

	public String getUuid() {
		return uuid;
	}

	public boolean isDirty() {
		return dirty;
	}

	/**
	 * @param amount
	 *            the amount of mililiters of the pumping
	 */
	public void setAmount(long amount) {
		this.amount = amount;
	}

	public void setDate(SimpleDate date) {
		// Stores the text form of the date, which getDate parses back.
		this.date = date.toString();
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	/**
	 * @param duration
	 *            duration of the the breastfeed session in seconds
	 */
	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setSide(BreastfeedSide side) {
		this.side = side.getId();
	}

	/**
	 * The raw id is stored without checking, so a value outside 1 to 3 makes getSide return null.
	 */
	public void setSide(int side) {
		this.side = side;
	}

	public void setStartTime(Calendar startTime) {
		// Integer division drops the sub-second part, for example 1500 ms is stored as 1 and read
		// back as 1000 by getStartTimeInMillis.
		this.startTime = startTime.getTimeInMillis() / 1000;
	}

	public void setTimeModified(long timeModified) {
		this.timeModified = timeModified;
	}

	public void setTimeRemoved(long timeRemoved) {
		this.timeRemoved = timeRemoved;
	}

	/**
	 * The type of breastfeed event. See {@link BreastfeedType}
	 */
	public void setType(BreastfeedType type) {
		// Passing null throws NullPointerException when getId is called.
		this.type = type.getId();
	}

	/**
	 * The type of breastfeed event. See {@link BreastfeedType}
	 */
	public void setType(int type) {
		this.type = type;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	@Override public int compareTo(Breastfeed another) {
		return 1;
	}
}
