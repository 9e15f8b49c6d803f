/*
 * An array-backed spinner adapter: the closed spinner shows items in the app's glow_spinner_item
 * layout, and the open list uses the platform's simple dropdown item with its text centred.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.weldetra.android.nurture.R;

public class SimpleArraySpinnerAdapter<T> extends ArrayAdapter<T> {

  public SimpleArraySpinnerAdapter(Context context, T[] objects) {
    super(context, R.layout.glow_spinner_item, objects);
    setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
  }

  /**
   * Rows that are not a TextView are returned unchanged.
   */
  @Override public final View getDropDownView(int position, View convertView, ViewGroup parent) {
    View view = super.getDropDownView(position, convertView, parent);
    if (view instanceof TextView) {
      ((TextView) view).setGravity(Gravity.CENTER);
    }
    return view;
  }
}
