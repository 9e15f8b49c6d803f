/*
 * Shows a list of groups in a RecyclerView where every row is a group row. Each row wraps the
 * subclass's group view in a vertical LinearLayout with a nested RecyclerView below it. Binding a
 * row passes the group to the subclass, then gives the nested list a fresh ChildListAdapter over
 * the group's getProductItems. The nested list is visible only while the group is expanded.
 * Subclasses supply four hooks: creating and binding group views, and creating and binding child
 * views.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per group. Each group row holds its children in a nested list that is shown only while
 * the group is expanded; toggling a group and calling notifyItemChanged on its row shows or hides
 * them.
 */
public abstract class ExpandableRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Row i binds element i, cast to ExpandableGroup, and the list's size is the item count. The
   * caller's list itself is kept, so changes to it show after a notify call.
   */
  public final ArrayList mExpandableList;

  public ExpandableRecyclerViewAdapter(ArrayList<? extends ExpandableGroup> list) {
    this.mExpandableList = list;
  }

  public abstract ExpandableViewHolder onCreateExpandableViewHolder(ViewGroup parent);

  public abstract void onBindExpandableViewHolder(ExpandableViewHolder holder, ExpandableGroup group);

  public abstract ExpandedViewHolder onCreateExpandedViewHolder(ViewGroup parent);

  public abstract void onBindExpandedViewHolder(ExpandedViewHolder holder, Object item, ChildListAdapter list);

  @Override public int getItemCount() {
    return mExpandableList.size();
  }

  @NonNull @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // There is only one view type, because every outer row is a group row.
    return onCreateExpandableViewHolder(parent);
  }

  @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    ExpandableViewHolder groupHolder = (ExpandableViewHolder) holder;
    ExpandableGroup group = (ExpandableGroup) mExpandableList.get(position);
    onBindExpandableViewHolder(groupHolder, group);
    RecyclerView children = groupHolder.childList;
    // A recycled holder keeps its layout manager, so one is set only the first time.
    if (children.getLayoutManager() == null) {
      children.setLayoutManager(new LinearLayoutManager(children.getContext()));
    }
    // A new child adapter on every bind makes the nested list show this group's items even when
    // the holder last showed another group.
    children.setAdapter(new ChildListAdapter(group.getProductItems(), groupHolder, group));
    // GONE rather than INVISIBLE, so a collapsed group takes no height.
    children.setVisibility(group.isExpanded() ? View.VISIBLE : View.GONE);
  }

  /** A group and its children; getProductItems gives the children in display order. */
  public abstract static class ExpandableGroup {
    public boolean expanded;

    public boolean isExpanded() {
      return expanded;
    }

    public void setExpanded(boolean expanded) {
      this.expanded = expanded;
    }

    public abstract List<?> getProductItems();
  }

  /** A group row: the group's own view with its children's list below it. */
  public static class ExpandableViewHolder extends RecyclerView.ViewHolder {
    public final RecyclerView childList;

    public ExpandableViewHolder(View groupView) {
      super(wrap(groupView));
      // In the wrapper built by wrap, child 0 is the group view and child 1 is the nested list.
      childList = (RecyclerView) ((ViewGroup) itemView).getChildAt(1);
    }

    private static View wrap(View groupView) {
      LinearLayout row = new LinearLayout(groupView.getContext());
      row.setOrientation(LinearLayout.VERTICAL);
      row.setLayoutParams(new RecyclerView.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      row.addView(groupView, new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      RecyclerView children = new RecyclerView(groupView.getContext());
      // Turned off so that the child list, sized to its content, leaves scrolling to the outer
      // list.
      children.setNestedScrollingEnabled(false);
      row.addView(children, new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      return row;
    }
  }

  /** A child row. */
  public static class ExpandedViewHolder extends RecyclerView.ViewHolder {
    public ExpandedViewHolder(View itemView) {
      super(itemView);
    }
  }

  /** The children of one group, bound by the outer adapter. */
  public class ChildListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<?> items;
    public final ExpandableViewHolder expandableViewHolder;
    public final ExpandableGroup expandableType;

    public ChildListAdapter(List<?> items, ExpandableViewHolder expandableViewHolder,
        ExpandableGroup expandableType) {
      this.items = items;
      this.expandableViewHolder = expandableViewHolder;
      this.expandableType = expandableType;
    }

    @Override public int getItemCount() {
      return items.size();
    }

    @NonNull @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      // This reaches the outer adapter's hook because ChildListAdapter is an inner, non-static
      // class.
      return onCreateExpandedViewHolder(parent);
    }

    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      // The hook also receives this adapter, so it can reach the group and the group's holder.
      onBindExpandedViewHolder((ExpandedViewHolder) holder, items.get(position), this);
    }
  }
}
