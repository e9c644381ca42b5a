/*
 * Shows a title with a switch: update binds the view's switch to the kept state, and each user
 * change updates that state and reaches the listener, if set, with the row's id.
 */
package nl.teltevex.topogps.table;

import android.view.View;
import android.widget.CompoundButton;

import de.rdzl.topo.gps.R;

/**
 * Title with a switch; a change of the switch by the user reaches the listener with the row's id.
 */
public class TitleSwitchRow extends BaseTableRow {

  private boolean checked;
  private SwitchRowListener switchRowListener;

  public TitleSwitchRow(String title, boolean checked, long id) {
    super();
    this.checked = checked;
    setText(R.id.row_title_switch_title, title);
    setID(id);
  }

  public void setSwitchRowListener(SwitchRowListener switchRowListener) {
    this.switchRowListener = switchRowListener;
  }

  @Override
  public void update(View v) {
    super.update(v);
    if (v == null) return;

    final CompoundButton s = v.findViewById(R.id.row_title_switch_switch);
    // Clearing the listener first stops setChecked on a reused view from reporting a change to the
    // row that had it before.
    s.setOnCheckedChangeListener(null);
    s.setChecked(checked);
    s.setOnCheckedChangeListener((button, isChecked) -> {
      checked = isChecked;
      if (switchRowListener != null) switchRowListener.didChangeSwitchState(isChecked, getID());
    });
  }

  @Override
  public int layoutResourceID() {
    return R.layout.row_title_switch;
  }
}
