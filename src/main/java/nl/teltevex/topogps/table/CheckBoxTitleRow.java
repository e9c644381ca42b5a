/*
 * Table row with a title, an optional description and a checkbox whose state lives in the checked
 * field. Each bind pushes that state into the view. It then wires the checkbox and its text
 * container so user toggles update the field and notify the Listener with the row id.
 */
package nl.teltevex.topogps.table;

import android.view.View;

import com.google.android.material.checkbox.MaterialCheckBox;

import de.rdzl.topo.gps.R;

import nl.teltevex.topogps.misc.TL;

public class CheckBoxTitleRow extends BaseTableRow {

  @FunctionalInterface
  public interface Listener {
    void didUpdateCheckBox(boolean checkBoxChecked, long id);
  }

  private boolean checked;
  private MaterialCheckBox checkBox;
  private Listener listener;

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  public CheckBoxTitleRow (final long id){
    this("", false, id);
  }

  public CheckBoxTitleRow(final CharSequence title, final boolean checked, final long id){
    this.checked=checked;
    setID(id);
    setTitle(title);
  }

  @Override
  public void update(View v) {
    super.update(v);
    if (v == null) return;

    TL.v(this, "CHECKBOX ROW UPDATE: id = " + getID());

    checkBox = v.findViewById(R.id.row_checkbox_checkbox);
    if (checkBox != null) {
      // The change listener is removed first, so restoring the stored state into the view does not
      // fire a change callback.
      checkBox.setOnCheckedChangeListener(null);
      checkBox.setChecked(checked);
      checkBox.setOnCheckedChangeListener((cb, isChecked) -> {
        checked = isChecked;
        TL.v(this, "CHECKBOX STATE CHANGED: " + isChecked + " checkbox checked: " + cb.isChecked());
        if (listener != null) listener.didUpdateCheckBox(checked, getID());
      });
    }

    final View container = v.findViewById(R.id.row_checkbox_text_container);
    if (container != null) {
      // Tapping the text toggles the box, which runs the change listener above, so the field and
      // the Listener stay in step.
      container.setOnClickListener(v1 -> {
        if (checkBox != null){
          checkBox.toggle();
        }
      });
    }
  }

  public void setTitle(CharSequence title) {
    setText(R.id.row_checkbox_title, title);
  }
  public void setChecked(boolean checked){
    TL.v(this, "SET CHECKED: " + checked);
    this.checked = checked;
    // On a bound row, a value that differs from the box makes the view fire its change listener,
    // which also notifies the Listener.
    if (checkBox != null){
      checkBox.setChecked(checked);
    }
  }
  public boolean getChecked(){
    TL.v(this, "GET CHECKED: " + checked);
    return checked;
  }

  public void setSubtTitle(CharSequence subtitle){
    setText(R.id.row_checkbox_description, subtitle);
  }

  @Override
  public int layoutResourceID() {
    // Layout follows whether a description has been stored: with none it is title-only; after
    // setSubtTitle it is title-and-subtitle.
    if(getTextFromResourceMap(R.id.row_checkbox_description)==null) return R.layout.row_checkbox_title;
    return R.layout.row_checkbox_title_subtitle;
  }
}
