/*
 * Lists exercise choices, each pairing a drawable resource, a string resource and an explicit sort
 * position, all fixed at construction and read back through getters.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.weldetra.android.nurture.R;

public enum Exercise {
    /**
     * The third argument is the explicit order; here it matches declaration position, NO at 0
     * through OTHER at 5, but reordering constants leaves getOrder unchanged.
     */
    NO(R.drawable.logitem_exercise_no, R.string.no, 0),
    WALKING(R.drawable.logitem_exercise_walking, R.string.dailydata_exercise_walking, 1),
    SWIMMING(R.drawable.logitem_exercise_swimming, R.string.dailydata_exercise_swimming, 2),
    BICYCLING(R.drawable.logitem_exercise_stationary_bicycling, R.string.dailydata_exercise_stationary_bicycling, 3),
    YOGA(R.drawable.logitem_exercise_prenatal_yoga, R.string.dailydata_exercise_prenatal_yoga, 4),
    OTHER(R.drawable.logitem_exercise_other, R.string.dailydata_exercise_other, 5);
    
    private final int iconRes;
    private final int order;
    private final int titleRes;

    /**
     * Arguments arrive as icon, title, order, unlike the field declaration order, so each constant
     * must pass its values in this sequence.
     */
    private Exercise(@DrawableRes int iconRes, @StringRes int titleRes, int order) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.order = order;
    }

    public final int getIconRes() {
        return this.iconRes;
    }

    public final int getOrder() {
        return this.order;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }
}
