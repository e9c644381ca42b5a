/*
 * Reuses the line preview row with all its title, color and width handling, but with the
 * horizontal layout.
 */
package nl.teltevex.topogps.table;

import de.rdzl.topo.gps.R;

import nl.teltevex.topogps.misc.DisplayProperties;

public class TitleLineViewHorizontalRow extends TitleLineViewVerticalRow {

	public TitleLineViewHorizontalRow(DisplayProperties displayProperties, String title, long id) {
		super(displayProperties, title, id);
	}

	@Override
	public int layoutResourceID(){
		return R.layout.row_title_line_view_horizontal;
	}

}
