package nl.teltevex.topogps.table;

/**
 * Look of a ButtonRow's button: a text button, a filled button or an outlined button.
 */
public enum ButtonType {
  TEXT,
  NORMAL,
  OUTLINED
}
