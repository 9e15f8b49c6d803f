/*
 * Shows one week as a row of seven WeekItem cells inflated from home_one_week and binds each cell
 * to a date, its cached daily statuses and the selection. The constructor fills the injected
 * managers, inflates the layout, binds the day fields and calls setup on each item, in that order.
 * updateWeek stores the week and selected date and then calls bindItems, which colors each cell
 * from the home fragment's color style and enables it only inside the pregnancy date range. While
 * attached, a theme change recolors the cells and a current-day event moves the selection, without
 * rebinding dates.
 */
package com.weldetra.android.kaylee.ui.home;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.weldetra.android.kaylee.NurtureApplication;
import com.weldetra.android.kaylee.dailydata.DailyStatusCache;
import com.weldetra.android.kaylee.event.CurrentDaySelectedEvent;
import com.weldetra.android.kaylee.event.ThemeColorChangedEvent;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.utils.ColorUtil;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.data.SimpleDate;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * Seven-day strip of WeekItem children, Sunday first. It listens on the default EventBus while
 * it is attached to a window.
 */
public class OneWeekView extends LinearLayout {
    /**
     * Filled from the application component in the constructor; bindItems needs all three, and
     * passes two of them on to each item.
     */
    @Inject PregnancyStatusManager pregnancyStatusManager;
    @Inject DailyStatusCache dailyStatusCache;
    @Inject UserManager userManager;

    @InjectView(R.id.monday) public WeekItem monday;
    @InjectView(R.id.tuesday) public WeekItem tuesday;
    @InjectView(R.id.wednesday) public WeekItem wednesday;
    @InjectView(R.id.thursday) public WeekItem thursday;
    @InjectView(R.id.friday) public WeekItem friday;
    @InjectView(R.id.saturday) public WeekItem saturday;
    @InjectView(R.id.sunday) public WeekItem sunday;

    /**
     * Both stay null until updateWeek runs; the CurrentDaySelectedEvent handler reads
     * week.startDate, so updateWeek must run before such an event arrives.
     */
    private DaysFragment.Week week;
    private SimpleDate selectedDate;

    @SuppressWarnings("UnusedDeclaration")
    public OneWeekView(Context context) {
        this(context, null);
    }

    public OneWeekView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OneWeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Injection runs first so the managers are set before any binding needs them.
        NurtureApplication.from(this).getComponent().inject(this);

        setOrientation(HORIZONTAL);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Passing true adds the inflated children straight under this layout, and
        // ButterKnife.inject must follow because it finds the day views among those children.
        LayoutInflater.from(context).inflate(R.layout.home_one_week, this, true);
        ButterKnife.inject(this);

        for (WeekItem item : getWeekItems()) {
            item.setup();
        }
    }

    /**
     * Builds a new array on each call, Sunday first, so index i lines up with week.plusDays(i) in
     * bindItems; after a detach every entry is null.
     */
    public WeekItem[] getWeekItems() {
        return new WeekItem[]{
                sunday, monday, tuesday, wednesday, thursday, friday, saturday
        };
    }

    /**
     * Keeps the week and selection for the getters and for the event handler before binding the
     * cells.
     */
    public void updateWeek(DaysFragment.Week week, SimpleDate selected) {
        this.week = week;
        this.selectedDate = selected;
        bindItems(week, selected);
    }

    protected void bindItems(DaysFragment.Week week, SimpleDate selected) {
        WeekItem[] items = getWeekItems();
        // Falls back to Light when the weakly held home fragment is gone.
        ThemeColorChangedEvent.ColorStyle colorStyle = ThemeColorChangedEvent.ColorStyle.Light;
        if (WallJniHelper.homeFragment.get() != null) {
            colorStyle = WallJniHelper.homeFragment.get().getColorStyle();
        }

        int i = 0;

        // The item at position i gets week.plusDays(i): Sunday gets plusDays(0) and Saturday
        // plusDays(6).
        for (WeekItem item : items) {
            SimpleDate date = week.plusDays(i);
            // Light gives purple text and a ring of purple passed through ColorUtil.withAlpha with
            // 0.2f; any other style gives white text and white_half_transparent for the ring.
            int normalTextColor = colorStyle == ThemeColorChangedEvent.ColorStyle.Light ? getResources()
                    .getColor(com.weldetra.android.prima.R.color.purple) : Color.WHITE;
            item.setOuterRingTopColor(colorStyle
                    == ThemeColorChangedEvent.ColorStyle.Light
                    ? ColorUtil.withAlpha(getResources().getColor(com.weldetra.android.prima.R.color.purple), 0.2f)
                    : getResources().getColor(R.color.white_half_transparent));
            item.setNormalTextColor(normalTextColor);
            // Both ends are inclusive: a date equal to the anchor date or to the pregnancy end
            // date stays enabled, and only dates outside that range are disabled.
            item.setEnabled(!date.isBefore(userManager.getAnchorDate()) && !date.isAfter(userManager.getPregnancyEndDate()));
            // Exactly the item whose date equals selected is bound as selected; selected must not
            // be null, because equals is called on it.
            item.bind(date, dailyStatusCache.getStatus(date),
                    dailyStatusCache.getExtraStatus(date),
                    selected.equals(date),
                    pregnancyStatusManager, dailyStatusCache);
            i++;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores the seven day fields after an earlier detach. The matching unregister is in
        // onDetachedFromWindow.
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nulls all seven day fields, so getWeekItems returns an array of nulls until reattached.
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Repeats the color rules of bindItems using the event's style instead of the home fragment's,
     * leaving dates and statuses as they were.
     */
    public void onEventMainThread(ThemeColorChangedEvent event) {
        for (WeekItem item : getWeekItems()) {
            int normalTextColor = event.getColorStyle() == ThemeColorChangedEvent.ColorStyle.Light ? getResources()
                    .getColor(com.weldetra.android.prima.R.color.purple) : Color.WHITE;
            item.setOuterRingTopColor(event.getColorStyle()
                    == ThemeColorChangedEvent.ColorStyle.Light
                    ? ColorUtil.withAlpha(getResources().getColor(com.weldetra.android.prima.R.color.purple), 0.2f)
                    : getResources().getColor(R.color.white_half_transparent));
            item.setNormalTextColor(normalTextColor);
            if (!item.isSelected()) {
                item.setEnabled(item.isEnabled()); // re-apply the current enabled state
            }
        }
    }

    /**
     * For a week whose startDate is day 100, event dates 100 through 106 pass the range check and
     * 107 does not; each item is then selected only when its date equals the event date, which
     * clears the earlier selection.
     */
    public void onEventMainThread(CurrentDaySelectedEvent event) {
        // only react when the selected day lies within this week
        if (week.startDate.daysSinceBase() <= event.date.daysSinceBase() &&
                week.startDate.daysSinceBase() + 7 > event.date.daysSinceBase()) {
            WeekItem[] items = getWeekItems();
            for (WeekItem item : items) {
                item.setSelected(event.date.equals(item.getDate()));
            }
        }
    }

    /**
     * Returns the week from the last updateWeek, or null before the first call.
     */
    public DaysFragment.Week getWeek() {
        return week;
    }

    /**
     * Returns the selected date as passed to updateWeek; later CurrentDaySelectedEvent updates do
     * not change it.
     */
    public SimpleDate getSelectedDate() {
        return selectedDate;
    }
}
