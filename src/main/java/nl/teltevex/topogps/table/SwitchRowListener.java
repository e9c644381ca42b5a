package nl.teltevex.topogps.table;

public interface SwitchRowListener {
  void didChangeSwitchState(boolean didChangeSwitchState, long rowId);
}
