/*
 * Table row showing a title, given once at construction, in the row_section_header layout, which
 * TableAdapter uses as its view type.
 */
package nl.teltevex.topogps.table;

import de.rdzl.topo.gps.R;

/**
 * Title above a section of rows.
 */
public class SectionHeaderRow extends BaseTableRow {

  public SectionHeaderRow(String title) {
    super();
    setText(R.id.row_section_header_title, title);
  }

  @Override
  public int layoutResourceID() {
    return R.layout.row_section_header;
  }
}
