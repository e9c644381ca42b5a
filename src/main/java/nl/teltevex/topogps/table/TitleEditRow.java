/*
 * Shows a title key with a single-line text input. Each time update() binds a view, it applies the
 * input type, the input predicate, the focus listener and the keyboard action button to the input.
 * Values set while no view is bound (input mask, action type, focus request) are kept in fields
 * and applied on the next update(). A Next or Done press from the soft keyboard goes to a
 * NextButtonListener, so a caller can move to the following row. Autofocus is requested on the
 * first update() and once more if another update follows within one second.
 */
package nl.teltevex.topogps.table;

import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import de.rdzl.topo.gps.R;

import java.util.Date;

import nl.teltevex.topogps.misc.DisplayProperties;
import nl.teltevex.topogps.misc.TL;
import nl.teltevex.topogps.tools.EditTextTools;
import nl.teltevex.topogps.tools.functional.Predicate;

public class TitleEditRow extends KeyRow implements TextView.OnEditorActionListener, View.OnFocusChangeListener {

    public TitleEditRow(DisplayProperties displayProperties, String title, String hint, boolean requestFocus, long id) {
        super(displayProperties);
        this.setTitle(title);
        this.setHint(hint);
        this.setID(id);
        this.setInput(null);
        this.requestFocus = requestFocus;
    }

    public TitleEditRow() {
        // -1 serves as the ID when none is given.
        this(null, null, null, false, -1L);
    }

    public TitleEditRow(DisplayProperties displayProperties, String title, String hint, boolean requestFocus) {
        this(displayProperties, title, hint, requestFocus, -1);
    }


    /*

    NEXT LISTENER

     */

    private NextButtonListener nextButtonListener;
    /**
     * Action shown on the keyboard's action key; 0 means update() leaves the IME options and the
     * editor listener untouched.
     */
    private int nextButtonType = EditorInfo.IME_ACTION_NEXT;

    public void setNextButtonType(int nextButtonType) {
        this.nextButtonType = nextButtonType;
    }

    public void setNextButtonListener(NextButtonListener nextButtonListener) {
        this.nextButtonListener = nextButtonListener;
    }

    /*

    UPDATE

     */

    public void update(View rowView) {

        super.update(rowView);

        if (rowView == null) {
            return;
        }

        EditText editInput = rowView.findViewById(R.id.row_title_edit_input);

        if (editInput != null) {
            editInput.setInputType(editInputMask);
            editInput.setOnFocusChangeListener(this);
            EditTextTools.setInputPredicate(inputPredicate, editInput);
            if (nextButtonType != 0) { // 0: No Next Button
                editInput.setOnEditorActionListener(this);
                // Only the action bits are replaced and flags outside IME_MASK_ACTION are kept.
                // Example: options of NO_EXTRACT_UI plus ACTION_DONE with nextButtonType NEXT
                // become NO_EXTRACT_UI plus ACTION_NEXT.
                editInput.setImeOptions((editInput.getImeOptions() & ~EditorInfo.IME_MASK_ACTION) | nextButtonType);
            }
        }

        if (requestFocus && editInput != null) {

            TL.v(this, "REQUEST FOCUS (AUTOFOCUS)");

            // Example: updates at t and at t+400 ms both request focus, and the second clears the
            // flag; a second update at t+1500 ms only clears the flag.
            long now = new Date().getTime();
            if (lastFocusChange == 0) {
                editInput.requestFocus();
                lastFocusChange = now;
            } else if ((now - lastFocusChange) < 1000) { // try again within one second
                editInput.requestFocus();
                requestFocus = false;
            } else {
                requestFocus = false;
            }
        }

    }

    /*

    FOCUS

     */

    public long lastFocusChange = 0;

    private boolean requestFocus = false;

    @Override
    public void requestFocus() {
        // With no bound view the request is deferred to update(); otherwise the input is focused
        // at once.
        if (v == null) {
            requestFocus = true;
        } else {
            EditText editText = v.findViewById(R.id.row_title_edit_input);
            editText.requestFocus();
        }
    }

    @Override
    public void clearFocus() {
        // Clearing the flag first stops a pending autofocus in a later update() from taking the
        // focus back.
        requestFocus = false;
        clearFocus(R.id.row_title_edit_input);
    }


    /*

    SETTERS

     */

    public void setTitle(CharSequence title) {
        // The title is the row's key text, shown in the view named by keyResourceID().
        setKey(title);
    }

    public String getTitle() {
        return getKeyString();
    }

    public void setInput(String input) {
        this.setText(R.id.row_title_edit_input, input);
    }

    public String getInput() {
        return this.getTextString(R.id.row_title_edit_input);
    }

    public void setHint(String hint) {
        this.setHint(R.id.row_title_edit_input, hint);
    }

    public String getHint() {
        return this.getHintString(R.id.row_title_edit_input);
    }

    private int editInputMask = InputType.TYPE_CLASS_TEXT;

    /**
     * Stores the mask for later binds and applies it at once when a view is already bound.
     */
    public void setEditInputType(int mask) {
        this.editInputMask = mask;

        if (v == null) {
            return;
        }
        EditText editInput;
        editInput = v.findViewById(R.id.row_title_edit_input);
        if (editInput != null) {
            editInput.setInputType(this.editInputMask);
        }
    }

    /*

    EDITOR

	 */

    private InputMethodManager inputMethodManager;

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Calls that carry a key event, such as a hardware Enter, are left unhandled; only soft
        // keyboard actions, which arrive with a null event, go on.
        if (event != null)
            return false;

        if (actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_NEXT) {

            if (nextButtonListener != null) {
                nextButtonListener.didPressNextButton(this);
                // Returning true consumes the action so the keyboard's default does not run; with
                // no listener, false lets the default happen.
                return true;
            }

        }
        return false;
    }

    /*

    FOCUS LISTENER

     */

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        TL.v(this, "FOCUS CHANGE hasfocus: " + hasFocus + "view: " + v + " row title: " + getTitle());
        if (hasFocus) {
            // Places the cursor after any existing text when the field gains focus.
            setCursorPositionToEndOfInput(R.id.row_title_edit_input);
        }
    }

    /*

    EDIT PREDICATE

     */

    private boolean canShowHint = false;

    /**
     * Passed to EditTextTools on every update(), so it must be set before the row is bound to take
     * effect.
     */
    public Predicate<String> inputPredicate = null;

    @Override
    public int keyResourceID() {
        return R.id.row_title_edit_title;
    }

    public int layoutResourceID() {
        return R.layout.row_title_edit;
    }

}
