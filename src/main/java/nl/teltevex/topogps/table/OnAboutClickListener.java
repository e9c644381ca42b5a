/*
 * Callback that receives one long id when an about button is clicked, so the implementer can tell
 * which row it was.
 */
package nl.teltevex.topogps.table;

public interface OnAboutClickListener {
  void didClickOnAboutButtonWithID(long id);
}
