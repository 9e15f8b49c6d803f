/*
 * Base for multi-choice dialogs that list items in a ListView with check boxes and track the
 * choices in checkedItems until the user confirms. onCreateDialog loads checkedItems from
 * getInitialChecked, and MyAdapter draws each row's box from it. A row tap flips the entry and its
 * box and then calls the three-argument onClick hook. Only the positive button pushes every entry
 * to setItemChecked and then notifies setListener, so closing the dialog any other way leaves the
 * subclass's data unchanged.
 */
package com.weldetra.android.kaylee.ui.picker.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.weldetra.android.nurture.R;

public abstract class MutipleChoicePickerFragment extends BasePickerFragment
    implements DialogInterface.OnMultiChoiceClickListener,
    AdapterView.OnItemClickListener{

  /**
   * Title for the List
   *
   * @return The string resource of the title for the list
   */
  public abstract int getTitleRes();

  /**
   * Method to call setItemChecked on your own data structure
   *
   * @param which   Item to be checked
   * @param checked User selection
   */
  public abstract void setItemChecked(int which, boolean checked);

  /**
   * Get the initial values for each item in the list
   *
   * @return A boolean array with 'true' entries for preselected items
   */
  public abstract boolean[] getInitialChecked();

  /**
   * Get the items to select
   *
   * @return An array of CharSequences to be displayed
   */
  public abstract CharSequence[] getItems();

  /**
   * Working selection indexed by row; getInitialChecked must return at least as many entries as
   * getItems has items, since getView and onItemClick index it by row position.
   */
  public boolean[] checkedItems;
  public MyAdapter adapter;
  public View contentView;

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    super.onCreateDialog(savedInstanceState);
    AlertDialog.Builder b = new AlertDialog.Builder(requireActivity());
    checkedItems = getInitialChecked();
    adapter = new MyAdapter(requireActivity(), getItems());
    LayoutInflater layoutInflater =
        LayoutInflater.from(requireActivity());
    contentView = layoutInflater.inflate(R.layout.multiple_choice, null, false);
    ListView listView = (ListView) contentView.findViewById(R.id.list);
    listView.setAdapter(adapter);
    listView.setDivider(null);
    listView.setOnItemClickListener(this);
    b.setTitle(getTitleRes())
        .setView(contentView);
    b.setPositiveButton(R.string.set_value,
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int whichButton) {
            // Every entry is pushed, including ones the user left unchanged.
            for (int i = 0; i < checkedItems.length; i++) {
              setItemChecked(i, checkedItems[i]);
            }
            if (setListener != null) {
              getTag();
              setListener.onValueSet();
            }
          }
        });

    return b.create();
  }

  /**
   * Hook with no default action, called after each row tap with the current dialog, the row and
   * its new state.
   */
  @Override
  public void onClick(DialogInterface dialog, int which, boolean isChecked) {
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The new state is taken from checkedItems, not from the view, and the box is set directly so
    // it changes without the list redrawing.
    boolean checked = !checkedItems[position];
    CheckBox cb = (CheckBox) view.findViewById(R.id.check);
    checkedItems[position] = checked;
    cb.setChecked(checked);
    onClick(getDialog(), position, checked);
  }

  @Override
  public final void onPause() {
    super.onPause();
    dismissAllowingStateLoss();
  }

  /**
   * Row adapter that binds the label to R.id.text and resets each row's box from checkedItems on
   * every getView, because row views are reused for other positions while scrolling.
   */
  public class MyAdapter extends ArrayAdapter<CharSequence> {
    public MyAdapter(FragmentActivity context, CharSequence[] objects) {
      super(context, R.layout.multiple_choice_item, R.id.text, objects);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
      View v = super.getView(position, convertView, parent);
      CheckBox cb = (CheckBox) v.findViewById(R.id.check);
      cb.setChecked(checkedItems[position]);
      return v;
    }
  }

}
