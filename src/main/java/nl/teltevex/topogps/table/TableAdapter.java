package nl.teltevex.topogps.table;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import nl.teltevex.topogps.tools.functional.FList;

/**
 * ListAdapter over table rows. It wraps the list it is given, so rows added to that list show
 * after notifyDataSetChanged. Each row layout is a view type, so a view is reused only for a row
 * of the layout it was inflated from; every getView binds the row to its view.
 */
public class TableAdapter extends BaseAdapter {

  private final LayoutInflater inflater;
  private List<? extends BaseTableRow> items;
  private boolean allEnabled = true;

  /**
   * Layouts in the order they were first seen; the index is the view type.
   */
  private final FList<Integer> layoutResourceIDs = new FList<>();
  /**
   * A ListView asks for the count once, when the adapter is set, so it is fixed at the first
   * request; layouts first seen after that get no view type and are not recycled.
   */
  private int viewTypeCount = 0;

  public TableAdapter(Context context, List<? extends BaseTableRow> items) {
    this.inflater = LayoutInflater.from(context);
    this.items = items;
  }

  public void setItems(List<? extends BaseTableRow> items) {
    this.items = items;
    notifyDataSetChanged();
  }

  /**
   * Whether the rows can be tapped and selected.
   */
  public void setAllEnabled(boolean allEnabled) {
    this.allEnabled = allEnabled;
    notifyDataSetChanged();
  }

  @Override
  public boolean areAllItemsEnabled() {
    return allEnabled;
  }

  @Override
  public boolean isEnabled(int position) {
    return allEnabled;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public BaseTableRow getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return items.get(position).getID();
  }

  @Override
  public int getViewTypeCount() {
    if (viewTypeCount == 0) {
      for (BaseTableRow row : items) layoutIndex(row.layoutResourceID());
      viewTypeCount = Math.max(1, layoutResourceIDs.size());
    }
    return viewTypeCount;
  }

  @Override
  public int getItemViewType(int position) {
    final int type = layoutIndex(items.get(position).layoutResourceID());
    return type < getViewTypeCount() ? type : IGNORE_ITEM_VIEW_TYPE;
  }

  private int layoutIndex(int layoutResourceID) {
    int index = layoutResourceIDs.indexOf(layoutResourceID);
    if (index < 0) {
      layoutResourceIDs.add(layoutResourceID);
      index = layoutResourceIDs.size() - 1;
    }
    return index;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    final BaseTableRow row = items.get(position);
    View rowView = convertView;
    if (rowView == null) {
      rowView = inflater.inflate(row.layoutResourceID(), parent, false);
      row.init(rowView);
    }
    row.update(rowView);
    return rowView;
  }
}
