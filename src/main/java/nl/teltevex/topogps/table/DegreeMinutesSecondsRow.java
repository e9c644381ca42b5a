/*
 * Input row for a coordinate in whole degrees, whole minutes and decimal seconds, with a two-entry
 * hemisphere spinner. The three field texts go through the base row's text storage and the
 * hemisphere through spinnerItemPosition. On every update both are written into the view, the
 * three edit fields are bound, and a focus request made before binding is replayed. Spinner entry
 * 0 maps to sign +1 and entry 1 to sign -1.
 */
package nl.teltevex.topogps.table;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import de.rdzl.topo.gps.R;

import java.util.Date;

import nl.teltevex.topogps.misc.DisplayProperties;
import nl.teltevex.topogps.misc.TL;
import nl.teltevex.topogps.tools.EditTextTools;
import nl.teltevex.topogps.tools.functional.Predicate;

public class DegreeMinutesSecondsRow extends KeyRow implements TextWatcher, AdapterView.OnItemSelectedListener, View.OnFocusChangeListener {

  /**
   * These three predicates are applied to their fields by setInputBounds on each bind, so they
   * must be set before update to affect the current view.
   */
  public Predicate<String> degreesInputPredicate = null;
  public Predicate<String> minutesInputPredicate = null;
  public Predicate<String> secondsInputPredicate = null;

  private ArrayAdapter<String> adapter;
  private boolean didSetupSpinner =false;
  private SpinnerRowListener spinnerRowListener;
  private SliderRowListener sliderRowListener;
  /**
   * Hemisphere entry restored into the spinner at each update; 0 positive, 1 negative.
   */
  private int spinnerItemPosition;
  /**
   * True while a focus request waits for a bound view or for its repeat within one second.
   */
  private boolean requestFocus;
  private int initialHemisphereSign;
  /**
   * Field that a pending focus request targets; it is set by requestFocusForResourceID.
   */
  private int requestFocusID;
  private EditText degreesEditText;
  private EditText minutesEditText;
  private EditText secondsEditText;
  /**
   * Milliseconds of the first replayed autofocus; 0 until one happens.
   */
  private long lastFocusChange = 0;

  public DegreeMinutesSecondsRow(final DisplayProperties displayProperties, final Context context, final String key, final String subkey1, final String subkey2) {
    super(displayProperties);
    setKey(key);
    adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    // Entry order fixes the mapping: the first label is position 0, the second position 1.
    adapter.add(subkey1);
    adapter.add(subkey2);

    setDegrees("");
    setMinutes("");
    setSeconds("");
  }

  public void setSpinnerRowListener(SpinnerRowListener listener){
    this.spinnerRowListener = listener;
  }

  @Override
  public void init(final View v) {
    super.init(v);

    // Degrees and minutes take whole numbers; only seconds take a decimal part.
    setInputTypeUnsignedInteger(R.id.row_dms_degrees);
    setInputTypeUnsignedInteger(R.id.row_dms_minutes);
    setInputTypeUnsignedDecimal(R.id.row_dms_seconds);
  }

  @Override
  public int keyResourceID() {
    return R.id.row_dms_title;
  }

  @Override
  public int layoutResourceID() {
    return R.layout.row_dms;
  }

  @Override
  public void update(View v) {
    super.update(v);

    if (v == null) return;

    final Spinner s = v.findViewById(R.id.row_dms_spinner);
    s.setAdapter(adapter);

    // Existing listener comment holds; the pair of calls keeps the restore from reaching the
    // spinner listener.
    s.setOnItemSelectedListener(null);                 //disable listener before setting selection
    s.setSelection(spinnerItemPosition);
    s.setOnItemSelectedListener(this);

    if (requestFocus) {
      // Any failure, such as no view for requestFocusID, is swallowed, and the flag then stays as
      // it was.
      try {
        TL.v(this, "REQUEST FOCUS (AUTOFOCUS)");
        final EditText focusEditText = v.findViewById(requestFocusID);
        focusEditText.setFocusable(true);
        final long focusTime = new Date().getTime();
        // The first replay focuses and records the time, keeping the flag. A later update focuses
        // once more if under 1000 ms has passed, or clears without focusing otherwise. Example: t,
        // t+400 ms focuses and clears; t, t+2000 ms only clears.
        if (lastFocusChange == 0) {
          focusEditText.requestFocus();
          lastFocusChange = focusTime;
        } else {
          if (focusTime - lastFocusChange < 1000) {
            focusEditText.requestFocus();
            requestFocus = false;
          } else {
            requestFocus = false;
          }
        }
      } catch (Exception e) {
      }
    }
    setInputBounds(v);
  }

