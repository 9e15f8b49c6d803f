/*
 * Shows one checklist type as a flat list of section headers and entries in a pinned-section
 * recycler view. setArguments supplies the type and the section to scroll to. onCreateView sets up
 * the list and calls loadItems, which reads resource arrays on the UI thread, queries DbModel in
 * the background and fills a fresh adapter when the results return. The add button opens
 * ChecklistAddDialog with this fragment as its target under request code 1, and onActivityResult
 * reloads the list when that code comes back.
 */
package com.weldetra.android.kaylee.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.Checklist;
import com.weldetra.android.kaylee.ui.widget.PinnedSectionAdapter;
import com.weldetra.android.kaylee.ui.widget.PinnedSectionListItem;
import com.weldetra.android.kaylee.ui.widget.PinnedSectionRecyclerView;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.BaseFragment;

import dagger.android.support.AndroidSupportInjection;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ChecklistFragment extends BaseFragment {

  PinnedSectionRecyclerView pinnedSectionRecyclerView;
  Context context;
  DbModel dbModel;

  /**
   * Defaults to 1. setArguments replaces it, and loadItems forces it back to 1 when it falls
   * outside 1 to 3.
   */
  int checklistType = 1;

  // section to scroll to
  int sectionIndex;

  @OnClick void onAddClick() {
    FragmentManager fragmentManager = getFragmentManager();
    ChecklistAddDialog dialog = new ChecklistAddDialog();
    // Request code 1 is the one onActivityResult answers by reloading.
    dialog.setTargetFragment(this, 1);
    Bundle args = new Bundle();
    args.putInt("set type", checklistType);
    args.putString("set title", getString(R.string.add_checklist_dialog_title));
    dialog.setArguments(args);
    dialog.show(fragmentManager, "checklistAddDialog");
  }

  void loadItems(final PinnedSectionRecyclerView listView) {
    // Each load attaches a new, empty adapter, so a reload replaces the old rows rather than
    // adding to them.
    final PinnedSectionAdapter adapter = new PinnedSectionAdapter(dbModel, this);
    listView.setAdapter(adapter);
    new AsyncTask<Void, Void, List<PinnedSectionListItem>>() {

      String[] typeRanges;
      String[] sectionIndexes;
      String[] sectionNames;

      @Override
      protected List<PinnedSectionListItem> doInBackground(Void... objects) {
        List<PinnedSectionListItem> items = new LinkedList<>();

        // Starts at -1 so the first row gets index 0 through ++itemPosition.
        int itemPosition = -1;

        if (checklistType <= 0 || checklistType > 3) {
          checklistType = 1;
        }

        int checklistSectionStart = Integer.valueOf(typeRanges[checklistType - 1]);
        int checklistSectionEnd = Integer.valueOf(typeRanges[checklistType]);

        if (checklistSectionStart == checklistSectionEnd) {
          // has no section
          List<Checklist> checklists = dbModel.getChecklists(checklistType, 0);

          // Negating the comparator's result reverses its order.
          Collections.sort(checklists, new Checklist.ChecklistComparator() {
            @Override
            public int compare(Checklist lhs, Checklist rhs) {
              return -super.compare(lhs, rhs);
            }
          });

          for (Checklist checklist : checklists) {
            PinnedSectionListItem item = new PinnedSectionListItem(PinnedSectionListItem.ITEM_TYPE.ITEM, checklist.getName());

            // not in any section
            item.setPosition(-1);
            item.onPositionChanged(++itemPosition);
            item.setChecklist(checklist);
            items.add(item);
          }
        }

        // Runs zero times for a type without sections. Each header is followed by its entries; for
        // example, a header at row 0 with two entries puts the next header at row 3.
        for(int k = checklistSectionStart; k < checklistSectionEnd; k++) {
          int sectionIndex = Integer.valueOf(sectionIndexes[k]);
          String sectionName = sectionNames[k];
          PinnedSectionListItem section = new PinnedSectionListItem(PinnedSectionListItem.ITEM_TYPE.SECTION, sectionName);
          section.setPosition(sectionIndex);
          section.onPositionChanged(++itemPosition);
          items.add(section);

          // Retrieve child
          List<Checklist> checklists = dbModel.getChecklists(checklistType, sectionIndex);

          Collections.sort(checklists, new Checklist.ChecklistComparator() {
            @Override
            public int compare(Checklist lhs, Checklist rhs) {
              return -super.compare(lhs, rhs);
            }
          });

          // insert the download baby item
          if (sectionIndex == 3) {
            PinnedSectionListItem item = new PinnedSectionListItem(PinnedSectionListItem.ITEM_TYPE.DOWNLOAD_BABY_ITEM, context.getString(R.string.checklist_download_baby_title));
            item.setPosition(sectionIndex);
            item.onPositionChanged(++itemPosition);
            items.add(item);
          }

          for (Checklist checklist : checklists) {
            PinnedSectionListItem item = new PinnedSectionListItem(PinnedSectionListItem.ITEM_TYPE.ITEM, checklist.getName());
            item.setPosition(sectionIndex);
            item.onPositionChanged(++itemPosition);
            item.setChecklist(checklist);
            items.add(item);
          }
        }

        return items;
      }

      @Override
      protected void onPostExecute(List<PinnedSectionListItem> items) {
        // Skips the UI updates if the fragment was detached while the query ran.
        if (isDetached()) {
          return;
        }
        for (PinnedSectionListItem item : items) {
          adapter.addItem(item);
          // Rows are added one at a time, each one announced at the end of the list.
          adapter.notifyItemInserted(adapter.getItemCount() - 1);
        }

        // Scrolls to the first header whose section index equals the requested one. Index i in
        // items is also adapter row i, because the adapter started empty.
        for (int i = 0; i < items.size(); i++) {
          PinnedSectionListItem item = items.get(i);
          if (item.getItemType() == PinnedSectionListItem.ITEM_TYPE.SECTION &&
              item.getPosition() == sectionIndex) {
            listView.scrollToPosition(i);
            return;
          }
        }
      }

      @Override
      protected void onPreExecute() {
        // The resource arrays are read here on the UI thread, before doInBackground needs them.
        typeRanges = getResources().getStringArray(R.array.checklists_type_range);
        sectionIndexes = getResources().getStringArray(R.array.checklist_section_indexes);
        sectionNames = getResources().getStringArray(R.array.checklist_section_names);
      }

    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);

    switch (requestCode) {
      case 1:
        loadItems(pinnedSectionRecyclerView);
        break;
    }
  }

  @Override public void onAttach(@NonNull Context context) {
    AndroidSupportInjection.inject(this);
    super.onAttach(context);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.checklist_fragment, container, false);
    ButterKnife.inject(this, v);

    pinnedSectionRecyclerView.setHasFixedSize(true);
    pinnedSectionRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    loadItems(pinnedSectionRecyclerView);

    return v;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Searches whatever rows the adapter holds at this point; onPostExecute repeats the same
    // search once the loaded rows arrive.
    PinnedSectionAdapter adapter = pinnedSectionRecyclerView.getAdapter();


    int count = adapter.getItemCount();
    for (int i = 0; i < count; i++) {
      PinnedSectionListItem item = adapter.getItem(i);
      if (item.getItemType() == PinnedSectionListItem.ITEM_TYPE.SECTION &&
          item.getPosition() == sectionIndex) {
        pinnedSectionRecyclerView.scrollToPosition(i);
        break;
      }
    }
  }

  @Override
  public void setArguments(Bundle bundle) {
    // Missing keys read as 0, and loadItems later resets a type of 0 to 1.
    checklistType = bundle.getInt("type");
    sectionIndex = bundle.getInt("section");
    super.setArguments(bundle);
  }
}
