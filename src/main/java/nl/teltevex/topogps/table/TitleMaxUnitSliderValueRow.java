/*
 * Turns the unit slider into a maximum setting where the top of the scale means no limit. Any
 * value that rounds to 1000 or more reads back as NaN and shows as an infinity sign, and a NaN
 * written in is stored as 1000.
 */
package nl.teltevex.topogps.table;

import de.rdzl.topo.gps.R;

import java.util.Locale;

import nl.teltevex.topogps.misc.DisplayProperties;

public class TitleMaxUnitSliderValueRow extends TitleUnitSliderValueRow {

	public TitleMaxUnitSliderValueRow(DisplayProperties displayProperties, String title, long id) {
		super(displayProperties, title, id);
	}

	public void updateUnitTextView(){
		String text;
		if(Double.isNaN(this.getLengthInUnit())){
			text = "\u221e " + unit;
		} else {
			text = String.format(Locale.getDefault(), "%d %s", (int) Math.round(getLengthInUnit()), unit);
		}
		this.setText(R.id.row_title_slider_unit, text);
	}

	public void setLengthInUnit(double max){
		if(Double.isNaN(max)){
			max = 1000;
		}
		super.setLengthInUnit(max);
	}

	public double getLengthInUnit(){
		double rv = super.getLengthInUnit();
		if(Math.round(rv) >= 1000){
			rv = Double.NaN;
		}
		return rv;
	}
}
