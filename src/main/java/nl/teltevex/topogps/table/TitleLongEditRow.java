/*
 * Shows a title with a multi-line text field whose contents are kept in the input field rather
 * than in the view. update() binds the field: it applies the input type, swaps the text watcher,
 * copies the stored text in, and attaches the focus listener and an optional editor-action
 * listener. afterTextChanged copies each edit back, so getInput() works whether or not a view is
 * bound. Autofocus is tried on the first update() and once more within one second, and it focuses
 * the whole row view.
 */
package nl.teltevex.topogps.table;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import de.rdzl.topo.gps.R;

import java.util.Date;

import nl.teltevex.topogps.tools.EditTextTools;

public class TitleLongEditRow extends BaseTableRow implements TextWatcher, View.OnFocusChangeListener {

	public TitleLongEditRow(){}
	
	public TitleLongEditRow(String title, String input, boolean requestFocus, long id){
		this.setTitle(title);
		this.setInput(input);
		this.requestFocus = requestFocus;
		this.setID(id);
	}
	
	public void update(View rowView){
		super.update(rowView);
		
		if(rowView == null){
			return;
		}
		
		if(requestFocus){
			long now = new Date().getTime();
			if(lastFocusChange == 0){
				rowView.requestFocus();
				lastFocusChange = now;
			} else if((now - lastFocusChange) < 1000){ // try again within one second
				rowView.requestFocus();
				requestFocus = false;
			} else {
				requestFocus = false;
			}
		}
		
		try {
			EditText editInput;
			editInput = rowView.findViewById(R.id.row_title_longedit_input);
			editInput.setInputType(editInputMask);
			// The watcher of the row that had the field before is taken off, so each field holds one.
			EditTextTools.takeOffFormerTextWatcher(this, editInput);
			// Setting the text after the former watcher is removed and before this one is added
			// means filling the field does not fire afterTextChanged.
			editInput.setText(input);
			editInput.setOnFocusChangeListener(this);
			if(onEditorActionListener != null){
				editInput.setOnEditorActionListener(onEditorActionListener);
			}
			editInput.addTextChangedListener(this);
		} catch (Exception e) {
			// rowView does not contain a title_editvalue view
			return;
		}
	}
	
	// FOCUS
	private boolean requestFocus;
	private long lastFocusChange = 0; 
	@Override
	public void clearFocus() {
		// Without a bound view only the pending autofocus is dropped; otherwise focus is cleared
		// on the whole row view.
		if(v == null){
			requestFocus = false;
		} else {
			v.clearFocus();
		}
	}

	// SETTERS

	public void setTitle(String title){
		this.setText(R.id.row_title_longedit_title, title);
	}

	public void setInput(String input){
		this.input = input;
	}

	/**
	 * Multi-line text is the default; setEditInputType only changes what the next update()
	 * applies.
	 */
	private int editInputMask = InputType.TYPE_CLASS_TEXT
			| InputType.TYPE_TEXT_FLAG_MULTI_LINE;

	public void setEditInputType(int mask){
		editInputMask = mask;
	}
	
	private TextView.OnEditorActionListener onEditorActionListener = null;
	
	public void setOnEditorActionListener(
			TextView.OnEditorActionListener onEditorActionListener) {
		this.onEditorActionListener = onEditorActionListener;
	}

	// GETTERS

	public String getInput(){
		return input;
	}

	private String input;

	// TEXT WATCHER
	@Override
	public void beforeTextChanged(CharSequence s, int start,
			int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		input = editable.toString();
	}
	
	// FOCUS LISTENER
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus){
			setCursorPositionToEndOfInput();
		}
	}

	// TOOLS

	private void setCursorPositionToEndOfInput(){
		if(v == null){
			return;
		}
		try {
			EditText editInput = v.findViewById(R.id.row_title_longedit_input);
			Editable editable = editInput.getText();
			// The cursor is set to the text length, e.g. 12 for a 12-character text, so it sits
			// after the last character.
			int pos = editable.length();
			editInput.setSelection(pos, pos);
		} catch (Exception e) {}
	}

	// BASEROW

	public int layoutResourceID(){
		return R.layout.row_title_longedit;
	}
}
