/*
 * Callback that receives the chosen item position and the long id of the row.
 */
package nl.teltevex.topogps.table;

public interface SpinnerRowListener {
  void didSelectSpinnerItemPosition(int position, long id);
}
