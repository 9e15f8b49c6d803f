/*
 * Callbacks a RangeSeekBarView listener receives, each passing the bar itself; thumbIndex and
 * percent say which thumb moved and where.
 */
package com.weldetra.android.video.videoeditor.trimmer.interfaces;

import com.weldetra.android.video.videoeditor.trimmer.views.RangeSeekBarView;

public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBarView range, int thumbIndex, float percent);

    void onRangeStart(RangeSeekBarView range);

    void onRangeEnd(RangeSeekBarView range);

    void onRangeStop(RangeSeekBarView range);

    /**
     * Has an empty default body, so implementers may omit it.
     */
    default void onInitialized(RangeSeekBarView range) {
    }
}
