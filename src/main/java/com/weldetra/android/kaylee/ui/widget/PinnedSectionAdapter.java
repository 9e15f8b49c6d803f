/*
 * Drives a RecyclerView list of checklist rows, section headers and one row type that promotes a
 * separate app. Rows are created per item type and then bound from the shared items list, whose
 * order is the display order. Clicks on a row's pin or check icon change the Checklist, save it
 * through DbModel, start PushService, and slide the row to a new index using the checklist
 * comparator. A long press opens a picker dialog to delete, edit or set a due date. The promo row
 * sets up its own views once, when its holder is created.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.weldetra.android.freeway.util.NativeNavigatorUtil;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.Checklist;
import com.weldetra.android.kaylee.model.PregnancyCache;
import com.weldetra.android.kaylee.sync.PushService;
import com.weldetra.android.kaylee.ui.home.ChecklistAddDialog;
import com.weldetra.android.kaylee.ui.picker.base.ListPickerFragment;
import com.weldetra.android.kaylee.utils.IntentUtils;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.log.Blaster;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter whose positions index straight into items; every structural change to the list must be
 * paired with the matching notify call.
 */
public class PinnedSectionAdapter extends RecyclerView.Adapter<PinnedSectionAdapter
    .PinnedSectionRecyclerViewHolder> {

  final Fragment fragment;
  final DbModel dbModel;

  /**
   * Display order of the rows; removeItem and the holders' move methods reorder it in place, so a
   * position is only valid until the next change.
   */
  private List<PinnedSectionListItem> items = new ArrayList<>();

  public PinnedSectionAdapter(DbModel dbModel, Fragment fragment) {
    this.dbModel = dbModel;
    this.fragment = fragment;
  }

  public void addItem(PinnedSectionListItem item) {
    items.add(item);
  }

  public PinnedSectionListItem getItem(int position) {
    return items.get(position);
  }

  /**
   * True only for the SECTION item type; ITEM and DOWNLOAD_BABY_ITEM both give false.
   */
  boolean isSection(PinnedSectionListItem.ITEM_TYPE itemType) {
    return itemType.equals(PinnedSectionListItem.ITEM_TYPE.SECTION);
  }

  /**
   * Holders are recycled, so each branch below sets both states of a view (colour, strike-through
   * flag, icon, visibility); otherwise a row would keep the look of the item it last showed.
   */
  @Override
  public void onBindViewHolder(PinnedSectionRecyclerViewHolder holder, int position) {
    // Promo rows fill their views in their own constructor and have no Checklist, so binding stops
    // here.
    if (holder instanceof DownloadBabyViewHolder) return;

    View v = holder.getItemView();
    TextView textView = v.findViewById(R.id.textView);
    textView.setText(items.get(position).getName());

    PinnedSectionListItem pinnedSectionListItem = getItem(position);
    Checklist checklist = pinnedSectionListItem.getChecklist();
    // Section rows show only the name set above; the Checklist fields below are read only for ITEM
    // rows.
    if (pinnedSectionListItem.itemType.equals(PinnedSectionListItem.ITEM_TYPE.SECTION)) return;
    // Type 3 checklists get the white ripple background; other types keep whatever background the
    // row view already has.
    if (checklist.getType() == 3){
      ButterKnife.findById(v, R.id.layout).setBackgroundResource(R.drawable.white_ripple);
    }

    ImageView pinnedImageView = ButterKnife.findById(v, R.id.pinned);
    if (pinnedImageView != null) {
      if (checklist.isPinned()) {
        pinnedImageView.setImageDrawable(ContextCompat.getDrawable(v.getContext(), R.drawable.pinned));
      } else {
        pinnedImageView.setImageDrawable(ContextCompat.getDrawable(v.getContext(), R.drawable.unpinned));
      }
    }

    // The checked icon is looked up with the appcompat id, so this block runs only when the
    // inflated layout has a view with that id.
    ImageView checkedImageView = ButterKnife.findById(v, androidx.appcompat.R.id.checked);
    if (checkedImageView != null) {
      if (checklist.isChecked()) {
        textView.setTextColor(v.getResources().getColor(R.color.light_gray));
        textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        checkedImageView.setImageDrawable(ContextCompat.getDrawable(v.getContext(), R.drawable.checked));
      } else {
        textView.setTextColor(v.getResources().getColor(R.color.black));
        textView.setPaintFlags(textView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        checkedImageView.setImageDrawable(ContextCompat.getDrawable(v.getContext(), R.drawable.not_checked));
      }
    }

    TextView dueDate = ButterKnife.findById(v, R.id.dueDate);
    // A null due date hides the label. If the text to show differs from getDueDate(context), the
    // special colour marks it; otherwise the colours saved when the holder was created are put
    // back.
    if (checklist.getDueDate() != null) {
      dueDate.setVisibility(View.VISIBLE);
      String realDueDate = checklist.getDueDateToShow(v.getContext());
      dueDate.setText(realDueDate);
      if (!checklist.getDueDate(v.getContext()).equals(realDueDate)) {
        dueDate.setTextColor(v.getResources().getColor(R.color.checklist_special_due_date));
      } else if (holder.dueDateColors != null) {
        dueDate.setTextColor(holder.dueDateColors);
      }
    } else {
      dueDate.setVisibility(View.GONE);
    }
  }

  /**
   * viewType is the ordinal from getItemViewType, so values()[viewType] maps it back to the enum.
   */
  @Override
  public PinnedSectionRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view;
    PinnedSectionListItem.ITEM_TYPE itemType = PinnedSectionListItem.ITEM_TYPE.values()[viewType];
    switch (itemType) {
      case ITEM:
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.checklist_item, parent, false);
        break;
      case SECTION:
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.checklist_section, parent, false);
        break;
      // Promo rows return at once, so they get no long-click listener.
      case DOWNLOAD_BABY_ITEM:
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.checklist_download_baby_item, parent, false);
        return new DownloadBabyViewHolder(view);
      default:
        view = null;
        break;
    }

    PinnedSectionRecyclerViewHolder pinnedSectionRecyclerViewHolder = new PinnedSectionRecyclerViewHolder(view);

    // Long press works on the whole row, section rows included; the listener itself returns
    // without a dialog for sections.
    view.setOnLongClickListener(pinnedSectionRecyclerViewHolder.longClickListener);

    return pinnedSectionRecyclerViewHolder;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    return items.get(position).getItemType().ordinal();
  }

  public void removeItem(int position) {
    items.remove(position);
  }

  /**
   * The id is the position, so it follows the slot rather than the checklist when rows move.
   */
  @Override
  public long getItemId(int position) {
    return position;
  }

  /**
   * Holds the row view plus the click listeners; the listeners read the item through
   * getAdapterPosition at click time, so they act on whatever item the row currently shows.
   */
  class PinnedSectionRecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * The same comparator decides how far moveItemUp and moveItemDown slide a row.
     */
    Comparator<Checklist> comparator = new Checklist.ChecklistComparator();
    /**
     * The due-date label's original colours from the layout; onBindViewHolder restores them after
     * a row showed the special due-date colour.
     */
    ColorStateList dueDateColors;

    public PinnedSectionRecyclerViewHolder(View itemView) {
      super(itemView);
      TextView dueDate = ButterKnife.findById(itemView, R.id.dueDate);
      // Layouts without a due-date label leave this null, and onBindViewHolder then skips the
      // colour reset.
      if (dueDate != null) dueDateColors = dueDate.getTextColors();
      // Field initialisers run before this body, so the listener fields below are already set when
      // bindListeners attaches them.
      bindListeners(itemView);
    }

    /**
     * Only views that exist in the inflated layout get a listener, so one method serves item and
     * section layouts alike.
     */
    void bindListeners(View itemView) {
      ImageView imageView = ButterKnife.findById(itemView, R.id.pinned);
      if (imageView != null) {
        imageView.setOnClickListener(pinListener);
      }

      ImageView checkedImageView = ButterKnife.findById(itemView, androidx.appcompat.R.id.checked);
      if (checkedImageView != null) {
        checkedImageView.setOnClickListener(checkListener);
      }

      if (ButterKnife.findById(itemView, R.id.search) != null) {
        ButterKnife.findById(itemView, R.id.search).setOnClickListener(searchListener);
      }

      if (ButterKnife.findById(itemView, R.id.resetDueDate) != null) {
        ButterKnife.findById(itemView, R.id.resetDueDate).setOnClickListener(resetDueDateListener);
      }
    }

    View.OnClickListener searchListener = new View.OnClickListener() {
      @Override public void onClick(final View view) {
        // getAdapterPosition gives a negative value when the holder is not bound to a position,
        // for example right after removal; each listener bails out then.
        final int position = getAdapterPosition();
        if (position < 0) return;
        final PinnedSectionListItem pinnedSectionListItem = getItem(position);
        if (!pinnedSectionListItem.getItemType().equals
            (PinnedSectionListItem.ITEM_TYPE.ITEM)) return;
        final Checklist checklist = pinnedSectionListItem.getChecklist();
        String title = checklist.getName();

        Blaster.logEvent("button_click_checklist_search", new HashMap<String, String>() {{
          put("uuid", checklist.getUuid());
        }});

        // The checklist name becomes the search key for the search screen.
        WritableMap map = Arguments.createMap();
        map.putString("searchKey", title);
        NativeNavigatorUtil.openSearch(view.getContext(), map);
      }
    };

    /**
     * Hides this button and resets the sibling setDueDateText label to the default "set due date"
     * text; it expects both to share a parent.
     */
    View.OnClickListener resetDueDateListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        v.setClickable(false);
        v.setVisibility(View.GONE);
        // hide reset button
        TextView setDueDateText = (TextView) ButterKnife.findById((View) v.getParent(), R.id.setDueDateText);
        setDueDateText.setText(R.string.add_checklist_dialog_set_due_date);
      }
    };

    View.OnClickListener pinListener = new View.OnClickListener() {
      @Override public void onClick(final View view) {
        final int position = getAdapterPosition();
        if (position < 0) return;
        final PinnedSectionListItem pinnedSectionListItem = getItem(position);
        if (!pinnedSectionListItem.getItemType().equals
            (PinnedSectionListItem.ITEM_TYPE.ITEM)) return;
        final Checklist checklist = pinnedSectionListItem.getChecklist();
        // A checked item cannot be pinned or unpinned.
        if (checklist.isChecked()) return;
        boolean isPinned = checklist.isPinned();
        checklist.setPinned(!isPinned);
        if (!checklist.isPinned()) {
          // Unpinning drops the due time and hides the label in the same row; the checklist is
          // saved after this step, so the cleared time is persisted too.
          checklist.clearDueTime();
          ButterKnife.findById((View) view.getParent(), R.id.dueDate).setVisibility(View.GONE);
        }
        dbModel.saveChecklistsAsync(checklist);
        PushService.start(view.getContext());

        // view is the pin icon itself; findById also matches the view it is called on, so this
        // returns that icon.
        ImageView pinnedImageView = ButterKnife.findById(view, R.id.pinned);
        // isPinned is the state before the toggle. Unpinning moves the row toward the end of the
        // list; pinning moves it toward the start and shows the pinned snackbar.
        if (isPinned) {
          pinnedImageView.setImageDrawable
              (ContextCompat.getDrawable(view.getContext(), R.drawable.unpinned));
          moveItemUp(position);
        } else {
          pinnedImageView.setImageDrawable
              (ContextCompat.getDrawable(view.getContext(), R.drawable.pinned));
          moveItemDown(position);
          showPinnedSnackbar(checklist);
        }

        Blaster.logEvent("button_click_checklist_pin", new HashMap<String, String>() {{
          put("uuid", checklist.getUuid());
          put("pinned", String.valueOf(checklist.isPinned()));
        }});
      }
    };

    View.OnClickListener checkListener = new View.OnClickListener() {
      @Override public void onClick(View view) {
        final int position = getAdapterPosition();
        if (position < 0) return;
        final PinnedSectionListItem pinnedSectionListItem = getItem(position);
        if (!pinnedSectionListItem.getItemType().equals
            (PinnedSectionListItem.ITEM_TYPE.ITEM)) return;
        final Checklist checklist = pinnedSectionListItem.getChecklist();
        boolean isChecked = checklist.isChecked();

        // Checking an item also unpins it and clears its due time, and the row's pin icon and
        // due-date label are updated to match.
        if (!isChecked) {
          checklist.setPinned(false);
          checklist.clearDueTime();
          ImageView pinImageView = ButterKnife.findById((View) view.getParent(), R.id.pinned);
          pinImageView.setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.unpinned));

          ButterKnife.findById((View) view.getParent(), R.id.dueDate).setVisibility(View.GONE);
        }
        checklist.setChecked(!isChecked);

        dbModel.saveChecklistsAsync(checklist);
        PushService.start(view.getContext());

        ImageView checkedImageView = ButterKnife.findById(view, androidx.appcompat.R.id.checked);
        TextView textView = (TextView) ButterKnife.findById((View) view.getParent(), R.id.textView);

        // isChecked is the state before the toggle. Unchecking restores normal text and moves the
        // row toward the start; checking greys and strikes the text, moves the row toward the end
        // and shows the snackbar.
        if (isChecked) {
          textView.setTextColor(view.getResources().getColor(R.color.checklist_name));
          textView.setPaintFlags(textView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
          checkedImageView.setImageDrawable(
              ContextCompat.getDrawable(view.getContext(), R.drawable.not_checked));
          moveItemDown(position);
        } else {
          textView.setTextColor(view.getResources().getColor(R.color.light_gray));
          textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
          checkedImageView.setImageDrawable(
              ContextCompat.getDrawable(view.getContext(), R.drawable.checked));
          moveItemUp(position);
          showCheckedSnackbar(checklist);
        }

        Blaster.logEvent("button_click_checklist_checked", new HashMap<String, String>() {{
          put("uuid", checklist.getUuid());
          put("checked", String.valueOf(checklist.isChecked()));
        }});
      }
    };

    View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        // No position returns false so the long press is not consumed; section rows return true
        // and show no dialog.
        final int position = getAdapterPosition();
        if (position < 0) return false;
        final PinnedSectionListItem pinnedSectionListItem = getItem(position);
        if (pinnedSectionListItem.getItemType().equals
            (PinnedSectionListItem.ITEM_TYPE.SECTION)) return true;
        final Checklist checklist = pinnedSectionListItem.getChecklist();


        EditListPickerDialog imageSourcePickerDialog = new EditListPickerDialog();
        imageSourcePickerDialog.setPicker(new ListPickerImpl() {
          // getItems fills this list, and onItemSelected maps the index back to an action by
          // comparing the label text, so the indices match what the dialog displayed.
          ArrayList<String> labels = new ArrayList<>();

          @Override
          public CharSequence[] getItems() {
            labels.add(fragment.getString(R.string.checklist_popup_menu_set_due_date));
            // Edit is left out when forbidEdit is true; the menu then has two entries, and the
            // labels, not fixed indices, keep selection correct.
            if (!checklist.forbidEdit(fragment.getActivity())) {
              labels.add(fragment.getString(R.string.checklist_popup_menu_edit));
            }
            labels.add(fragment.getString(R.string.checklist_popup_menu_delete));
            String[] labelArray = new String[labels.size()];
            return labels.toArray(labelArray);
          }

          @Override
          public void onItemSelected(int which) {
            // Nothing happens if the fragment is no longer visible by the time an entry is picked.
            if (fragment == null || !fragment.isVisible()) return;
            String label = labels.get(which);
            if (label.equals(fragment.getString(R.string.checklist_popup_menu_delete))) {
              // delete checklist
              dbModel.removeChecklistsAsync(checklist);
              PushService.start(fragment.getActivity());
              removeItem(position);
              notifyItemRemoved(position);
              Blaster.logEvent("button_click_checklist_delete", new HashMap<String, String>() {{
                put("uuid", checklist.getUuid());
              }});
            } else if (label.equals(fragment.getString(R.string.checklist_popup_menu_edit))) {
              // edit checklist
              ChecklistAddDialog dialog = new ChecklistAddDialog();
              // Request code 1 on the target fragment is how the dialog result returns to it; both
              // the edit and the due-date entries open the same dialog with the same arguments.
              dialog.setTargetFragment(fragment, 1);
              Bundle args = new Bundle();
              args.putInt("set type", checklist.getType());
              args.putString("set title", fragment.getString(R.string.edit_checklist_dialog_title));
              args.putString("uuid", checklist.getUuid());
              dialog.setArguments(args);
              dialog.show(fragment.getFragmentManager(), "checklistEditDialog");
            } else if (label.equals(fragment.getString(R.string.checklist_popup_menu_set_due_date))) {
              ChecklistAddDialog dialog = new ChecklistAddDialog();
              dialog.setTargetFragment(fragment, 1);
              Bundle args = new Bundle();
              args.putInt("set type", checklist.getType());
              args.putString("set title", fragment.getString(R.string.edit_checklist_dialog_title));
              args.putString("uuid", checklist.getUuid());
              dialog.setArguments(args);
              dialog.show(fragment.getFragmentManager(), "checklistEditDialog");
            }
          }
        });
        // The dialog is shown with an empty tag.
        imageSourcePickerDialog.show(fragment.getFragmentManager(), "");
        return true;
      }
    };

    public View getItemView() {
      return itemView;
    }

    /**
     * Allows up to three lines of snackbar text, with a white action and a green background.
     */
    void styleSnackbar(Snackbar snackbar) {
      ((TextView) ButterKnife.findById(snackbar.getView(), com.karumi.dexter.R.id.snackbar_text)).setMaxLines(3);
      snackbar.setActionTextColor(fragment.getResources().getColor(R.color.white));
      snackbar.getView().setBackgroundColor(fragment.getResources().getColor(R.color.green));
    }

    /**
     * The snackbar action opens search with the checklist name, like searchListener.
     */
    void showPinnedSnackbar(final Checklist checklist) {
      Snackbar snackbar = Snackbar.make(fragment.getView(),
          fragment.getString(R.string.checklist_pinned_msg),
          Snackbar.LENGTH_LONG);
      styleSnackbar(snackbar);
      snackbar.setAction(R.string.checklist_pinned_sure,
          new View.OnClickListener() {
            @Override public void onClick(final View view) {
              if (null == checklist) {
                return;
              }

              Blaster.logEvent("button_click_checklist_snack_bar_click", new HashMap<String,
                  String>() {{
                put("uuid", checklist.getUuid());
              }});

              WritableMap map = Arguments.createMap();
              map.putString("searchKey", checklist.getName());
              NativeNavigatorUtil.openSearch(view.getContext(), map);
            }
          });
      snackbar.show();
    }

    /**
     * Unlike the pinned snackbar, this action opens topic creation with the checklist name as its
     * title.
     */
    void showCheckedSnackbar(final Checklist checklist) {
      Snackbar snackbar =
          Snackbar.make(fragment.getView(), fragment.getString(R.string.checklist_checked_msg),
              Snackbar.LENGTH_LONG);
      styleSnackbar(snackbar);
      snackbar.setAction(R.string.checklist_pinned_sure, new View.OnClickListener() {
        @Override public void onClick(View view) {
          if (checklist == null) {
            return;
          }

          Blaster.logEvent("button_click_checklist_snack_bar_click", new HashMap<String, String>() {{
            put("uuid", checklist.getUuid());
          }});

          WritableMap map = Arguments.createMap();
          map.putString("title", checklist.getName());
          NativeNavigatorUtil.openCreateTopic(view.getContext(), map);
        }
      });
      snackbar.show();
    }

    /**
     * Moves the row toward higher indices past each following item for which compare(current, that
     * item) is negative. The loop stops at the first item where it is not, or at the end. The
     * post-increment makes length one too large at the break. Example: position 2, items 3 and 4
     * compare negative and item 5 does not; the loop breaks with length 3, which becomes 2, so the
     * row ends at index 4.
     */
    int moveItemUp(int position) {
      // Rebinds the row first so its new pin or check state is drawn before the move animation.
      notifyItemChanged(position);
      Checklist current = items.get(position).getChecklist();

      int length = 0;
      // The post-increment tests the old value, so the first item checked is position + 1; the
      // loop ends only through the breaks.
      while (length++ >= 0) {
        int newPosition = position + length;
        if (newPosition >= getItemCount()) break;
        Checklist compared = items.get(newPosition).getChecklist();
        if (comparator.compare(current, compared) >= 0) break;
      }
      length--;

      // Adjacent swaps move the row by length places and keep the order of the items it passes.
      for (int i = 0; i < length; i++) {
        Collections.swap(items, position + i, position + i + 1);
      }
      int newPosition = position + length;
      notifyItemMoved(position, newPosition);

      return newPosition;
    }

    /**
     * Mirror of moveItemUp toward index 0. The row passes each preceding item for which
     * compare(current, that item) is positive. Example: position 4, items 3 and 2 compare positive
     * and item 1 does not; length ends at 2 and the row lands at index 2.
     */
    int moveItemDown(int position) {
      notifyItemChanged(position);

      Checklist current = items.get(position).getChecklist();

      int length = 0;
      while (length++ >= 0) {
        int newPosition = position - length;
        if (newPosition < 0) break;
        Checklist compared = items.get(newPosition).getChecklist();
        if (comparator.compare(current, compared) <= 0) break;
      }
      length--;

      for (int i = 0; i < length; i++) {
        Collections.swap(items, position - i, position - i - 1);
      }
      int newPosition = position - length;
      notifyItemMoved(position, newPosition);

      return newPosition;
    }
  }

  /**
   * Promo row for the separate baby app; its state is read once in the constructor, because
   * onBindViewHolder returns early for this holder.
   */
  class DownloadBabyViewHolder extends PinnedSectionRecyclerViewHolder {
    public DownloadBabyViewHolder(View itemView) {
      super(itemView);
      setupViews(itemView);
    }

    /**
     * Left empty so that none of the checklist listeners are attached to this row.
     */
    @Override
    void bindListeners(View itemView) {
    }

    /**
     * Called from the constructor, so the installed state shown is the state when the holder was
     * created. When the app is installed, the check mark shows, the text is struck through and the
     * install button is hidden.
     */
    void setupViews(View v) {
      TextView textView = itemView.findViewById(R.id.textView);
      ImageView checkedImageView = ButterKnife.findById(itemView, androidx.appcompat.R
          .id.checked);
      final View btnInstall = v.findViewById(R.id.install_baby);
      // The whole row and the install button both lead to handleClick.
      v.setOnClickListener(new OnSingleClickListener(){
        @Override
        public void onSingleClick(View v) {
          handleClick(DownloadBabyViewHolder.this, v);
        }
      });
      btnInstall.setOnClickListener(new OnSingleClickListener() {
        @Override public void onSingleClick(View v) {
          handleClick(DownloadBabyViewHolder.this, v);
        }
      });

      final View installedMark = v.findViewById(R.id.baby_installed);
      final boolean isInstalled = IntentUtils.isBabyAppInstalled(v.getContext());
      installedMark.setVisibility(isInstalled ? View.VISIBLE : View.GONE);
      btnInstall.setVisibility(isInstalled ? View.GONE : View.VISIBLE);

      Context context = v.getContext();
      if (isInstalled) {
        textView.setTextColor(ContextCompat.getColor(context, R.color.light_gray));
        textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        checkedImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.checked));
      } else {
        textView.setTextColor(ContextCompat.getColor(context, R.color.black));
        textView.setPaintFlags(textView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        checkedImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.not_checked));
      }
    }

    void handleClick(DownloadBabyViewHolder vh, View v) {
      vh.trackDownloadClick(v);
    }

    /**
     * Opens the app's market page with the "check_list" source and logs the click along with the
     * current pregnancy status.
     */
    private void trackDownloadClick(View v) {
      Context context = v.getContext();

      IntentUtils.openBabyAppInMarket(context, "check_list");
      Map<String, String> params = new HashMap<>();
      // record pregnancy status
      params.put("pregnancy_status",
          String.valueOf(new PregnancyCache(context.getApplicationContext()).getStatus()));
      Blaster.logEvent("button_click_checklist_download_baby", params);
    }
  }

  /**
   * Bridge through which EditListPickerDialog gets its entries and reports the chosen index back
   * to the adapter.
   */
  public interface ListPickerImpl {
    CharSequence[] getItems();

    void onItemSelected(int which);
  }

  /**
   * List picker that forwards both calls to the picker it was given; with no picker it returns
   * null items and ignores selections.
   */
  public static class EditListPickerDialog extends ListPickerFragment {

    ListPickerImpl picker;
    private ArrayList<String> labels = new ArrayList<>();

    public void setPicker(ListPickerImpl picker) {
      this.picker = picker;
    }

    /**
     * Returns 0 as the title resource.
     */
    @Override
    public int getTitleRes() {
      return 0;
    }

    @Override
    public CharSequence[] getItems() {
      return picker != null ? picker.getItems() : null;
    }

    @Override
    public void onItemSelected(DialogInterface dialog, int which) {
      if (picker != null) {
        picker.onItemSelected(which);
      }
    }
  }
}
