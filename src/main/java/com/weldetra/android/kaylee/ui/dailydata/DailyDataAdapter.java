/*
 * Shows one row per data key in items. Each row's holder is created by reflection from the key's
 * cell class and "layout" attribute, then bound with the value the DailyCellContext holds for that
 * key.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

public class DailyDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Holds the row order; callers fill it and must notify the adapter afterwards.
   */
  public final ArrayList<DdConfMgr.DataKey> items = new ArrayList<>();
  public final DailyCellContext cellContext;

  public DailyDataAdapter(DailyCellContext cellContext) {
    this.cellContext = cellContext;
  }

  @Override public int getItemCount() {
    return items.size();
  }

  @Override public int getItemViewType(int position) {
    // Each position gets its own view type, so onCreateViewHolder can look the key up by type, and
    // a holder is only ever reused for the same row; for example, row 3 has type 3 and is built
    // from items.get(3).
    return position;
  }

  @Override
  @SuppressWarnings("unchecked")
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    DdConfMgr.DataKey dataKey = items.get(viewType);
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(((Integer) dataKey.attributes.get("layout")).intValue(), parent, false);
    try {
      // Each cell class is created reflectively from the class named by its data key
      Class<DailyDataCellBase> cellClass = (Class<DailyDataCellBase>) Class.forName(dataKey.getCellClass().getName());
      Constructor<DailyDataCellBase> constructor =
          cellClass.getConstructor(View.class, DailyCellContext.class);
      return constructor.newInstance(itemView, cellContext);
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    } catch (InstantiationException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
    DailyDataCellBase holder = (DailyDataCellBase) h;
    DdConfMgr.DataKey dataKey = items.get(position);
    holder.dataKey = dataKey;
    holder.loadConfFromDataKey(dataKey);
    holder.setValue(cellContext.getValue(dataKey));

    // A row whose next row is marked isHeader gets a white background; for example, if
    // items.get(5) has isHeader true, row 4 turns white. The last row has no next row and is never
    // changed.
    final int nextViewType = position + 1;
    if (nextViewType < items.size()) {
      DdConfMgr.DataKey nextDataKey = items.get(nextViewType);
      Object isHeader = nextDataKey.attributes.get("isHeader");
      if (isHeader != null && ((Boolean) isHeader).booleanValue()) {
        holder.itemView.setBackgroundColor(Color.WHITE);
      }
    }
  }
}
