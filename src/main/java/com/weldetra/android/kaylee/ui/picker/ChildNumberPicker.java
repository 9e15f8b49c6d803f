/*
 * List picker for the number of children, taking its title and items from resources; choosing an
 * item does nothing in this class.
 */
package com.weldetra.android.kaylee.ui.picker;

import android.content.DialogInterface;

import com.weldetra.android.kaylee.ui.picker.base.ListPickerFragment;
import com.weldetra.android.nurture.R;

public class ChildNumberPicker extends ListPickerFragment {

  @Override public final int getTitleRes() {
    return R.string.picker_number_of_child_title;
  }

  @Override public final CharSequence[] getItems() {
    return getResources().getStringArray(R.array.number_of_child);
  }

  @Override
  public final void onItemSelected(DialogInterface dialog, int i) {
    // nothing.
  }
}
