/*
 * Adds a "more" button beside the input of the title/edit row and reports its taps to an
 * OnMoreClickListener along with the row's ID. update() sets this row as both touch and click
 * listener on that button. The touch handler shows a translucent highlight while the button is
 * pressed and turns a release into a click, which onClick forwards.
 */
package nl.teltevex.topogps.table;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import de.rdzl.topo.gps.R;

import nl.teltevex.topogps.misc.DisplayProperties;

public class TitleEditMoreRow extends TitleEditRow implements View.OnTouchListener, View.OnClickListener {

	private OnMoreClickListener onMoreClickListener;

	public TitleEditMoreRow(DisplayProperties displayProperties, String title, String hint, OnMoreClickListener onMoreClickListener, boolean requestFocus, long id) {
		super(displayProperties, title, hint, requestFocus, id);
		this.onMoreClickListener = onMoreClickListener;
	}

	// ROW OVERRIDES

	@Override
	public void update(View rowView) {
		super.update(rowView);
		if(rowView != null){
			View moreView  = rowView.findViewById(R.id.row_title_edit_more);		
			moreView.setOnClickListener(this);
			moreView.setOnTouchListener(this);
		}
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
			view.setBackgroundColor(0x6633B5E5);
			return true;
		} else if(motionEvent.getAction() == MotionEvent.ACTION_UP){
			view.setBackgroundColor(Color.TRANSPARENT);
			// Because onTouch consumes the down event, the release has to trigger performClick
			// itself so that onClick still runs.
			view.performClick();
			return true;
		} else if(motionEvent.getAction() == MotionEvent.ACTION_CANCEL){
			view.setBackgroundColor(Color.TRANSPARENT);
			return true;
		}
		return false;
	}

	// VIEW.ONCLICKLISTENER

	public void onClick(View v) {
		onMoreClickListener.didClickOnMoreButtonWithID(getID());
	}

	// BASEROW
	public int layoutResourceID(){
		return R.layout.row_title_edit_more;
	}

}
