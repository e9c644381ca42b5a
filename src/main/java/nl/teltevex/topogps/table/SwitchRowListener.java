/*
 * TitleSwitchRow calls this with the switch's new state and its own row id.
 */
package nl.teltevex.topogps.table;

public interface SwitchRowListener {
  void didChangeSwitchState(boolean isChecked, long rowId);
}
