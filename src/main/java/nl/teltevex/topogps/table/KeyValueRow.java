package nl.teltevex.topogps.table;

import java.util.List;

import de.rdzl.topo.gps.R;

import nl.teltevex.topogps.misc.DisplayProperties;

/**
 * Row with a key and its value.
 */
public class KeyValueRow extends KeyRow {

  public KeyValueRow(DisplayProperties displayProperties, String key, String value, long id) {
    super(displayProperties);
    setKey(key);
    setValue(value);
    setID(id);
  }

  public void setValue(String value) {
    setText(R.id.row_keyvalue_value, value);
  }

  /**
   * Gives the key rows among rows one key width: the widest suggested key width plus margin, in
   * pixels. Other rows are left as they are.
   */
  public static void alignKeyRows(List<? extends BaseTableRow> rows, int margin) {
    int maxKeyWidth = 0;
    for (BaseTableRow row : rows) {
      if (row instanceof KeyRow) maxKeyWidth = Math.max(maxKeyWidth, ((KeyRow) row).getSuggestedKeyWidth());
    }
    for (BaseTableRow row : rows) {
      if (row instanceof KeyRow) ((KeyRow) row).setKeyWidth(maxKeyWidth + margin);
    }
  }

  /**
   * alignKeyRows for the last count rows only.
   */
  public static void alignLastKeyRows(List<? extends BaseTableRow> rows, int margin, int count) {
    alignKeyRows(rows.subList(Math.max(0, rows.size() - count), rows.size()), margin);
  }

  @Override
  public int keyResourceID() {
    return R.id.row_keyvalue_key;
  }

  @Override
  public int layoutResourceID() {
    return R.layout.row_keyvalue;
  }
}
