/*
 * Adds a unit label that trails the typed value: the label is hidden while the input is empty and
 * otherwise sits just to the right of the text. update() registers this row as a TextWatcher on
 * the input and keeps a reference to the unit TextView. Each text change then recomputes the
 * label's left margin from the measured width of the text.
 */
package nl.teltevex.topogps.table;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.rdzl.topo.gps.R;

import nl.teltevex.topogps.misc.DisplayProperties;
import nl.teltevex.topogps.misc.ListViewEditText;
import nl.teltevex.topogps.misc.TL;
import nl.teltevex.topogps.tools.EditTextTools;

public class TitleEditUnitRow extends TitleEditRow implements TextWatcher {

	private TextView unitTextView;

	public TitleEditUnitRow(DisplayProperties displayProperties, String title, String hint, boolean requestFocus, long id) {
		super(displayProperties, title, hint, requestFocus, id);
	}

	public TitleEditUnitRow(DisplayProperties displayProperties, String title, String hint, boolean requestFocus) {
		super(displayProperties, title, hint, requestFocus);
	}

	/*
	 * UNIT
	 * 
	 */

	public void setUnit(String unit) {
		setText(R.id.row_title_edit_unit, unit);
	}

	public String getUnit() {
		return getTextString(R.id.row_title_edit_unit);
	}

	/*

	UPDATE

	 */

	public void update(View rowView) {
		super.update(rowView);

		if (rowView == null) {
			return;
		}

		try {
			/*
			 * Listen to text changes in the editText view:
			 */
			View inputView = rowView.findViewById(R.id.row_title_edit_input);
			if (inputView instanceof ListViewEditText) {
				ListViewEditText editText = (ListViewEditText) inputView;
				// Takes off a watcher that a former row left on this field, so typing moves only
				// this row's unit label.
				EditTextTools.takeOffFormerTextWatcher(this, editText);
				editText.addTextChangedListener(this);
			}
			View unitView = rowView.findViewById(R.id.row_title_edit_unit);
			if (unitView instanceof TextView) {
				unitTextView = (TextView) unitView;
				// The label is made unfocusable so taps and focus moves land on the input rather
				// than on the unit.
				unitTextView.setFocusable(false);
				unitTextView.setFocusableInTouchMode(false);
				updateUnitPosition();
			}
		} catch (Exception e) {
			// some edittext of textview is not found...
		}

	}

	@Override
	public void afterTextChanged(Editable s) {
		TL.v(this, "Should Update unit position");
		updateUnitPosition();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	public void updateUnitPosition() {
		TL.v(this, "Update unit position");
		String text = getInput();

		if(text == null || text.isEmpty()){
			/*
			 * Hide unit:
			 */
			unitTextView.setVisibility(View.INVISIBLE);
		} else {
			/*
			 * Show unit:
			 */
			unitTextView.setVisibility(View.VISIBLE);

			/*
			 * Reposition unit textview:
			 */
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) unitTextView.getLayoutParams();
			/*
			 * Calculate left edge coordinate of unit text view:
			 */
			int previousTextWidth = getSuggestedWidthOfString(text);

			// Left margin = text width + 23 points converted to pixels. Example: text 120 px wide,
			// with 23 points giving 46 px, yields a margin of 166 px.
			float paddingPoints = 23;
			int paddingPixels = displayProperties.pointsToPixels(paddingPoints);
			int spacingPixels = previousTextWidth + paddingPixels;
			lp.leftMargin = spacingPixels;
			unitTextView.setLayoutParams(lp);
		}
	}

	// BASEROW

	public int layoutResourceID() {
		return R.layout.row_title_edit_unit;
	}

}
