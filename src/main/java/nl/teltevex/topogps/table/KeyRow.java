package nl.teltevex.topogps.table;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import nl.teltevex.topogps.misc.DisplayProperties;

/**
 * Row that starts with a key text; the key's width can be fixed so the keys of several rows line
 * up (see KeyValueRow.alignKeyRows).
 */
public abstract class KeyRow extends BaseTableRow {

  /**
   * Font size of the key and input texts in the row layouts.
   */
  private static final float FONT_SIZE_IN_SCALED_POINTS = 18;

  protected DisplayProperties displayProperties;
  private int keyWidth = 0;

  public KeyRow(DisplayProperties displayProperties) {
    super();
    this.displayProperties = displayProperties;
  }

  public abstract int keyResourceID();

  public void setKey(CharSequence key) {
    setText(keyResourceID(), key);
  }

  public String getKeyString() {
    return getTextString(keyResourceID());
  }

  /**
   * Width of the key view in pixels; 0 leaves the layout's own width.
   */
  public void setKeyWidth(int keyWidth) {
    this.keyWidth = keyWidth;
    updateKeyWidth();
  }

  public int getKeyWidth() {
    return keyWidth;
  }

  @Override
  public void update(View rowView) {
    super.update(rowView);
    if (rowView != null) updateKeyWidth();
  }

  private void updateKeyWidth() {
    if (v == null || keyWidth == 0) return;
    final View key = v.findViewById(keyResourceID());
    if (key == null) return;
    final ViewGroup.LayoutParams params = key.getLayoutParams();
    params.width = keyWidth;
    key.setLayoutParams(params);
  }

  /**
   * Width in pixels that the key text takes.
   */
  public int getSuggestedKeyWidth() {
    return getSuggestedWidthOfString(getTextStringFromResourceMap(keyResourceID()));
  }

  /**
   * Width in pixels of text in the row's font.
   */
  public int getSuggestedWidthOfString(String text) {
    return widthOfTextWidthSize(text, displayProperties.scaledPointsToPixels(FONT_SIZE_IN_SCALED_POINTS));
  }

  /**
   * Width in pixels of text drawn at fontSizeInPixels, rounded up; 0 for null.
   */
  public static int widthOfTextWidthSize(String text, float fontSizeInPixels) {
    if (text == null) return 0;
    final Paint paint = new Paint();
    paint.setTextSize(fontSizeInPixels);
    return (int) Math.ceil(paint.measureText(text));
  }
}
