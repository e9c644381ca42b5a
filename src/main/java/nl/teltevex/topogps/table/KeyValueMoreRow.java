package nl.teltevex.topogps.table;

import de.rdzl.topo.gps.R;

import nl.teltevex.topogps.misc.DisplayProperties;

/**
 * Key/value row with a "more" mark, for a row whose tap opens another screen.
 */
public class KeyValueMoreRow extends KeyValueRow {

  public KeyValueMoreRow(DisplayProperties displayProperties, String key, String value, long id) {
    super(displayProperties, key, value, id);
  }

  @Override
  public int layoutResourceID() {
    return R.layout.row_keyvalue_more;
  }
}
