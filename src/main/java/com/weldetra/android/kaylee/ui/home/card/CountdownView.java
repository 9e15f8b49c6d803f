/*
 * Shows a day count and a label on the home screen: days to the due date, days overdue, days since
 * birth, or a plain health log label after a miscarriage. Every constructor inflates the layout
 * and binds the two text views, and updateCountdown later stores its inputs and picks the count
 * and label. Later checks in updateCountdown override earlier ones, so the birth check and then
 * the miscarriage check win. In the layout editor, fixed sample text is shown instead.
 */
package com.weldetra.android.kaylee.ui.home.card;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.model.Pregnancy;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.data.SimpleDate;

public class CountdownView extends LinearLayout {
    TextView remainingDays;
    TextView remainingDaysNumber;
    SimpleDate date;
    UserManager userManager;
    PregnancyStatusManager pregnancyStatusManager;

    public CountdownView(Context context) {
        super(context);
        initView(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Inflation must come before ButterKnife.inject, because the bound views exist only after the
     * layout is added to this view.
     */
    protected void initView(Context context) {
        inflate(context, R.layout.home_countdown, this);
        ButterKnife.inject(this);
        if (isInEditMode()) {
            remainingDays.setText("Days to go");
            remainingDaysNumber.setText("103");
        }
    }

    public void updateCountdown(SimpleDate date, UserManager manager, PregnancyStatusManager pregnancyStatusManager) {
        this.date = date;
        userManager = manager;
        this.pregnancyStatusManager = pregnancyStatusManager;
        Pregnancy.Status status = manager.getPregnancyStatusOn(date);
        // A non-negative result is shown as days to go; a negative one is overdue, so -3 is
        // flipped to 3 and labelled with the overdue plural.
        int daysRemaining = manager.getDueDate().daysSince(date);
        String daysRemainingText;
        if (daysRemaining >= 0) {
            // The count only picks the plural form here; the number itself goes into the separate
            // remainingDaysNumber view.
            daysRemainingText = getContext().getResources().getQuantityString(R.plurals.days_to_go, daysRemaining);
            remainingDaysNumber.setText(String.valueOf(daysRemaining));
        } else {//overdue
            daysRemaining = -daysRemaining;
            daysRemainingText = getContext().getResources().getQuantityString(R.plurals.days_overdue, daysRemaining);
            remainingDaysNumber.setText(String.valueOf(daysRemaining));
        }
        //change the label
        if (manager.getPregnancyStatus() == Pregnancy.Status.BORN) {
            int daysAfterbirth = pregnancyStatusManager.getDaysElapsed(date);
            if (daysAfterbirth > 0) {
                daysRemainingText = getContext().getResources().getQuantityString(R.plurals.days_afterbirth, daysAfterbirth);
                remainingDaysNumber.setText(String.valueOf(daysAfterbirth));
            } else if (daysAfterbirth == 0) {
                daysRemainingText = getContext().getResources().getString(R.string.day_just_born);
                remainingDaysNumber.setText("");
            }
        }
        remainingDays.setText(daysRemainingText);


        // A miscarriage status on the date overrides everything above. VISIBLE is set again in the
        // other branch so a view that was hidden on an earlier call shows its number again.
        if (status == Pregnancy.Status.MISCARRIAGE) {
            remainingDaysNumber.setVisibility(GONE);
            remainingDays.setText(R.string.daily_health_log);
        } else {
            remainingDaysNumber.setVisibility(VISIBLE);
        }
    }
}
