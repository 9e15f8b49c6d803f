package com.weldetra.android.kaylee.ui.widget;

import android.view.View;
import android.view.ViewGroup;

import com.weldetra.android.prime.ui.InputViewController;
import com.weldetra.android.prime.utils.ThreadUtil;
import com.google.common.base.Preconditions;

/**
 * MultipleChildrenSelector toggles the selected state of the children of a ViewGroup.
 * <p/>
 * Each child stands for a bit mask. A child is selected when its mask shares a bit
 * with the selected mask, and the selected mask is the sum of the masks of all
 * selected children.
 */


public abstract class MultipleChildrenSelector {

    private final ViewGroup container;
    private final int childCount;

    boolean childSelected[];
    /**
     * Starts with every bit set, so it reads as -1 until a mask is given; getSelectedMask rebuilds
     * it from the children.
     */
    int selectedMask = 0xFFFFFFFF;

    InputViewController.OnValueChangeListener listener;

    public MultipleChildrenSelector(ViewGroup childContainer) {
        container = Preconditions.checkNotNull(childContainer);

        // getChildMasks runs inside the constructor, before subclass fields are set, so it must
        // not depend on them; the container needs at least this many children.
        childCount = getChildMasks().length;
        childSelected = new boolean[childCount];

        for (int i = 0; i < childCount; i++) {
            final int index = i;
            container.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A click flips only this child, so several children can be selected at once.
                    childSelected[index] = !childSelected[index];
                    view.setSelected(childSelected[index]);
                    if (listener != null) {
                        listener.onValueChanged(true);
                    }
                }
            });
        }

    }

    public void setSelectedMask(int mask, boolean isMulti) {
        Preconditions.checkState(mask >= 0);
        Preconditions.checkState(ThreadUtil.isMainThread());

        selectedMask = mask;

        for (int i = 0; i < childCount; i++) {
            // A child is selected if its mask shares any bit with mask; e.g. mask 5 selects masks
            // 1 and 4 but not 2.
            childSelected[i] = (getChildMasks()[i] & mask) != 0;
            container.getChildAt(i).setSelected(childSelected[i]);
        }
    }

    public void setOnValueChangeListener(InputViewController.OnValueChangeListener listener) {
        this.listener = listener;
    }

    public int getSelectedMask() {
        selectedMask = 0;
        for (int i = 0; i < childCount; i++) {
            if (childSelected[i]) {
                // Masks are summed, which matches a bitwise OR only when children use distinct
                // bits; e.g. 1 and 4 selected give 5.
                selectedMask += getChildMasks()[i];
            }
        }
        return selectedMask;
    }


    protected abstract int[] getChildMasks();


}
