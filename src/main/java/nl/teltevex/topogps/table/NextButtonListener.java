package nl.teltevex.topogps.table;

/**
 * Told when the keyboard's Next or Done action is pressed in an edit row.
 */
public interface NextButtonListener {
  void didPressNextButton(BaseTableRow row);
}
