/*
 * Row showing two key/value pairs whose key labels can share a forced pixel width. The width is
 * applied to both labels whenever it is set on a bound row and again on every update.
 * getSuggestedKeyWidth measures both keys so callers can choose that width.
 */
package nl.teltevex.topogps.table;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.rdzl.topo.gps.R;

import nl.teltevex.topogps.misc.DisplayProperties;

public class DoubleKeyValueRow extends BaseTableRow {

  /**
   * Width in pixels for both key labels; 0 leaves the width the layout gives them.
   */
  private int keyWidth;
  /**
   * Font size in scaled points, used only to measure key text in getSuggestedKeyWidth.
   */
  private float fontSizeInScaledPoints=18;
  private DisplayProperties displayProperties;

  public DoubleKeyValueRow() {
    super();
  }

  public DoubleKeyValueRow(final DisplayProperties displayProperties, final String key1, final String value,
                           final String key2, final String value2, final long id) {
    super();
    this.displayProperties = displayProperties;

    setKey1(key1);
    setValue1(value);
    setKey2(key2);
    setValue2(value2);

    setID(id);
  }

  public void setKeyWidth(int keyWidth){
    this.keyWidth=keyWidth;
    updateKeyWidth();
  }
  public int getKeyWidth(){
    return this.keyWidth;
  }

  public void setKey1(String key1) {
    setText(R.id.row_doublekeyvalue_key1, key1);
  }

  public void setValue1(String value1) {
    setText(R.id.row_doublekeyvalue_value1, value1);
  }

  public void setKey2(String key2) {
    setText(R.id.row_doublekeyvalue_key2, key2);
  }

  public void setValue2(String value2) {
    setText(R.id.row_doublekeyvalue_value2, value2);
  }

  @Override
  public void update(View v) {
    super.update(v);
    if (v != null){
      updateKeyWidth();
    }
  }

  protected void updateKeyWidth(){
    updateKeyWidth(R.id.row_doublekeyvalue_key1);
    updateKeyWidth(R.id.row_doublekeyvalue_key2);
  }

  protected void updateKeyWidth(int keyID){
    // On an unbound row nothing is resized now; update applies the width after binding.
    if (v==null) return;
    // A missing label or absent layout params raises an exception that is swallowed, leaving the
    // label unchanged.
    try {
      if (keyWidth != 0) {
        final TextView key = v.findViewById(keyID);
        final ViewGroup.LayoutParams params = key.getLayoutParams();
        params.width = keyWidth;
        key.setLayoutParams(params);
      }
    } catch (Exception e) {
    }
  }

  public int getSuggestedKeyWidth() {
    // Converts 18 sp to pixels, measures each stored key text at that size and returns the wider
    // result, so one width fits both labels.
    final float fontSizeInPixels = displayProperties.scaledPointsToPixels(fontSizeInScaledPoints);
    return Math.max(KeyRow.widthOfTextWidthSize(getTextStringFromResourceMap(R.id.row_doublekeyvalue_key1),fontSizeInPixels),
            KeyRow.widthOfTextWidthSize(getTextStringFromResourceMap(R.id.row_doublekeyvalue_key2),fontSizeInPixels));
  }

  @Override
  public int layoutResourceID(){ return R.layout.row_doublekeyvalue; }
}
