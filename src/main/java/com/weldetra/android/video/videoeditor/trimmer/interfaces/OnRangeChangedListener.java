package com.weldetra.android.video.videoeditor.trimmer.interfaces;

import com.weldetra.android.video.videoeditor.trimmer.views.RangeSeekBarView;

/**
 * Each callback receives the source RangeSeekBarView, so one listener can serve several bars.
 */
public interface OnRangeChangedListener {
    void onLeftChanged(RangeSeekBarView range, int touchIndex, float pos);

    void onRightChanged(RangeSeekBarView range, int touchIndex, float pos);

    void onRangeTouchEnd(RangeSeekBarView range, int touchIndex, float pos);

    void onRangeTouchStart(RangeSeekBarView range, int touchIndex, float pos);
}
