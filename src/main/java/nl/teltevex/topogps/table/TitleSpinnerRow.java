package nl.teltevex.topogps.table;

/**
 * Title with a spinner of items. SettingsFragment only declares a field of this type and never
 * creates one, so the type is all that is needed.
 */
public abstract class TitleSpinnerRow extends BaseTableRow {
}