  @Override
  public void requestFocus() {
    // The minutes field is the default target, not degrees or seconds.
    requestFocusForResourceID(R.id.row_dms_minutes);
  }

  @Override
  public void clearFocus() {
    // Clearing the flag stops a later update from replaying a focus request.
    requestFocus = false;
    clearFocus(R.id.row_dms_degrees);
    clearFocus(R.id.row_dms_minutes);
    clearFocus(R.id.row_dms_seconds);
  }

  public void setFocusable(final boolean focusable) {
    setFocusable(R.id.row_dms_degrees, focusable);
    setFocusable(R.id.row_dms_minutes, focusable);
    setFocusable(R.id.row_dms_seconds, focusable);
  }

  public void requestFocusForResourceID(final int resID) {
    try {
      requestFocusID = resID;
      // With no view yet, the request waits for update to carry it out.
      if (v == null) {
        requestFocus = true;
      } else {
        final EditText focusEditText = v.findViewById(resID);
        focusEditText.setFocusable(true);
        focusEditText.requestFocus();
      }
    } catch (Exception e) {
    }
  }

  private void setInputBounds(View v) {
    degreesEditText = v.findViewById(R.id.row_dms_degrees);
    if (degreesEditText != null) {
      // The watcher of the row that had the field before is taken off, so each field holds one.
      EditTextTools.takeOffFormerTextWatcher(this, degreesEditText);
      degreesEditText.addTextChangedListener(this);
      degreesEditText.setOnFocusChangeListener(this);

      EditTextTools.setInputPredicate(degreesInputPredicate, degreesEditText);
    }

    minutesEditText = v.findViewById(R.id.row_dms_minutes);
    if (minutesEditText != null) {
      EditTextTools.takeOffFormerTextWatcher(this, minutesEditText);
      minutesEditText.addTextChangedListener(this);
      minutesEditText.setOnFocusChangeListener(this);

      EditTextTools.setInputPredicate(minutesInputPredicate, minutesEditText);
    }

    secondsEditText = v.findViewById(R.id.row_dms_seconds);
    // The seconds field gets the same binding as the other two: its former watcher is taken off,
    // then this row's watcher, focus listener and predicate are added.
    if (secondsEditText != null) {
      EditTextTools.takeOffFormerTextWatcher(this, secondsEditText);
      secondsEditText.addTextChangedListener(this);
      secondsEditText.setOnFocusChangeListener(this);

      EditTextTools.setInputPredicate(secondsInputPredicate, secondsEditText);
    }
  }

  public int getHemisphereSign() {
    // When bound, the live selection is read and cached. Example: position 0 gives +1.
    if (v != null) {
      final Spinner spinner = v.findViewById(R.id.row_dms_spinner);
      if (spinner != null) {
        spinnerItemPosition = spinner.getSelectedItemPosition();
      }
    }
    return spinnerItemPosition == 0 ? 1 : -1;
  }

  public void setHemisphereSign(final int hemisphereSign) {
    // Only values above zero map to entry 0, so both 0 and -1 select entry 1 and read back as -1.
    spinnerItemPosition = hemisphereSign > 0 ? 0 : 1;

    if (v != null) {
      final Spinner spinner = v.findViewById(R.id.row_dms_spinner);
      if (spinner != null) {
        spinner.setSelection(spinnerItemPosition);
      }
    }
  }

  public void setDegrees(String degrees) {
    setText(R.id.row_dms_degrees, degrees);
  }

  public void setMinutes(String minutes) {
    setText(R.id.row_dms_minutes, minutes);
  }

  public void setSeconds(String seconds) {
    setText(R.id.row_dms_seconds, seconds);
  }

  public String getDegrees() {
    return getTextString(R.id.row_dms_degrees);
  }

  public String getMinutes() {
    return getTextString(R.id.row_dms_minutes);
  }

  public String getSeconds() {
    return getTextString(R.id.row_dms_seconds);
  }

  @Override
  public void onItemSelected(final AdapterView<?> parent, final View v, final int position, final long id) {
    // Stored so the choice survives rebinding, then passed on with the adapter id.
    spinnerItemPosition = position;
    if(spinnerRowListener!=null) {
      spinnerRowListener.didSelectSpinnerItemPosition(position, id);

    }
  }

  @Override
  public void onFocusChange(final View v, final boolean hasFocus) {
    TL.v(this,"FOCUS CHANGE id: " + hasFocus + " id: " + getID());
    // A field that gains focus gets its cursor moved to the end of its text.
    if(hasFocus) {
      if(v instanceof EditText) {
        setCursorPositionToEndOfInput((EditText)v);
      }
    }
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {}

  /**
   * The watcher callbacks here are empty.
   */
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {}

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override
  public void afterTextChanged(Editable s) {}

}
