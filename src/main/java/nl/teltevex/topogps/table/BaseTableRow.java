package nl.teltevex.topogps.table;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import de.rdzl.topo.gps.R;

import java.util.Map;

import nl.teltevex.topogps.tools.functional.FMap;

/**
 * One row of a table (a ListView with a TableAdapter). The row keeps the texts and hints of its
 * views by view id and writes them into the view it is bound to in update, so a recycled view
 * shows this row. v is the bound view, null while the row has none.
 */
public abstract class BaseTableRow {

  protected View v = null;
  private long id = -1;
  private final FMap<Integer, CharSequence> texts = new FMap<>();
  private final FMap<Integer, CharSequence> hints = new FMap<>();
  private final FMap<Integer, Integer> inputTypes = new FMap<>();

  public BaseTableRow() {}

  /*

  ID

   */

  public void setID(long id) {
    this.id = id;
  }

  public long getID() {
    return id;
  }

  /*

  VIEW

   */

  public abstract int layoutResourceID();

  /**
   * Id of the outer view of the row's layout; 0 when the layout names none.
   */
  public int containerResourceID() {
    return 0;
  }

  /**
   * Called once with each view that the adapter inflates for this row, before update.
   */
  public void init(View v) {}

  /**
   * Binds the row to rowView: the row that had this view before lets go of it (keeping what was
   * typed into it), and the stored texts, hints and input types are written into it.
   */
  public void update(View rowView) {
    readInput();
    if (rowView != null) {
      final Object previous = rowView.getTag(R.id.table_row);
      if (previous instanceof BaseTableRow && previous != this) {
        ((BaseTableRow) previous).release();
      }
      rowView.setTag(R.id.table_row, this);
    }
    v = rowView;
    if (v == null) return;

    for (Map.Entry<Integer, Integer> e : inputTypes.entrySet()) {
      final View view = v.findViewById(e.getKey());
      if (view instanceof EditText) ((EditText) view).setInputType(e.getValue());
    }
    for (Map.Entry<Integer, CharSequence> e : texts.entrySet()) {
      final View view = v.findViewById(e.getKey());
      if (view instanceof TextView) ((TextView) view).setText(e.getValue());
    }
    for (Map.Entry<Integer, CharSequence> e : hints.entrySet()) {
      final View view = v.findViewById(e.getKey());
      if (view instanceof TextView) ((TextView) view).setHint(e.getValue());
    }
  }

  private void release() {
    readInput();
    v = null;
  }

  /**
   * Copies the text of the bound view's edit fields into the store.
   */
  private void readInput() {
    if (v == null || v.getTag(R.id.table_row) != this) return;
    for (Map.Entry<Integer, CharSequence> e : texts.entrySet()) {
      final View view = v.findViewById(e.getKey());
      if (view instanceof EditText) e.setValue(((EditText) view).getText().toString());
    }
  }

  /*

  TEXTS

   */

  public void setText(int resourceID, CharSequence text) {
    texts.put(resourceID, text);
    if (v == null) return;
    final View view = v.findViewById(resourceID);
    if (view instanceof TextView) ((TextView) view).setText(text);
  }

  /**
   * The text as the row shows it: for an edit field, what was typed into it.
   */
  public String getTextString(int resourceID) {
    readInput();
    return getTextStringFromResourceMap(resourceID);
  }

  public CharSequence getTextFromResourceMap(int resourceID) {
    return texts.get(resourceID);
  }

  public String getTextStringFromResourceMap(int resourceID) {
    final CharSequence text = texts.get(resourceID);
    return text == null ? null : text.toString();
  }

  public void setHint(int resourceID, String hint) {
    hints.put(resourceID, hint);
    if (v == null) return;
    final View view = v.findViewById(resourceID);
    if (view instanceof TextView) ((TextView) view).setHint(hint);
  }

  public String getHintString(int resourceID) {
    final CharSequence hint = hints.get(resourceID);
    return hint == null ? null : hint.toString();
  }

  /*

  INPUT TYPES

   */

  public void setInputType(int resourceID, int inputType) {
    inputTypes.put(resourceID, inputType);
    if (v == null) return;
    final View view = v.findViewById(resourceID);
    if (view instanceof EditText) ((EditText) view).setInputType(inputType);
  }

  public void setInputTypeUnsignedInteger(int resourceID) {
    setInputType(resourceID, InputType.TYPE_CLASS_NUMBER);
  }

  public void setInputTypeUnsignedDecimal(int resourceID) {
    setInputType(resourceID, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
  }

  /*

  FOCUS

   */

  public void requestFocus() {
    if (v != null) v.requestFocus();
  }

  public void clearFocus() {
    if (v != null) v.clearFocus();
  }

  public void clearFocus(int resourceID) {
    if (v == null) return;
    final View view = v.findViewById(resourceID);
    if (view != null) view.clearFocus();
  }

  /**
   * Works on the bound view only.
   */
  public void setFocusable(int resourceID, boolean focusable) {
    if (v == null) return;
    final View view = v.findViewById(resourceID);
    if (view == null) return;
    view.setFocusable(focusable);
    view.setFocusableInTouchMode(focusable);
  }

  public void setCursorPositionToEndOfInput(int resourceID) {
    if (v == null) return;
    final View view = v.findViewById(resourceID);
    if (view instanceof EditText) setCursorPositionToEndOfInput((EditText) view);
  }

  public void setCursorPositionToEndOfInput(EditText editText) {
    final int end = editText.getText().length();
    editText.setSelection(end, end);
  }
}
