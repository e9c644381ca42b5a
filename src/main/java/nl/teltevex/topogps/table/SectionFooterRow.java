/*
 * Table row showing a single explanatory text in the row_section_footer layout. The text is set at
 * construction and can be replaced later through setDescription.
 */
package nl.teltevex.topogps.table;

import de.rdzl.topo.gps.R;

/**
 * Explanation below a section of rows.
 */
public class SectionFooterRow extends BaseTableRow {

  public SectionFooterRow(String description) {
    super();
    setDescription(description);
  }

  public void setDescription(String description) {
    setText(R.id.row_section_footer_description, description);
  }

  /**
   * TableAdapter turns this layout id into the row's view type, so footer views are reused only
   * for other footers.
   */
  @Override
  public int layoutResourceID() {
    return R.layout.row_section_footer;
  }
}
