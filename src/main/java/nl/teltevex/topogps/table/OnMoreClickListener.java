/*
 * Callback that receives the long id of the row whose more button was clicked.
 */
package nl.teltevex.topogps.table;

public interface OnMoreClickListener {
  void didClickOnMoreButtonWithID(long id);
}
