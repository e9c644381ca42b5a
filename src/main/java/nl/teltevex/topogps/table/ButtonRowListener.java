/*
 * Callback for a tap on a row's button, given by its index.
 */
package nl.teltevex.topogps.table;

public interface ButtonRowListener {
  void onButtonClick(int buttonIndex);
}
