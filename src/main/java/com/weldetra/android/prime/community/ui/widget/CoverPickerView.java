/*
 * A LinearLayout, laid out horizontally, that fills itself with the children of the
 * cover_picker_view layout when created from XML.
 */
package com.weldetra.android.prime.community.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.weldetra.android.nurture.R;

public class CoverPickerView extends LinearLayout {

  public CoverPickerView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs, 0);

    View.inflate(context, R.layout.cover_picker_view, this);
    setOrientation(HORIZONTAL);
  }
}
